// Stand-in for OpenIAB's SKU mapping between the app's SKUs and each store's.
package org.onepf.oms;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike OpenIAB, no argument checks here.
 */
public class SkuManager {
    private static final SkuManager INSTANCE = new SkuManager();
    private final Map<String, Map<String, String>> stores = new HashMap<>();

    public static SkuManager getInstance() { return INSTANCE; }

    /**
     * Accepts empty or repeated SKUs, which OpenIAB rejects.
     */
    public SkuManager mapSku(String sku, String store, String storeSku) {
        stores.computeIfAbsent(store, k -> new HashMap<>()).put(sku, storeSku);
        return this;
    }

    public Collection<String> getAllStoreSkus(String store) {
        Map<String, String> m = stores.get(store);
        return m == null ? null : m.values();
    }
}

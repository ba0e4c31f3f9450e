// Stand-in for OpenIAB's inventory: the owned, unconsumed purchases by SKU.
package org.onepf.oms.appstore.googleUtils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;

    public Inventory(Map<String, Purchase> owned) { purchases = new HashMap<>(owned); }

    public Purchase getPurchase(String sku) { return purchases.get(sku); }
}

// Stand-in for OpenIAB's purchase record.
package org.onepf.oms.appstore.googleUtils;

/**
 * Only SKU and payload, unlike OpenIAB's Purchase.
 */
public class Purchase {
    private final String sku, payload;

    public Purchase(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String getSku() { return sku; }

    public String getDeveloperPayload() { return payload; }

    @Override
    public String toString() { return "Purchase(" + sku + ", " + payload + ")"; }
}

package billing;

import java.util.Set;

/**
 * Stand-in for the in-app billing helper's inventory: the products (SKUs) the user owns.
 */
public class Inventory {

    private final Set<String> purchases;

    public Inventory(Set<String> purchases) {
        this.purchases = purchases;
    }

    public boolean hasPurchase(String sku) {
        return purchases.contains(sku);
    }
}

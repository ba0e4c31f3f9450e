/*
 * Builds product ids: 300 coins give com.brivinor300coins; ad removal has one fixed id.
 */
package ru.brivinor.auto.server.billing;

public abstract class G {
    public static final String getProductIdCoins(int countCoins) {
        return "com.brivinor" + countCoins + "coins";
    }

    public static String getAds() {
        return "com.brivinor.remove_ads";
    }
}

package ru.brivinor.auto.ui.game_online;

public class GlobalVariables {

    /**
     * The stake of the current online game, set by the rate dialog.
     */
    public static int selectedCoins;
}

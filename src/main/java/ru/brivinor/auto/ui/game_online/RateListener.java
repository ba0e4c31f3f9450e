package ru.brivinor.auto.ui.game_online;

/**
 * Hears the stake chosen in the rate dialog.
 */
public interface RateListener {
    void onChoosed();
}

package ru.brivinor.auto.ui.game_online.model;

/**
 * One answer: whether it was right, and the time left when it was given.
 */
public class ProgressModel {
    public boolean status;
    public int value;
}

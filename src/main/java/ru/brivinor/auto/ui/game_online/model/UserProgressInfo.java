package ru.brivinor.auto.ui.game_online.model;

import java.util.ArrayList;

/**
 * A player's answers so far and the countdown of the current question.
 */
public class UserProgressInfo {
    public ArrayList<ProgressModel> listEndingAnswer;
    public int valueProgress;
}

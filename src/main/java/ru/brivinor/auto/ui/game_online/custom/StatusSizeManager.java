/*
 * Holds the status bar geometry in static fields read from dimension resources. The gap is a tenth
 * of HEIGHT and each bar a fifteenth, both truncated to int: HEIGHT 150 gives 15 and 10.
 */
package ru.brivinor.auto.ui.game_online.custom;

import android.content.Context;

import ru.brivinor.auto.R;

public class StatusSizeManager {

    public static float WIDTH;
    public static float HEIGHT;
    public static int VERTICAL_OFFSET;
    public static int HEIGHT_PROGRESS;

    public static void calculate(Context context) {
        WIDTH = context.getResources().getDimension(R.dimen.width_5_step_pb);
        HEIGHT = context.getResources().getDimension(R.dimen.width_height_user_face);
        VERTICAL_OFFSET = (int) (HEIGHT / 10f);
        HEIGHT_PROGRESS = (int) (HEIGHT / 15f);
    }

}

/*
 * Writes the rate library's own preferences before a start: an install date some days back and a
 * launch count. It then checks whether the library's rate dialog appears.
 */
package ru.brivinor.auto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.brivinor.auto.AppTest;

/** The rate prompt waits for 3 days and 10 launches. */
public class RateTest extends AppTest {

    private void installed(long daysAgo, int launches) {
        // commit writes at once, so the activity started next reads these values.
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000)
                .putInt("android_rate_launch_times", launches).commit();
    }

    @Test
    public void asksOnTenthLaunchAfterThreeDays() {
        // 4 days since install and 9 stored launches; this start is the tenth, so the dialog
        // appears.
        installed(4, 9);
        startApp();
        assertEquals(context.getString(hotchemi.android.rate.R.string.rate_dialog_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void waitsForLaunchesAndDays() {
        // 8 launches make this start only the ninth, and 2 days are under three, so neither start
        // asks.
        installed(4, 8);
        startApp();
        installed(2, 20);
        startApp();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

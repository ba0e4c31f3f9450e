/*
 * Checks AppNotificationService, which the menu starts. The service posts notification 1 for daily
 * coins, 2 for VK on Wednesday and 3 for video on Sunday. The tests backdate each reminder's last
 * display time in preferences, shift the default time zone to make today a chosen weekday, or
 * replace Rx's computation scheduler with a test clock. The next app start then reads the stored
 * reminder state to pay coins or show a dialog. The zone, the Rx hooks and the service are global
 * or long-lived, so they are reset after each test.
 */
package ru.brivinor.auto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import ru.brivinor.auto.AppTest;
import ru.brivinor.auto.R;
import ru.brivinor.auto.service.notifications.BaseNotification;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;
import ru.brivinor.auto.ui.StartActivity;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The reminders' daily ticks, their weekdays, and what the next start does with them. */
public class ReminderTest extends AppTest {

    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * The default zone is saved before any test changes it, so the After method can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ServiceController<AppNotificationService> service;

    @After
    public void restore() {
        // Restores global state so the next test sees the real zone and scheduler and no running
        // service from this test.
        TimeZone.setDefault(zone);
        RxJavaHooks.reset();
        if (service != null)
            service.destroy();
    }

    /** Makes today, in the default zone, the given weekday. */
    private static void today(int weekday) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Counts the days forward from the UTC weekday, e.g. UTC Friday (6) to Sunday (1) is (1 -
        // 6 + 7) % 7 = 2, and a zone 2 days ahead of UTC puts the local date there.
        int shift = (weekday - utc.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        TimeZone.setDefault(new SimpleTimeZone((int) (shift * DAY), "test"));
    }

    private static <T extends BaseNotification> void shownAgo(ObjectPreference<T> preference, long ago) {
        T notification = preference.getObject();
        // The change is made on the object getObject returned, so it is stored back with setObject
        // for the service to see.
        notification.setLastDisplayedTime(System.currentTimeMillis() - ago);
        preference.setObject(notification);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private AppPreferenceManager prefs() {
        return AppPreferenceManager.getInstance(context);
    }

    @Test
    public void dailyCoinsTickPaysHundredOnNextStart() {
        StartActivity menu = startApp();
        assertEquals(AppNotificationService.class.getName(),
                shadowOf(menu).getNextStartedService().getComponent().getClassName());
        shownAgo(prefs().getCoinsNotificationPreference(), 2 * DAY);
        service = Robolectric.buildService(AppNotificationService.class).create();
        // The service posts notification 1 for daily coins and marks the reminder to show a
        // dialog.
        waitFor(() -> notifications().getNotification(1) != null);
        assertTrue(prefs().getCoinsNotificationPreference().getObject().showDialog());

        startApp();
        // The next start pays 100 (300 + 100) and clears the flag, so the start after it pays
        // nothing more.
        assertEquals(400, coins());
        assertTrue(dialog().findViewById(R.id.btnOk_DADC) != null);
        assertFalse(prefs().getCoinsNotificationPreference().getObject().showDialog());
        startApp();
        assertEquals(400, coins());
    }

    @Test
    public void firstTickWaitsOutTheDay() {
        TestScheduler clock = new TestScheduler();
        // Computation work now runs on the test clock, which moves only by advanceTimeBy.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        startApp();
        service = Robolectric.buildService(AppNotificationService.class).create();
        // With no backdating, 23 hours give no notification; the 24th hour does.
        clock.advanceTimeBy(23, TimeUnit.HOURS);
        idle();
        assertNull(notifications().getNotification(1));
        clock.advanceTimeBy(1, TimeUnit.HOURS);
        idle();
        assertNotNull(notifications().getNotification(1));
    }

    /** Ticks the weekly reminders on the given weekday and starts the app again. */
    private StartActivity weeklyTick(int weekday, int posted, int silent) {
        today(weekday);
        startApp();
        shownAgo(prefs().getVKNotificationPreference(), 2 * DAY);
        shownAgo(prefs().getVideoNotificationPreference(), 2 * DAY);
        service = Robolectric.buildService(AppNotificationService.class).create();
        // Only the weekday's own reminder is posted; the other stays silent.
        waitFor(() -> notifications().getNotification(posted) != null);
        assertNull(notifications().getNotification(silent));
        return startApp();
    }

    @Test
    public void vkRemindsOnWednesdayAndItsDialogOpensVkCoins() {
        // On Wednesday, VK's notification 2 is posted and video's 3 is not; the next start shows
        // the VK dialog.
        StartActivity menu = weeklyTick(Calendar.WEDNESDAY, 2, 3);
        assertEquals(menu.getString(R.string.vk_actions_dialog_text), text(dialog(), R.id.tvMessage_DEWC));
        click(dialog(), R.id.btnOk_DEWC);
        assertNotNull(dialog().findViewById(R.id.rlContainerInvite_DVC));
    }

    @Test
    public void videoRemindsOnSundayAndItsDialogStartsVideo() {
        StartActivity menu = weeklyTick(Calendar.SUNDAY, 3, 2);
        assertEquals(menu.getString(R.string.video_actions_dialog_text), text(dialog(), R.id.tvMessage_DEWC));
        click(dialog(), R.id.btnOk_DEWC);
        // No video is loaded, so OK in the video dialog only gives an error toast.
        assertEquals(menu.getString(R.string.error_loading_video), toast());
    }
}

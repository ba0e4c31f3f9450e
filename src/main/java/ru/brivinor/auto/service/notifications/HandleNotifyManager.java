/*
 * Called from StartActivity to act on the flags the notification service sets. For each kind it
 * loads the stored record, shows the waiting dialog once and clears its flag, then marks the app
 * as opened and writes the record back. The opened flag is what lets the service's next tick
 * advance the display time and set the dialog flag again.
 */
package ru.brivinor.auto.service.notifications;

import ru.brivinor.auto.phone_managers.SharedPreferencesManager;
import ru.brivinor.auto.service.prefs.AppPreferenceManager;
import ru.brivinor.auto.service.prefs.ObjectPreference;
import ru.brivinor.auto.ui.StartActivity;
import ru.brivinor.auto.ui.dialogs.DialogEveryDayCoins;

public abstract class HandleNotifyManager {

    public static void handleIntentAndConfigCoinsNotification(StartActivity activity){

        ObjectPreference<CoinsNotification> coinsPreference = AppPreferenceManager.getInstance(activity).getCoinsNotificationPreference();
        CoinsNotification coinsNotification = coinsPreference.getObject();

        boolean showCoinsDialog = coinsNotification.showDialog();
        if(showCoinsDialog) {
            // Adds 100 coins before showing the dialog. Because the flag is cleared and saved in
            // the same call, the bonus is paid once per tick that set it.
            SharedPreferencesManager.saveCoinsScore(activity, SharedPreferencesManager.getCoinsScore(activity) + 100);
            DialogEveryDayCoins.show(activity);
            coinsNotification.setShowDialog(false);
        }
        // Set even when no dialog was waiting, so any launch counts as an open for the next tick.
        coinsNotification.setAppWasOpened(true);
        coinsPreference.setObject(coinsNotification);
    }

    public static void handleIntentAndConfigVKNotification(StartActivity activity) {
        ObjectPreference<VKNotification> vkPreference = AppPreferenceManager.getInstance(activity).getVKNotificationPreference();
        VKNotification vkNotification = vkPreference.getObject();

        boolean showVKDialog = vkNotification.showDialog();
        if(showVKDialog) {
            // true chooses the VK form of the weekly info dialog; the video handler passes false.
            DialogEveryDayCoins.showWeekInfo(activity, true);
            vkNotification.setShowDialog(false);
        }
        vkNotification.setAppWasOpened(true);
        vkPreference.setObject(vkNotification);
    }

    public static void handleIntentAndConfigVideoNotification(StartActivity activity) {
        ObjectPreference<VideoNotification> videoPreference = AppPreferenceManager.getInstance(activity).getVideoNotificationPreference();
        VideoNotification videoNotification = videoPreference.getObject();

        boolean showVideoDialog = videoNotification.showDialog();
        if(showVideoDialog) {
            DialogEveryDayCoins.showWeekInfo(activity, false);
            videoNotification.setShowDialog(false);
        }
        videoNotification.setAppWasOpened(true);
        videoPreference.setObject(videoNotification);
    }
}

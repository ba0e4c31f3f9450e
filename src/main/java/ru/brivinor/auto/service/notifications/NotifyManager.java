/*
 * Posts three notifications, for the daily coins, the VK actions and the video actions, each
 * opening StartActivity through a TaskStackBuilder back stack and auto-cancelling when tapped.
 * Each kind uses its own notification id, 1, 2 or 3, so reposting one replaces only that kind's
 * earlier notification. All three use request code 0 and the same StartActivity intent, so they
 * resolve to one shared PendingIntent, and FLAG_UPDATE_CURRENT keeps it current.
 */
package ru.brivinor.auto.service.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import ru.brivinor.auto.R;
import ru.brivinor.auto.ui.StartActivity;

public abstract class NotifyManager {

    public static void showCoinsNotification(Context context) {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getResources().getString(R.string.viktorina_exact_country))
                        .setContentText(context.getResources().getString(R.string.get_my_100_coins))
                        .setAutoCancel(true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds the parent activities declared for StartActivity in the manifest, so Back from the
        // opened screen follows that hierarchy instead of leaving the app.
        stackBuilder.addParentStack(StartActivity.class);

        Intent appIntent = new Intent(context, StartActivity.class);

        stackBuilder.addNextIntent(appIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 1 belongs to the coins notification; the next daily tick replaces it rather than
        // adding another.
        mNotificationManager.notify(1, mBuilder.build());
    }

    public static void showVKNotification(Context context) {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(context.getResources().getString(R.string.vk_actions_short_text))
                        .setAutoCancel(true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(StartActivity.class);

        Intent appIntent = new Intent(context, StartActivity.class);

        stackBuilder.addNextIntent(appIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 2 belongs to the VK notification.
        mNotificationManager.notify(2, mBuilder.build());
    }

    public static void showVideoNotification(Context context) {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(context.getResources().getString(R.string.video_actions_short_text))
                        .setAutoCancel(true);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(StartActivity.class);

        Intent appIntent = new Intent(context, StartActivity.class);

        stackBuilder.addNextIntent(appIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 3 belongs to the video notification.
        mNotificationManager.notify(3, mBuilder.build());
    }
}

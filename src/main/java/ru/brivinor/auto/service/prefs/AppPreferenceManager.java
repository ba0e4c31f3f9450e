/*
 * Keeps a single shared instance that opens the private "prefs" SharedPreferences file and builds
 * one Gson configured for underscore field names and a fixed millisecond date pattern. It wraps
 * three notification objects, for coins, VK and video, each in an ObjectPreference under its own
 * key. Each wrapper receives a freshly created notification whose last displayed time is set to
 * the moment the manager was constructed. Callers reach the wrappers through the three getters
 * after getInstance has run once.
 */
package ru.brivinor.auto.service.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ru.brivinor.auto.service.notifications.CoinsNotification;
import ru.brivinor.auto.service.notifications.VKNotification;
import ru.brivinor.auto.service.notifications.VideoNotification;

public class AppPreferenceManager {

    private static volatile AppPreferenceManager instance;

    /**
     * Uses double-checked locking on the volatile field. The local copy means the fast path reads
     * the field only once. Only the context passed on the very first call builds the instance, and
     * the context argument of every later call is ignored.
     */
    public static AppPreferenceManager getInstance(Context context) {
        AppPreferenceManager localInstance = instance;
        if (localInstance == null) {
            synchronized (AppPreferenceManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AppPreferenceManager(context);
                }
            }
        }
        return localInstance;
    }

    public final static String SHARED_PREFS_NAME = "prefs";

    /**
     * Each key names the SharedPreferences entry that holds one ObjectPreference, so the three
     * keys must stay distinct.
     */
    public final static String PREF_COINS = "prefs_coins";
    public final static String PREF_VIDEO = "prefs_video";
    public final static String PREF_VK = "prefs_vk";


    private  ObjectPreference<CoinsNotification> mCoinsNotificationPreference;
    private  ObjectPreference<VideoNotification> mVideoNotificationPreference;
    private  ObjectPreference<VKNotification> mVKNotificationPreference;


    public AppPreferenceManager(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);

        // With LOWER_CASE_WITH_UNDERSCORES, a field named fooBar is written and read as foo_bar.
        // Renaming the policy would stop previously stored JSON from matching the fields.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create();

        // All three wrappers share the same SharedPreferences and Gson, so they are all configured
        // the same way.
        initCoinsNotificationPreference(sp, gson);
        initVKNotificationPreference(sp, gson);
        initVideoNotificationPreference(sp, gson);
    }

    private void initCoinsNotificationPreference(SharedPreferences sp, Gson gson) {
        // This fresh object is handed to ObjectPreference together with its class and key. Its
        // last displayed time is System.currentTimeMillis() taken at construction, not at the time
        // it is read.
        CoinsNotification dc = new CoinsNotification();
        dc.setLastDisplayedTime(System.currentTimeMillis());
        // getClass() on an object created with new CoinsNotification() yields exactly
        // CoinsNotification, and that class is passed to ObjectPreference.
        Class<? extends CoinsNotification> clazz = dc.getClass();
        mCoinsNotificationPreference = new ObjectPreference<>(clazz, gson, sp, PREF_COINS, dc);
    }

    private void initVideoNotificationPreference(SharedPreferences sp, Gson gson) {
        VideoNotification dc = new VideoNotification();
        dc.setLastDisplayedTime(System.currentTimeMillis());
        Class<? extends VideoNotification > clazz = dc.getClass();
        mVideoNotificationPreference = new ObjectPreference<>(clazz, gson, sp, PREF_VIDEO, dc);
    }

    private void initVKNotificationPreference(SharedPreferences sp, Gson gson) {
        VKNotification dc = new VKNotification();
        dc.setLastDisplayedTime(System.currentTimeMillis());
        Class<? extends VKNotification> clazz = dc.getClass();
        mVKNotificationPreference = new ObjectPreference<>(clazz, gson, sp, PREF_VK, dc);
    }
    public  ObjectPreference<CoinsNotification> getCoinsNotificationPreference() {
        return mCoinsNotificationPreference;
    }

    public ObjectPreference<VKNotification> getVKNotificationPreference() {
        return mVKNotificationPreference;
    }

    public ObjectPreference<VideoNotification> getVideoNotificationPreference() {
        return mVideoNotificationPreference;
    }

}

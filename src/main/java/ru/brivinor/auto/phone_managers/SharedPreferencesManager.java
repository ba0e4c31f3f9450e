/*
 * Typed getters and setters for app state kept in a single private SharedPreferences file: coins,
 * watched position, champion score, a first-run marker, notification flags, a display name, an ads
 * flag and saved user data. Every method opens the file named by SAVED_SCORE, and every setter
 * commits with apply. A later getter in the same process therefore sees the new value at once,
 * while the disk write happens in the background. Getters fall back to the defaults below when a
 * key was never written.
 */
package ru.brivinor.auto.phone_managers;

import android.content.Context;
import android.content.SharedPreferences;

import ru.brivinor.auto.R;

public abstract class SharedPreferencesManager {
	private static final String COINS = "coins";
    private static final String WATCHED_POS = "watched_pos";
    private static final String CHAMPION = "champion";
    private static final String FIRST_RUN = "first_run";
	/**
	 * Used as the preferences file name by every method, not as a key.
	 */
	private static final String SAVED_SCORE = "score_result";
    private static final String NOTIFICATIONS = "score_result";
    private static final String NOTIFY_VK = "notify_initialize_VK";
    private static final String NOTIFY_VIDEO = "notify_initialize_VIDEO";
    private static final String NOTIFY_INITIALIZE = "notify_initialize";
    private static final String MY_NAME = "iname";
    private static final String ADS = "ads";
    private static final String VK_USER = "vk_user";
    private static final String VK_USER_PHOTO = "vk_user_photo";

    /**
     * Fallbacks for keys never saved: a new install reads 300 coins, position 1, champion score 0
     * and ads off.
     */
    private static final int DEFAULT_COINS = 300;
    private static final int DEFAULT_WATCH_POS = 1;
    private static final int DEFAULT_CHAMPION = 0;
    private static final boolean DEFAULT_ADS = false;

	/**
	 * Save and Get COINS
	 */
	public static final void saveCoinsScore(final Context _context, int _score) {
        // The value replaces any earlier one; no check is made on sign or range.
        SharedPreferences.Editor editor = getPreferenceEditor(_context);
        editor.putInt(COINS, _score);
        editor.apply();
	}

	/**
	 * Reads from the same file the editor writes to, so a value saved with apply is visible here
	 * at once.
	 */
	public static int getCoinsScore(final Context _context) {
        SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
		int score = sharedPreferences.getInt(COINS, DEFAULT_COINS);
		return score;
	}

    /**
     * Save and Get WATCHED POSITION
     */
    public static final void saveWatchedPosition(final Context _context, int _position) {
        SharedPreferences.Editor editor = getPreferenceEditor(_context);
        editor.putInt(WATCHED_POS, _position);
        editor.apply();
    }

    /**
     * AdCacheInApp compares this value with 10, so with the default of 1 no interstitial loads
     * until a larger position is saved.
     */
    public static int getWatchedPosition(final Context _context) {
        SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        int score = sharedPreferences.getInt(WATCHED_POS, DEFAULT_WATCH_POS);
        return score;
    }

    /**
     * Save and Get CHAMPION
     */
    public static final void saveChampionScore(final Context context, int score) {
        SharedPreferences.Editor editor = getPreferenceEditor(context);
        editor.putInt(CHAMPION, score);
        editor.apply();
    }

    /**
     * AppStateManagerUtil reads this value and submits it to the leaderboard.
     */
    public static int getChampionScore(final Context _context) {
        SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        int score = sharedPreferences.getInt(CHAMPION, DEFAULT_CHAMPION);
        return score;
    }

    /**
     * Each call returns a new editor; its changes are stored only once apply is called on it.
     */
    private static SharedPreferences.Editor getPreferenceEditor(final Context _context) {
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE,
                Context.MODE_PRIVATE);
        return sharedPreferences.edit();
    }

    /**
     * FIRST RUN
     */
    public static boolean isFirstRun(final Context _context) {
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE,
                Context.MODE_PRIVATE);
        // Reads the marker with a default of true and, on that first call, writes false. Only the
        // first call per install returns true; later calls return false without writing.
        boolean isFirstRun = sharedPreferences.getBoolean(FIRST_RUN, true);
        if (isFirstRun) {
            SharedPreferences.Editor editor = getPreferenceEditor(_context);
            editor.putBoolean(FIRST_RUN, false);
            editor.apply();
        }
        return isFirstRun;
    }

    /**
     * INITIALIZE NOTIFICATION
     */
    public static void saveInitializeShow(final Context _context, boolean show) {
        // isInitializeShow returns false until this is called with true.
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NOTIFY_INITIALIZE, show);
        editor.apply();
    }

    public static boolean isInitializeShow(final Context _context) {
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(NOTIFY_INITIALIZE, false);
    }

    /**
     * MY NAME
     */
    public static void SveMyName(final Context _context, String name) {
        // A null name removes the key, so getMyName falls back to its resource default.
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(MY_NAME, name);
        editor.apply();
    }

    public static String getMyName(final Context _context) {
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        // When no name was saved, the localized i_am string resource is returned instead.
        String name = sharedPreferences.getString(MY_NAME, _context.getString(R.string.i_am));
        return name;
    }

    /**
     * ADS
     */
    public static void saveADSStatus(final Context _context, boolean state) {
        // Saving true stops AdCacheInApp from loading interstitials and makes
        // FullScreenAds.isShowAds return false.
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(ADS, state);
        editor.apply();
    }

    public static boolean getADSState(final Context _context) {
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        boolean state = sharedPreferences.getBoolean(ADS, DEFAULT_ADS);
        return state;
    }

    /**
     * VIDEO NOTIFICATION
     */
    public static void saveInitializeVideoShow(final Context _context, boolean show) {
        // Read back by isInitializeVideoShow, which defaults to false.
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NOTIFY_VIDEO, show);
        editor.apply();
    }

    public static boolean isInitializeVideoShow(final Context _context) {
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(NOTIFY_VIDEO, false);
    }

    /**
     * VK INIT
     */
    public static void saveInitializeVKShow(final Context _context, boolean show) {
        // Read back by isInitializeVKShow, which defaults to false.
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(NOTIFY_VK, show);
        editor.apply();
    }

    public static boolean isInitializeVKShow(final Context _context) {
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(NOTIFY_VK, false);
    }

    /**
     * USER VK DATA
     */
    public static void saveUserData(final Context _context, String username, String imageUrl) {
        // Both values are written in one editor, so a single apply stores them together.
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(VK_USER, username);
        editor.putString(VK_USER_PHOTO, imageUrl);
        editor.apply();
    }

    /**
     * Returns an empty string, not null, when no user data was saved.
     */
    public static String getUserName(final Context _context) {
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(VK_USER, "");
    }

    public static String getUserPhoto(final Context _context) {
        final SharedPreferences sharedPreferences = _context.getSharedPreferences(SAVED_SCORE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(VK_USER_PHOTO, "");
    }
}

/*
 * Submits the locally saved champion score to a Play Games leaderboard, using a client and
 * activity stored by init. init must be called first.
 */
package ru.brivinor.auto.phone_managers;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import ru.brivinor.auto.R;

public final class AppStateManagerUtil {

    private static GoogleApiClient googleApiClient;
    private static Activity activity;

    public static void init(GoogleApiClient _googleApiClient, Activity _activity) {
        AppStateManagerUtil.googleApiClient = _googleApiClient;
        AppStateManagerUtil.activity = _activity;
    }

    public static void updateOnlineProgressAppState() {
        // Without init the call does nothing. Any error from the submission is printed and
        // swallowed.
        if (googleApiClient != null) {
            try {
                int playerCoins = SharedPreferencesManager.getChampionScore(activity.getApplicationContext());
                Games.Leaderboards.submitScore(googleApiClient, activity.getString(R.string.leaderboard_key),
                        playerCoins);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

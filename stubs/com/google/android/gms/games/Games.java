// Stand-in for Play Games' Games entry point: its scope, API, leaderboards and clients.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SCOPE_GAMES is the one games scope. Leaderboard and achievement calls keep what they were given
 * (submittedScores, unlockedAchievements) and answer with an Intent naming the leaderboard in
 * EXTRA_LEADERBOARD_ID.
 */
public class Games {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    public static final Scope SCOPE_GAMES = new Scope("games");
    public static final Api<Void> API = new Api<>("Games.API");

    /** Last score submitted per leaderboard id. */
    public static final Map<String, Long> submittedScores = new LinkedHashMap<>();
    /** Achievement ids in the order they were unlocked. */
    public static final List<String> unlockedAchievements = new ArrayList<>();

    public static final Leaderboards Leaderboards = new Leaderboards() {
        @Override
        public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return leaderboardIntent(leaderboardId);
        }

        @Override
        public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            submittedScores.put(leaderboardId, score);
        }
    };

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient(account);
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    static Intent leaderboardIntent(String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}

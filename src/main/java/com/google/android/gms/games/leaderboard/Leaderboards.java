package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Kept only for existing callers. getLeaderboardIntent creates the intent that shows a leaderboard
 * and submitScore submits a score to it.
 */
@Deprecated
public interface Leaderboards {
    Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId);

    void submitScore(GoogleApiClient apiClient, String leaderboardId, long score);
}

// Stand-in for Play Games' LeaderboardsClient for one account.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** A leaderboard's Intent comes only for a signed-in account; without one the task fails. */
public class LeaderboardsClient {
    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return account == null ? Tasks.forException(new IllegalStateException("Sign-in required"))
                : Tasks.forResult(Games.leaderboardIntent(leaderboardId));
    }
}

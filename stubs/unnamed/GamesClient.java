// Stand-in for Play Games' AchievementsClient and LeaderboardsClient for one account.
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Unlocks are kept in AuthScopes.unlockedAchievements. The screens' Intents come only for a
 * signed-in account; without one the task fails.
 */
public class GamesClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final GoogleSignInAccount account;

    GamesClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void unlock(String achievementId) {
        AuthScopes.unlockedAchievements.add(achievementId);
    }

    public ResultTask<Intent> getDisplayIntent() {
        return answer(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    public ResultTask<Intent> getLeaderboardIntent(String leaderboardId) {
        return answer(AuthScopes.leaderboardIntent(leaderboardId));
    }

    private ResultTask<Intent> answer(Intent intent) {
        return account == null ? ResultTask.failed(new IllegalStateException("Sign-in required"))
                : new ResultTask<>(intent);
    }
}

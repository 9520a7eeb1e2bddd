// Stand-in for Play Games' AchievementsClient for one account.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Unlocks are kept in Games.unlockedAchievements. The achievements screen's Intent comes only for a
 * signed-in account; without one the task fails.
 */
public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void unlock(String achievementId) {
        Games.unlockedAchievements.add(achievementId);
    }

    public Task<Intent> getAchievementsIntent() {
        return account == null ? Tasks.forException(new IllegalStateException("Sign-in required"))
                : Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }
}

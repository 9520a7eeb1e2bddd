// Stand-in for Play Games' Games entry point: its scope, API, leaderboards and clients.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * scope and DEFAULT_SCOPE are the one games scope. Leaderboard and achievement calls keep what
 * they were given (submittedScores, unlockedAchievements) and answer with an Intent naming the
 * leaderboard in EXTRA_LEADERBOARD_ID.
 */
public class AuthScopes {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

    public static final Scope scope = new Scope("games");
    public static final Scope DEFAULT_SCOPE = scope;
    public static final Api<Void> api = new Api<>("Games.API");

    /** Last score submitted per leaderboard id. */
    public static final Map<String, Long> submittedScores = new LinkedHashMap<>();
    /** Achievement ids in the order they were unlocked. */
    public static final List<String> unlockedAchievements = new ArrayList<>();

    public static final ActivityLauncher leaderboard = new ActivityLauncher() {
        @Override
        public Intent buildIntent(ApiClient apiClient, String leaderboardId) {
            return leaderboardIntent(leaderboardId);
        }

        @Override
        public void onResultReceived(ApiClient apiClient, String leaderboardId, long score) {
            submittedScores.put(leaderboardId, score);
        }
    };

    public static GamesClient getClient(Context context, GoogleSignInAccount account) {
        return new GamesClient(account);
    }

    static Intent leaderboardIntent(String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}

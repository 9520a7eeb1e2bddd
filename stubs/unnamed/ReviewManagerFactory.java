// Stand-in for Play In-App Review's ReviewManagerFactory.
package unnamed;

import android.content.Context;

/** Makes the review manager. */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}

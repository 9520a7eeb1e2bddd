// Stand-in for Play In-App Review's ReviewManager: asks for and shows the review card.
package unnamed;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

/** The review flow always completes. */
public class ReviewManager {
    public ReviewTask requestReviewFlow() {
        return new ReviewTask(new ReviewInfo());
    }

    public ReviewTask launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return new ReviewTask(null);
    }
}

// Stand-in for Play In-App Review's ReviewManagerFactory.
package com.google.android.play.core.review;

import android.content.Context;

/** Makes the review manager. */
public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}

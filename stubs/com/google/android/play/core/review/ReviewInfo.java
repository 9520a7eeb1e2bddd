// Stand-in for Play In-App Review's ReviewInfo: the ticket for one review flow.
package com.google.android.play.core.review;

/** Opaque; only passed from requestReviewFlow to launchReviewFlow. */
public class ReviewInfo {
}

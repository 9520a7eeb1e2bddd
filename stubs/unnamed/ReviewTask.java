// Stand-in for Play In-App Review's Task: the outcome of a review call.
package unnamed;

/** Complete when made; Info reads its result as a ReviewInfo. */
public class ReviewTask extends ResultTask<Object> {
    ReviewTask(Object result) {
        super(result);
    }

    public ReviewTask addOnCompleteListener(CompleteListener<Object> listener) {
        listener.onComplete(this);
        return this;
    }
}

// Stand-in for Google Play services' OnFailureListener.
package unnamed;

/** Hears why a task failed. */
public interface FailureListener {
    void onFailure(Exception e);
}

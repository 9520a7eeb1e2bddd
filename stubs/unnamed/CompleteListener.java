// Stand-in for Google Play services' OnCompleteListener<T>.
package unnamed;

/** Hears that a task finished, whether it succeeded or not. */
public interface CompleteListener<T> {
    void onComplete(ResultTask<T> task);
}

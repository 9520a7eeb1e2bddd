// Stand-in for Google Play services' OnSuccessListener<T>.
package unnamed;

/** Hears the result of a task that succeeded. */
public interface SuccessListener<T> {
    void onSuccess(T result);
}

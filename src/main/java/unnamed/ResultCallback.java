package unnamed;

/**
 * Single-method callback that receives a ConnectionResult when it is delivered.
 */
public interface ResultCallback {
    void onResult(ConnectionResult result);
}

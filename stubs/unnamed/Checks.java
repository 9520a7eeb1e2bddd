// Stand-in for Google Play services' Preconditions: argument checks.
package unnamed;

/** Fails early on a missing argument. */
public final class Checks {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}

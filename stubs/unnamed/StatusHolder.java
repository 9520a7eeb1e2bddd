// Stand-in for Google Play services' Result interface: anything that carries a Status.
package unnamed;

import com.google.android.gms.common.api.Status;

/** A result with the Status it came back with. */
public interface StatusHolder {
    Status getStatus();
}

/*
 * Describes a Parcelable media entry by its content Uri, its display text, two image Uris and a
 * timestamp.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcelable;

public interface MediaItem extends Parcelable {
    public Uri getUri();

    public String getDisplayName();

    public String getSubtitle();

    public Uri getIconUri();

    public Uri getThumbnailUri();

    public long getTimestamp();
}

package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeRange extends BaseParcelable {
    public static final Parcelable.Creator<TimeRange> CREATOR = new ParcelableCreator();
    public final long startTime;
    public final long endTime;
    public final TimePoint startPoint;
    public final TimePoint endPoint;

    public TimeRange(long startTime, long endTime, TimePoint startPoint, TimePoint endPoint) {
        // Only startTime is checked against -1. endTime is accepted as given.
        Checks.checkArgument(startTime != -1);
        Checks.checkNotNull(startPoint);
        Checks.checkNotNull(endPoint);

        this.startTime = startTime;
        this.endTime = endTime;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public final TimePoint getStartPoint() {
        return this.startPoint;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final TimePoint getEndPoint() {
        return this.endPoint;
    }

    @Override
    public final boolean equals(Object other) {
        // instanceof is false for null, so null compares unequal.
        if (other instanceof TimeRange) {
            if (other == this) {
                return true;
            }
            // Compares all four fields, the same ones hashCode uses, so equal ranges hash alike.
            return ((ObjectUtil.equal(this.startTime, ((TimeRange) other).startTime))
                    && (ObjectUtil.equal(this.endTime, ((TimeRange) other).endTime))
                    && (ObjectUtil.equal(this.startPoint, ((TimeRange) other).startPoint)))
                    && (ObjectUtil.equal(this.endPoint, ((TimeRange) other).endPoint));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ObjectUtil.hash(this.startTime, this.endTime, this.startPoint, this.endPoint);
    }
    @Override
    public final void writeToParcel(Parcel dest, int i) {
        // Field ids 1–4 must stay stable and match what CREATOR reads. The header is closed after
        // all fields so the written length covers them.
        int header = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeLong(dest, 1, this.getStartTime());
        ParcelWriter.writeLong(dest, 2, this.getEndTime());
        ParcelWriter.writeParcelable(dest, 3, this.getStartPoint(), i, false);
        ParcelWriter.writeParcelable(dest, 4, this.getEndPoint(), i, false);
        ParcelWriter.finishObjectHeader(dest, header);
    }
}

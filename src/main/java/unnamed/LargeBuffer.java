package unnamed;

public final class LargeBuffer extends CapacityBase implements CapacityMarker {

    public LargeBuffer(int size) {
        // The base always receives 5000000, whatever size is passed.
        super(5000000);
    }
}

package unnamed;

public abstract class ByteSink {

    /**
     * Writes length bytes of bytes starting at off, or signals failure with SpaceException.
     */
    public abstract void write(byte[] bytes, int off, int length) throws CodedOutput.SpaceException;
}

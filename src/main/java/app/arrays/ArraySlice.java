package app.arrays;

/**
 * The backing array of a heap byte buffer with the offset and limit of its content (Glide's
 * ByteBufferUtil.SafeArray, which is package-private there).
 */
public final class ArraySlice {
    public final Object array;
    public final int offset;
    public final int limit;

    public ArraySlice(byte[] array, int offset, int limit) {
        this.array = array;
        this.offset = offset;
        this.limit = limit;
    }
}

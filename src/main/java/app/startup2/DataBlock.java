/*
 * Immutable holder for a byte array, an offset into it, and a compressed flag.
 */
package app.startup2;

public final class DataBlock {
    public final byte[] data;
    public final boolean compressed;
    public final int offset;
    public DataBlock(byte[] data, int offset, boolean compressed) {
        this.offset = offset;
        this.data = data;
        this.compressed = compressed;
    }
}

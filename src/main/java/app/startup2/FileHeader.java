/*
 * Stores a fixed 24-byte header of version, flags, timestamp and size. DataOutputStream writes it
 * to a file and DataInputStream reads it back, both in big-endian order. readFrom and writeTo use
 * the same field order, so a header written by one reads back equal through the other.
 */
package app.startup2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int flags;
    public final long timestamp;
    public final int version;
    public final long size;

    public FileHeader(int version, int flags, long timestamp, long size) {
        this.version = version;
        this.flags = flags;
        this.timestamp = timestamp;
        this.size = size;
    }

    /**
     * Reads file header in the form of [Int, Int, Long, Long].
     */
    public static FileHeader readFrom(File outputFile) throws IOException {
        // A file shorter than 24 bytes makes these reads throw EOFException, and
        // try-with-resources closes the stream in either case. Arguments are evaluated left to
        // right, which matches the constructor order of version, flags, timestamp and size.
        try (DataInputStream os = new DataInputStream(new FileInputStream(outputFile))) {
            return new FileHeader(os.readInt(), os.readInt(), os.readLong(), os.readLong());
        }
    }

    /**
     * Writes file header in the form of [Int, Int, Long, Long].
     */
    public final void writeTo(File outputFile) throws IOException {
        //noinspection ResultOfMethodCallIgnored
        outputFile.delete();

        // The old header is already gone once the delete above succeeds, even if a write here then
        // throws; the stream is still closed.
        try (DataOutputStream os = new DataOutputStream(new FileOutputStream(outputFile))) {
            os.writeInt(version);
            os.writeInt(flags);
            os.writeLong(timestamp);
            os.writeLong(size);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof FileHeader)) return false;
        FileHeader h = (FileHeader) o;
        // All four fields take part, and hashCode hashes the same four, so equal headers always
        // have equal hash codes.
        return (flags == h.flags)
                && (timestamp == h.timestamp)
                && (version == h.version)
                && (size == h.size);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(flags, timestamp, version, size);
    }

}

/*
 * Feeds a fixed byte array to Cronet as a request body, copying from a moving cursor on each read
 * and resetting the cursor to zero on rewind.
 */
package app.network;

import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class ByteArrayUploadProvider extends UploadDataProvider {

    public final byte[] data;
    public int position = 0;

    public ByteArrayUploadProvider(byte[] data) {
        this.data = data;
    }

    @Override
    public final long getLength() {
        return data.length;
    }

    @Override
    public final void read(UploadDataSink sink, ByteBuffer buffer) {
        int remaining = data.length - position;
        // Copies only what fits: with 100 bytes left and room for 64, this read writes 64 and the
        // next writes 36.
        int toWrite = Math.min(buffer.remaining(), remaining);
        if (toWrite > 0) {
            buffer.put(data, position, toWrite);
            position += toWrite;
        }
        sink.onReadSucceeded(false);
    }

    @Override
    public final void rewind(UploadDataSink sink) {
        position = 0;
        sink.onRewindSucceeded();
    }
}

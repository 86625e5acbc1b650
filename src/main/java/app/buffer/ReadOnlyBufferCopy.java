package app.buffer;

import app.arrays.ArraySlice;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ReadOnlyBufferCopy implements BufferTransform {
    /**
     * Shared pass-through instance: mode 0 makes transform return its input unchanged.
     */
    public static final ReadOnlyBufferCopy identity = new ReadOnlyBufferCopy(0);
    // 0 passes the resource through; any other value copies the frame data into a byte array.
    public final int mode;

    public ReadOnlyBufferCopy(int i) {
        this.mode = i;
    }

    @Override
    public final Resource transform(Resource sizedResource, Options options) {
        int i = this.mode;
        if (i == 0) {
            return sizedResource;
        }
        // Throws ClassCastException unless the resource holds a GifDrawable. getBuffer is the
        // read-only view of the frame loader's decoder data (GifFrameLoader is package-private in
        // Glide): it shares the decoder's bytes but has its own position, so reading it leaves the
        // decoder buffer's position unchanged.
        ByteBuffer defensiveReadOnlyCopy = ((GifDrawable) sizedResource.get()).getBuffer();
        ArraySlice slice;
        if (!defensiveReadOnlyCopy.isReadOnly() && defensiveReadOnlyCopy.hasArray()) {
            byte[] array = defensiveReadOnlyCopy.array();
            int arrayOffset = defensiveReadOnlyCopy.arrayOffset();
            int limit = defensiveReadOnlyCopy.limit();
            slice = new ArraySlice(array, arrayOffset, limit);
        } else {
            slice = null;
        }
        byte[] bytes;
        if (slice != null && slice.offset == 0 && slice.limit == ((byte[]) slice.array).length) {
            bytes = defensiveReadOnlyCopy.array();
        } else {
            ByteBuffer readOnly = defensiveReadOnlyCopy.asReadOnlyBuffer();
            // Copies from index 0 up to limit. A limit of 100 gives 100 bytes whatever the
            // position was. The Buffer cast binds position to the Buffer method, which every
            // runtime has.
            bytes = new byte[readOnly.limit()];
            ((Buffer) readOnly).position(0);
            readOnly.get(bytes);
        }
        // The caller gets a new BytesResource, not the original resource.
        return new BytesResource(bytes);
    }
}

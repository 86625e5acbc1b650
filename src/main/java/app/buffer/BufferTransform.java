/*
 * One step that turns a Glide resource into another, given the decode options.
 */
package app.buffer;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

public interface BufferTransform {
    Resource transform(Resource sizedResource, Options options);
}

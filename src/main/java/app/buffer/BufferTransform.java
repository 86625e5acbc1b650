package app.buffer;

import app.callback2.SizedResource;

import app.options.TransformOptions;

/**
 * Implementations may return the input resource itself when no change is needed.
 */
public interface BufferTransform {
    SizedResource transform(SizedResource sizedResource, TransformOptions options);
}

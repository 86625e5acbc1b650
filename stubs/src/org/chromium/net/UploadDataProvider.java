// Small stand-in for Cronet (org.chromium.net): supplies a request body chunk by chunk.
package org.chromium.net;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class UploadDataProvider implements Closeable {
  /** The body length in bytes, or -1 when unknown. */
  public abstract long getLength() throws IOException;

  public abstract void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException;

  public abstract void rewind(UploadDataSink uploadDataSink) throws IOException;

  @Override
  public void close() throws IOException {
  }
}

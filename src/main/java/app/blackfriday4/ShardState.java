/*
 * Mutable per-shard animation record: playback flags and timing, a transform (pivot, tilt, scale,
 * offset, alpha) and four keyframe slots spread across six parallel arrays.
 */
package app.blackfriday4;

public final class ShardState {

  public ParticleKind mode = ParticleKind.SHARD;
  public float frame;

  public long frameStride = 1;

  public final float[] xs = new float[4], ys = new float[4], zs = new float[4], alphas = new float[4], scales = new float[4], rotations = new float[4];
  public float spinDeg;

  public boolean active;
  public float pivotX;
  public float pivotY;
  public long startMs;
  public int state;
  public float tiltDeg;
  public float scaleX = 1f;
  public float scaleY = 1f;
  public float offsetX;
  public float offsetY;
  public float alpha;
  public boolean looping;
  public int repeatCount;


  /**
   * Writes one keyframe across all six arrays at the same index. The index must be 0 to 3, or an
   * ArrayIndexOutOfBoundsException is thrown.
   */
  public final void setKeyframe(
    int index,
    float x,
    float y,
    float z,
    float alpha,
    float scale,
    float rotation
  ) {
    xs[index] = x;
    ys[index] = y;
    zs[index] = z;
    alphas[index] = alpha;
    scales[index] = scale;
    rotations[index] = rotation;
  }

}

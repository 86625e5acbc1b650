/*
 * TrailPoint is an immutable point holding x and y floats and a time in milliseconds. equals and
 * hashCode cover all three fields.
 */
package vocab.notebook;

public final class TrailPoint {
  public final float x;
  public final float y;
  public final long atMs;

  public TrailPoint(float x, float y, long atMs) {
    this.x = x;
    this.y = y;
    this.atMs = atMs;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof TrailPoint) {
        TrailPoint that = (TrailPoint)obj;
        if (Float.compare(this.x, that.x) != 0) {
          return false;
        } else if (Float.compare(this.y, that.y) != 0) {
          return false;
        } else {
          // The long time is compared exactly with ==.
          return this.atMs == that.atMs;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    int result = Float.hashCode(this.x);
    result = result * 31 + Float.hashCode(this.y);
    // Long.hashCode folds the two halves as (int)(v ^ (v >>> 32)), so TrailPoint(0F, 0F, 5L)
    // hashes to 5.
    return result * 31 + Long.hashCode(this.atMs);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("TrailPoint(")
        .append("x=").append(this.x)
        .append(", y=").append(this.y)
        .append(", atMs=").append(this.atMs)
        .append(")");
    return sb.toString();
  }
}

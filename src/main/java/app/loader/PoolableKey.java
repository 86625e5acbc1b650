package app.loader;

import java.util.ArrayDeque;

public final class PoolableKey  {
  public static final ArrayDeque<PoolableKey> pool;
  public Object obj;

  static {
    // R8 had inlined Glide's Util.createQueue(0) here, reading Util's hex table to initialize it;
    // only the empty queue matters.
    pool = new ArrayDeque<>(0);
  }

  /**
   * Reuses a pooled key when one is free, otherwise allocates one. The pool lock is held only for
   * the poll.
   */
  public static PoolableKey obtain(Object obj) {
    PoolableKey key;
    synchronized (pool) {
      key = pool.poll();
    }
    if (key == null) {
      key = new PoolableKey();
    }
    key.obj = obj;

    return key;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof PoolableKey) {
      PoolableKey other = (PoolableKey) o;
      // A key whose obj is null throws here and in hashCode, so obtain must be given a non-null
      // object.
      return this.obj.equals(other.obj);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return obj.hashCode();
  }

}

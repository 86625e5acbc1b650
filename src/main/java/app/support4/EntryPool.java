package app.support4;

import app.cache.PoolEntry;
import app.util.ResourceTable;

import java.util.ArrayDeque;

/**
 * Pool of reusable PoolEntry objects; mode 1 starts with zero initial capacity.
 */
public final class EntryPool {
	public final ArrayDeque pool;

	public EntryPool(int mode) {
		switch (mode) {
			case 1:
				{
					// Reads the static table so that its class is initialized first
					char[] chars = ResourceTable.CHARS;
					this.pool = new ArrayDeque<>(0);
					return;
				}
			default:
				this.pool = new ArrayDeque<>();
				return;
		}
	}
	/**
	 * Clears value and owner before pooling, so a reused entry keeps no stale references.
	 */
	public synchronized void release(PoolEntry entry) {
		entry.value = null;
		entry.owner = null;
		pool.offer(entry);
	}
}

/*
 * A ConcurrentHashMap of entries with a timestamp and label, which start as 0 and null.
 */
package app.remote;

import java.util.concurrent.ConcurrentHashMap;

public final class TimedCache
{
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
    public long timestamp;
    public String label;
}

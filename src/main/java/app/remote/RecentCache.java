/*
 * Pairs an AssetTextReader with an insertion-ordered LinkedHashMap, created empty, in entries.
 */
package app.remote;

import app.provider.AssetTextReader;

import java.util.LinkedHashMap;

public final class RecentCache
{
    public final LinkedHashMap entries;
    public final AssetTextReader source;
	public RecentCache(AssetTextReader reader)
	{
		this.source = reader;
		this.entries = new LinkedHashMap();
	}
}

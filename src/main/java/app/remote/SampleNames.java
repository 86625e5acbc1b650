package app.remote;

import app.collections.MapUtils;
import kotlin.Pair;

/**
 * Builds a map of three sample given names, each mapped to a Pair of an alternate-script string
 * and a Latin spelling; the map is stored as Object, so callers must cast it.
 */
public abstract class SampleNames
{
    public static final Object samples;
	static
	{
		Pair[] pairs = new Pair[3];
		Pair hoang = new Pair("\u30db\u30a2\u30f3", "Hoan");
		pairs[0] = new Pair("Ho\u00e0ng", hoang);
		Pair lan = new Pair("\u30e9\u30f3", "Ran");
		pairs[1] = new Pair("Lan", lan);
		Pair minh = new Pair("\u30df\u30f3", "Min");
		pairs[2] = new Pair("Minh", minh);
		samples = MapUtils.mapOf(pairs);
	}
}

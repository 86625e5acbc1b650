/*
 * Builds a table indexed by MessageKind ordinal that gives the switch case number: ordinal 0 maps
 * to 1 and ordinal 1 maps to 2.
 */
package app.enummap;

import app.messages.MessageKind;

/** Ordinal lookup table for switches over {@link MessageKind}. */
public abstract class KindSwitchMap
{
    public static final int[] $SwitchMap$app$messages$MessageKind;

	static
	{
		// Sized to the number of MessageKind values; any slot not set below stays 0.
		int[] ordinals = new int[MessageKind.values().length];
		try
		{
			ordinals[0] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			ordinals[1] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		$SwitchMap$app$messages$MessageKind = ordinals;
	}
}

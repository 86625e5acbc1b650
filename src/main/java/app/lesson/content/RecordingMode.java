/*
 * Singleton MessageItem marker; equals treats any RecordingMode instance as equal, and hashCode
 * returns a fixed constant, so the two stay consistent.
 */
package app.lesson.content;

public final class RecordingMode extends MessageItem
{
	public static final RecordingMode INSTANCE = new RecordingMode();

	@Override
	public final boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (!(o instanceof RecordingMode))
		{
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode()
	{
		return 980286246;
	}

	@Override
	public final String toString()
	{
		return "Recording";
	}

}

/*
 * Reads the test_mode_platinum_touchpoint_alpha_progress remote value and returns it only when it
 * is a String; a non-String value, null, or any exception from getValue yields null.
 */
package app.remote;

import kotlin.Result.Failure;
import app.prefs.PreferencesHelper;
import kotlin.ResultKt;

public final class TestModeReader
{
    public final PreferencesHelper remoteConfig;

	public TestModeReader(PreferencesHelper remoteConfigClient)
	{
		this.remoteConfig = remoteConfigClient;
	}

	public final String readTestMode()
	{
		Object result;
		try
		{
			Object value = remoteConfig.getValue("test_mode_platinum_touchpoint_alpha_progress");
			result = value instanceof String ? value : null;
		}
		catch (Throwable th)
		{
			result = ResultKt.createFailure(th);
		}
		if (!(result instanceof Failure))
		{
			return (String) result;
		}
		return null;
	}
}

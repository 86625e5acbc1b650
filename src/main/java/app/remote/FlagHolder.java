/*
 * Wraps one PreferencesHelper in remoteConfig and adds no behaviour of its own.
 */
package app.remote;

import app.prefs.PreferencesHelper;

public final class FlagHolder
{
    public final PreferencesHelper remoteConfig;
	public FlagHolder(PreferencesHelper preferencesHelper)
	{
		this.remoteConfig = preferencesHelper;
	}
}

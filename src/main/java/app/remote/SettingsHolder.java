/*
 * Holds the PreferencesHelper passed in as remoteConfig and nothing else.
 */
package app.remote;

import app.prefs.PreferencesHelper;

public final class SettingsHolder
{
    public final PreferencesHelper remoteConfig;

	public SettingsHolder(PreferencesHelper preferencesHelper)
	{
		this.remoteConfig = preferencesHelper;
	}
}

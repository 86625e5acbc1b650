/*
 * Only keeps the PreferencesHelper it is given, in the remoteConfig field.
 */
package app.remote;

import app.prefs.PreferencesHelper;

public final class ExperimentHolder
{
    public final PreferencesHelper remoteConfig;
	public ExperimentHolder(PreferencesHelper preferencesHelper)
	{
		this.remoteConfig = preferencesHelper;
	}
}

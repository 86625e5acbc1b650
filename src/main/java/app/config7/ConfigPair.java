/*
 * Bundles an AppConfig with a PrefsHolder so both are passed around as one immutable pair.
 */
package app.config7;

import prefs.AppConfig;
import prefs.PrefsHolder;

public final class ConfigPair {
  public final AppConfig config;
  public final PrefsHolder options;

  public ConfigPair(AppConfig config, PrefsHolder options) {
    this.config = config;
    this.options = options;
  }
}

/*
 * Marker interface for configuration types; it adds nothing to BaseMarker.
 */
package app.config;

import app.base.BaseMarker;

public interface ConfigMarker extends BaseMarker {
}

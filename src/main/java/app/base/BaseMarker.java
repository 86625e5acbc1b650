package app.base;

/**
 * Marker supertype of app.config.ConfigMarker; no member is declared or used anywhere.
 */
public interface BaseMarker {
}

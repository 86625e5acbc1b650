/*
 * Marker interface with no members; implementing it adds only the type.
 */
package app.auth.listeners;

public interface EventMarker {
}

/*
 * Marker interface with no members, so implementing it adds no behavior.
 */
package app.profile;

public interface ProfileActionMarker {
}

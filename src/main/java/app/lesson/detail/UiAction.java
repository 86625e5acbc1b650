/*
 * Marker interface with no members; implementers share only the type.
 */
package app.lesson.detail;

public interface UiAction {
}

/*
 * Marker interface without members; implementing it only tags a type.
 */
package app.lesson.download2;

public interface GameEvent {
}

package app.lesson.question2;

/**
 * Declares no members; implementing it only tags a type.
 */
public interface StateMarker {
}

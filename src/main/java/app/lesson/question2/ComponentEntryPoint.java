/*
 * Marker interface with no members, so implementers add nothing.
 */
package app.lesson.question2;

public interface ComponentEntryPoint {
}

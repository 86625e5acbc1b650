/*
 * Empty interface that only serves as a marker type.
 */
package app.lesson.question2;

public interface InjectedEntryPoint {
}

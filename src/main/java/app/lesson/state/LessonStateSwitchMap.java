/*
 * Holds no members; the private constructor prevents creating instances.
 */
package app.lesson.state;

class LessonStateSwitchMap {
    private LessonStateSwitchMap() {
    }
}

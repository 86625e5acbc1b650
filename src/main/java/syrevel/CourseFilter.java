/*
 * Base for course filters; each holds a final string key given at construction.
 */
package syrevel;

public abstract class CourseFilter {
    public final String key;

    public CourseFilter(String str) {
        this.key = str;
    }
}

/*
 * CourseFilter constant with key "courses". Instances are equal by type alone, share one fixed
 * hash, and print as "Courses" rather than their key.
 */
package syrevel;

public final class CoursesCategory extends CourseFilter {
    public static final CoursesCategory INSTANCE = new CoursesCategory("courses");

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CoursesCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -655356864;
    }

    @Override
    public final String toString() {
        return "Courses";
    }

    public CoursesCategory(String str) {
        super(str);
    }
}

/*
 * Filter constant whose key is "topics_all" while toString prints "TopicsAll". Equality is by type
 * only and the hash is fixed.
 */
package syrevel;

public final class TopicsAllCategory extends CourseFilter {
    public static final TopicsAllCategory INSTANCE = new TopicsAllCategory("topics_all");

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicsAllCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 485674085;
    }

    @Override
    public final String toString() {
        return "TopicsAll";
    }

    public TopicsAllCategory(String str) {
        super(str);
    }
}

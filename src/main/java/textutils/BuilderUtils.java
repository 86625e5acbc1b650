package textutils;

/** toString helpers of data classes: each call appends value, label, value, next label. */
public final class BuilderUtils {
    private BuilderUtils() {
    }

    /** Starts a builder with prefix, first, middle, second, next. */
    public static StringBuilder startFloats(String prefix, float first, String middle, float second, String next) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(next);
        return sb;
    }

    /** Appends first, middle, second, next to sb. */
    public static void appendFloats(StringBuilder sb, float first, String middle, float second, String next) {
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(next);
    }

    /** Appends first, middle, second, next to sb. */
    public static void appendBooleans(StringBuilder sb, boolean first, String middle, boolean second, String next) {
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(next);
    }
}

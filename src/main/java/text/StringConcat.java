package text;

/**
 * The string joins that data-class style toString methods and text builders share.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** prefix, the value, then suffix: enclose(3, "Attr(attrRes=", ")") gives "Attr(attrRes=3)". */
    public static String enclose(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Starts a toString: prefix, name, middle label, the int value, then the next label. */
    public static StringBuilder builderOf(int value, String prefix, String name, String middle, String next) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(name);
        builder.append(middle);
        builder.append(value);
        builder.append(next);
        return builder;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat2(String first, String second) {
        return first + second;
    }

    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }
}

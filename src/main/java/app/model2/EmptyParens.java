/*
 * Counts empty bracket pairs in text and splits text around them, where ASCII or fullwidth
 * brackets with only blanks between them count as a pair. Each method first rewrites every such
 * pair to plain () so counting and splitting see one form.
 */
package app.model2;

import com.bumptech.glide.BindingHelpers;
import java.util.Iterator;
import java.util.List;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class EmptyParens {
    public static final Regex EMPTY_PARENS_PATTERN = new Regex("[(\uFF08][\\s\\u3000]*[)\uFF09]");

    public static final int countEmptyParens(String s) {
        if (s == null) {
            s = "";
        }
        String string = EMPTY_PARENS_PATTERN.replace(s, "()");
        if (StringsKt.isBlank(string)) {
            return 0;
        }
        // Kotlin's split keeps trailing empty pieces, so pieces minus one is the pair count: a（
        // ）b() becomes a()b(), splits into a, b and an empty string, giving 2.
        return StringsKt.split(string, new String[]{"()"}, false, 0).size() - 1;
    }

    public static final int countEmptyParensInList(List list) {
        Iterator iterator = list.iterator();
        Object object = null;
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            String string = (String) candidate;
            if (string == null) {
                string = "";
            }
            if (StringsKt.contains(EMPTY_PARENS_PATTERN.replace(string, "()"), "()", false)) {
                object = candidate;
                break;
            }
        }
        // Counts only the first string that holds a pair; if none does, object stays null and
        // countEmptyParens reads it as empty text, returning 0.
        return EmptyParens.countEmptyParens((String) object);
    }

    /**
     * The pieces come from the normalised text. If the text has no pair, or the pair count differs
     * from n, the whole string goes to BindingHelpers.singletonList instead.
     */
    public static final List splitByEmptyParens(int n, String string) {
        String string2 = string;
        if (string == null) {
            string2 = "";
        }
        string = EMPTY_PARENS_PATTERN.replace(string2, "()");
        if (!StringsKt.contains(string, "()", false)) return BindingHelpers.singletonList(string);
        // Example: n = 2 and x( )y（）z give [x, y, z]; with n = 3 the single normalised string
        // x()y()z comes back.
        if (EmptyParens.countEmptyParens(string) != n) {
            return BindingHelpers.singletonList(string);
        }
        return StringsKt.split(string, new String[]{"()"}, false, 0);
    }
}

/*
 * Builds two static sets of one-character strings, each in its own static block that splits a
 * fixed string into chars.
 */
package app.flow4;

import app.collections.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// Sets of single-character strings built from two fixed hiragana lists.
public abstract class CharSets {

    public static final Set firstSet;

    public static final Set secondSet;

    static {
        String chars = "かきくけこがぎぐげご";
        // Pre-sized to the string length because the loop adds one entry per char.
        List cols = new ArrayList(chars.length());
        for (int i = 0; i < chars.length(); i++) {
            String character = String.valueOf(chars.charAt(i));
            cols.add(character);
        }
        // As a set, any repeated character is kept once, so the size may be below the string
        // length.
        Set set1 = ListUtils.toSet(cols);
        firstSet = set1;
    }

    static {
        String columnChars = "ばびぶべぼぱぴぷぺぽまみむめも";
        List cols = new ArrayList(columnChars.length());
        for (int i = 0; i < columnChars.length(); i++) {
            String column = String.valueOf(columnChars.charAt(i));
            cols.add(column);
        }
        Set set1 = ListUtils.toSet(cols);
        secondSet = set1;
    }
}

/*
 * Two fixed character sets for digit marks. allSeparators holds nine marks, including spaces,
 * no-break spaces and apostrophes. primarySeparators keeps only the period, the comma and the
 * Arabic decimal separator.
 */
package billing;

import app.collections.CollectionUtils;

import java.util.Set;

public abstract class DigitSeparators {
    public static final Set allSeparators;
    public static final Set primarySeparators;

    static {
        Character chr = ' ';
        Character chr2 = '\u00a0';
        Character chr3 = '\u202f';
        Character chr4 = '\'';
        Character chr5 = '\u2019';
        allSeparators = CollectionUtils.toSet(new Character[]{'.', ',', chr, chr2, chr3, chr4, chr5, '\u066b', '\u066c'});
        primarySeparators = CollectionUtils.toSet(new Character[]{'.', ',', '\u066b'});
    }
}

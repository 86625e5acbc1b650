/*
 * Builds, once when the class loads, a table that turns ArcEnumEntries ordinals into switch case
 * numbers.
 */
package app.ads3;

public abstract class ArcSwitchMap {
    public static final int[] $SwitchMap$app$ads3$ArcEnumEntries;

    static {
        // The table is sized by the enum's constant count, and any slot that is not written stays
        // zero.
        int[] map = new int[ArcEnumEntries.values().length];
        try {
            ArcEnumEntries entry = ArcEnumEntries.ARC;
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ArcEnumEntries entry = ArcEnumEntries.ARC;
            map[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ads3$ArcEnumEntries = map;
    }
}

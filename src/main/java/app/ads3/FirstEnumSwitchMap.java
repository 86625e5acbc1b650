/*
 * Builds, once when the class loads, a table that turns FirstEnumEntries ordinals into switch case
 * numbers one to three.
 */
package app.ads3;

public abstract class FirstEnumSwitchMap {
    public static final int[] $SwitchMap$app$ads3$FirstEnumEntries;

    static {
        // The table is sized by the enum's constant count, and slots that are not written stay
        // zero.
        int[] map = new int[FirstEnumEntries.values().length];
        // Each write sits in its own try block, so a NoSuchFieldError skips only that slot.
        try {
            FirstEnumEntries entry = FirstEnumEntries.FIRST;
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            FirstEnumEntries entry = FirstEnumEntries.FIRST;
            map[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            FirstEnumEntries entry = FirstEnumEntries.FIRST;
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$ads3$FirstEnumEntries = map;
    }
}

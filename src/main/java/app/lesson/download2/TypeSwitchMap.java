/*
 * Fills a table used by switches over ItemType: slots 0, 1 and 2 get 1, 2 and 3, and every other
 * slot stays 0.
 */
package app.lesson.download2;

import types.ItemType;

public abstract class TypeSwitchMap {
    // Maps ItemType ordinals to switch case numbers.
    public static final int[] $SwitchMap$types$ItemType;

    static {
        int[] map = new int[ItemType.values().length];
        // Reading ItemType.companion can throw NoSuchFieldError; that error is swallowed, and the
        // slot in that block keeps 0.
        try {
            Object companion = ItemType.companion;
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = ItemType.companion;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            Object companion = ItemType.companion;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$types$ItemType = map;
    }
}

/*
 * Holds two static int tables, filled once during class initialization, that turn an enum
 * constant's position into a small case number for switch statements, where 0 in a slot means no
 * case. Each store sits in its own try block, so a NoSuchFieldError from a constant absent at
 * runtime skips only that slot and the rest of the table still fills.
 */
package app.enums.compat;

import options.AutoMode;
import options.OptionalMode;

// Ordinal lookup tables for switches over the option enums.
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$options$OptionalMode;
    public static final int[] $SwitchMap$options$AutoMode;

    static {
        int[] table = new int[OptionalMode.values().length];
        try {
            table[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OptionalMode none = OptionalMode.NONE;
            table[2] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$options$OptionalMode = table;
        // Sized by AutoMode.values().length. For example, slot 3 receives 4, so a constant at
        // position 3 selects case 4.
        int[] autoTable = new int[AutoMode.values().length];
        try {
            autoTable[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AutoMode auto = AutoMode.AUTO;
            autoTable[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AutoMode auto = AutoMode.AUTO;
            autoTable[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AutoMode auto = AutoMode.AUTO;
            autoTable[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AutoMode auto = AutoMode.AUTO;
            autoTable[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            AutoMode auto = AutoMode.AUTO;
            autoTable[5] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$options$AutoMode = autoTable;
    }
}

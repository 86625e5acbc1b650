/*
 * Builds a static int table over SettingsRowType that turns a position into a small case number.
 * The static initializer allocates one slot per enum value, fills slots 0 through 10 with 1
 * through 11, and then publishes the array in the public field.
 */
package app.settings;

public abstract class SectionTypeMapping {
    /**
     * After class initialization, slot k holds k + 1 for k from 0 to 10; for example, slot 3 holds
     * 4. Slots that are not written keep 0.
     */
    public static final int[] $SwitchMap$app$settings$SettingsRowType;

    static {
        int[] ordinals = new int[SettingsRowType.values().length];
        // Each write sits in its own try, so a NoSuchFieldError from reading the enum constant
        // skips only that slot, leaves it at 0, and still lets the slots after it be filled.
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[7] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[8] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[9] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            SettingsRowType rowType = SettingsRowType.SECTION_HEADER;
            ordinals[10] = 11;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$settings$SettingsRowType = ordinals;
    }
}

/*
 * Builds one int per SubLevelType constant, with slot 0 set to 1 and the rest left at 0. If
 * ALPHABET is missing at runtime, NoSuchFieldError leaves every slot at 0.
 */
package app.alphabet;

import app.course.model.SubLevelType;

public abstract class CourseTypeSwitchMap {
    public static final int[] $SwitchMap$app$course$model$CourseType;

    static {
        int[] mapping = new int[SubLevelType.values().length];
        try {
            SubLevelType type = SubLevelType.ALPHABET;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$course$model$CourseType = mapping;
    }
}

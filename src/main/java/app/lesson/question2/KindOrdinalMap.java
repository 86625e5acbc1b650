/*
 * Precomputes a lookup from QuestionKind ordinal to switch case numbers.
 */
package app.lesson.question2;

import app.model2.QuestionKind;

public abstract class KindOrdinalMap {
    // Maps QuestionKind ordinals to switch case numbers
    public static final int[] $SwitchMap$app$model2$QuestionKind;

    static {
        // Unlisted kinds stay 0; a missing constant's NoSuchFieldError is caught, leaving its slot
        // 0.
        int[] ordinals = new int[QuestionKind.values().length];
        try {
            ordinals[QuestionKind.KIND_7.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[QuestionKind.KIND_11.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$model2$QuestionKind = ordinals;
    }
}

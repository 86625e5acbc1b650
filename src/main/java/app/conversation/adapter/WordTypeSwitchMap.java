/*
 * Maps each vocabulary item TYPE constant's ordinal to a switch case number: NATIVE_ADS gives 1,
 * VOCABULARY gives 2, and others keep 0. Each assignment catches NoSuchFieldError, so a constant
 * absent at run time leaves its slot 0.
 */
package app.conversation.adapter;

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

/** Switch lookup table for vocabulary lesson item types. */
public abstract class WordTypeSwitchMap {
    public static final int[] $SwitchMap$com$eup$heyjapan$new_jlpt$model$TheoryWordLessonObject$Theorize$Word$TYPE = new int[TheoryWordLessonObject.Theorize.Word.TYPE.values().length];

    static {
        try {
            $SwitchMap$com$eup$heyjapan$new_jlpt$model$TheoryWordLessonObject$Theorize$Word$TYPE[TheoryWordLessonObject.Theorize.Word.TYPE.NATIVE_ADS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eup$heyjapan$new_jlpt$model$TheoryWordLessonObject$Theorize$Word$TYPE[TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

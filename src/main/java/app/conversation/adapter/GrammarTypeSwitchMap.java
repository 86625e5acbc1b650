/*
 * Maps each grammar item TYPE constant's ordinal to a switch case number: GRAMMAR gives 1,
 * NATIVE_ADS gives 2, and every other constant keeps 0.
 */
package app.conversation.adapter;

import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;

/** Switch lookup table for grammar lesson item types. */
public abstract class GrammarTypeSwitchMap {
    public static final int[] $SwitchMap$com$eup$heyjapan$new_jlpt$model$TheoryGrammarLessonObject$Theorize$Grammar$TYPE = new int[TheoryGrammarLessonObject.Theorize.Grammar.TYPE.values().length];

    static {
        // A NoSuchFieldError for a constant absent at run time is swallowed, so its slot stays 0
        // and the class still loads.
        try {
            $SwitchMap$com$eup$heyjapan$new_jlpt$model$TheoryGrammarLessonObject$Theorize$Grammar$TYPE[TheoryGrammarLessonObject.Theorize.Grammar.TYPE.GRAMMAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eup$heyjapan$new_jlpt$model$TheoryGrammarLessonObject$Theorize$Grammar$TYPE[TheoryGrammarLessonObject.Theorize.Grammar.TYPE.NATIVE_ADS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

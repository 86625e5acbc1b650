package com.belmevex.heyjapan.model.theory;

import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of theorize/getTheoryByIds read as grammar: the requested grammar points under the same
 * "Theorize" key as the lesson theory replies.
 */
public class JsonGrammarTheoryByIds {
    @SerializedName("Theorize")
    private List<TheoryGrammarLessonObject.Theorize.Grammar> listGrammar;

    public List<TheoryGrammarLessonObject.Theorize.Grammar> getListGrammar() {
        return listGrammar;
    }
}

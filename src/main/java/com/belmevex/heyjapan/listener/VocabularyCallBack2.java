/*
 * Like VocabularyCallBack, but it passes a TheoryWordLessonObject.Theorize.Word instead of a plain
 * string, together with the same action, position and holder.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

public interface VocabularyCallBack2 {
    void execute(TheoryWordLessonObject.Theorize.Word word, int action, int position, VocabularyAdapter.MyViewHolder myViewHolder);
}

/*
 * Callback that receives a TheoryWordLessonObject.Theorize.Word, an action and a position, plus
 * the VocabularyConversationAdapter row holder that triggered it.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

public interface VocabularyConversationCallBack {
    void execute(TheoryWordLessonObject.Theorize.Word word, int action, int position, VocabularyConversationAdapter.MyViewHolder myViewHolder);
}

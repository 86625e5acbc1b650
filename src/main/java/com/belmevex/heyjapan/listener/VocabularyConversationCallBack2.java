/*
 * Callback that receives a word string, an action, a position and the
 * VocabularyConversationAdapter row holder.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter;

public interface VocabularyConversationCallBack2 {
    void execute(String word, int action, int position, VocabularyConversationAdapter.MyViewHolder myViewHolder);
}

/*
 * Callback that receives a word string, an action, a position and a VocabularyAdapter row holder.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;

public interface VocabularyCallBack {
    void execute(String word, int action, int position, VocabularyAdapter.MyViewHolder myViewHolder);
}

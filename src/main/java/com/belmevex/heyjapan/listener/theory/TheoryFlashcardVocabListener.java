/*
 * Callback with one execute method receiving a word and a TheoryFlashcardVocabAdapter view holder.
 */
package com.belmevex.heyjapan.listener.theory;

import com.belmevex.heyjapan.adapter.theory.TheoryFlashcardVocabAdapter;

public interface TheoryFlashcardVocabListener {
    void execute(String word, TheoryFlashcardVocabAdapter.MyViewHolder holder);
}

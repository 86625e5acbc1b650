package com.belmevex.heyjapan.fragment.theory;

import app.callbacks3.ValueListener;

/**
 * The word tab of a lesson's theory: TheoryWordListFragment's word list (words, adapter, notes),
 * plus the lesson it belongs to and the receiver of its flashcard deck. TheoryWordActionListener
 * opens writing practice with lessonId and hands the vocabulary, as JSON, to listener.
 */
public class TheoryWordFragment extends TheoryWordListFragment {
    /** The lesson whose words are listed; sent with a word to writing practice as ID_LESSON. */
    public String lessonId;

    /** Gets the JSON of the vocabulary words when the flashcards are asked for. */
    public ValueListener listener;
}

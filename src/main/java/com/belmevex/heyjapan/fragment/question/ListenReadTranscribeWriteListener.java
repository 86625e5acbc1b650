package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ListenReadTranscribeWriteAlphabetFragment;

/**
 * Only stores the fragment. It declared a ClickCallback interface that is not in the tree and
 * whose methods it never overrode, so it implements nothing.
 */
public final class ListenReadTranscribeWriteListener {
    public final ListenReadTranscribeWriteAlphabetFragment fragment;

    public ListenReadTranscribeWriteListener(ListenReadTranscribeWriteAlphabetFragment fragment) {
        this.fragment = fragment;
    }
}

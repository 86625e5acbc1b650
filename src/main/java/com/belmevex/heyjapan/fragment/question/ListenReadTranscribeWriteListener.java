package com.belmevex.heyjapan.fragment.question;
import com.belmevex.heyjapan.view.question.ListenReadTranscribeWriteAlphabetFragment;

import widget.ClickCallback;

/**
 * Only stores the fragment. This class overrides no ClickCallback method.
 */
public final class ListenReadTranscribeWriteListener implements ClickCallback {
    public final ListenReadTranscribeWriteAlphabetFragment fragment;

    public ListenReadTranscribeWriteListener(ListenReadTranscribeWriteAlphabetFragment fragment) {
        this.fragment = fragment;
    }
}

package com.belmevex.heyjapan.view.tutorial_view;

/** Told how a tutorial overlay went away. */
public interface DismissListener {
    /** The user tapped the overlay; id is the overlay's id, or null when it has none. */
    void onDismiss(String id);

    /** The user tapped the close button. */
    void onClose();
}

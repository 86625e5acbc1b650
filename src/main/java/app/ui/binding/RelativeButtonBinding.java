/*
 * Pairs a RelativeButton that serves as the root with one TextButton, both passed to the
 * constructor. Unlike most bindings in this package it keeps no layoutIndex, and getRoot always
 * returns rootButton.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;


public final class RelativeButtonBinding implements ViewBinding {
    @NonNull
    public final RelativeButton rootButton;
    @NonNull
    public final TextButton actionButton;

    public RelativeButtonBinding(@NonNull RelativeButton rootButton,
            @NonNull TextButton actionButton) {
        this.rootButton = rootButton;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootButton;
    }
}

/*
 * Tracks focus on the notebook search field. While it is focused, the header and image button are
 * hidden; when focus is lost they reappear and the SearchView collapses to its icon.
 */
package com.belmevex.heyjapan.activity.user;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final MoreNotebookActivity activity;

    public SearchFocusListener(MoreNotebookActivity a) { activity = a; }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MoreNotebookActivity a = activity;
        // The flag is stored first because the collapse check below reads it back.
        a.searchFocused = hasFocus;
        a.binding.headerView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        ((ImageButton) a.binding.imageButton).setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        if (!a.searchFocused) {
            ((SearchView) a.binding.searchView).setIconified(true);
        }
    }
}

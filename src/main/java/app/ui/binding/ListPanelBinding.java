/*
 * Holds a list panel rooted at a LinearLayout, with a toolbar TextButton, a RecyclerView and a
 * footer LinearLayout, all supplied by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

public final class ListPanelBinding implements ViewBinding {
    // Layout variant this binding was created for; every variant uses the same root.
    public final int kind;
    public final LinearLayout rootView;
    public final TextButton toolbarButton;
    public final RecyclerView itemList;
    public final LinearLayout footerLayout;

    /**
     * closeButton is stored as toolbarButton and actionsLayout as footerLayout, while itemList
     * keeps its name. kind is stored with no range check.
     */
    public ListPanelBinding(LinearLayout rootView, TextButton closeButton, RecyclerView itemList, LinearLayout actionsLayout, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.toolbarButton = closeButton;
        this.itemList = itemList;
        this.footerLayout = actionsLayout;
    }

    @Override
    public View getRoot() {
        switch (kind) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }
}

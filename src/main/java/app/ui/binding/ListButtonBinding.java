/*
 * Holds a LinearLayout root with a TextButton and a RecyclerView. All three, together with a
 * layoutIndex, come in through the constructor; this class has no inflate or bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;


public final class ListButtonBinding implements ViewBinding {
    // Selects which layout this binding was created for.
    public final int layoutIndex;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextButton actionButton;
    @NonNull
    public final RecyclerView listView;

    public ListButtonBinding(@NonNull LinearLayout rootLayout,
            @NonNull TextButton actionButton,
            @NonNull RecyclerView listView, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.listView = listView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Each index returns rootLayout, so layoutIndex has no effect on which view is the root.
        switch (layoutIndex) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}

/*
 * Holds ten views of one ConstraintLayout-rooted screen: the root, three TextButtons, a
 * RelativeButton, a LinearButton, two ImageViews, a RecyclerView and a NestedScrollView. Instances
 * come only from the constructor, which takes every view plus a layoutIndex. getRoot returns
 * rootLayout whatever that index is.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;


public final class ConstraintListBinding implements ViewBinding {
    // Selects which layout this binding was created for.
    public final int layoutIndex;

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextButton firstButton;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextButton secondButton;
    @NonNull
    public final TextButton thirdButton;
    @NonNull
    public final RelativeButton relativeButton;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final LinearButton primaryButton;

    /**
     * The parameter order differs from the field order: listView and scrollView come last, just
     * before layoutIndex. The three TextButton parameters sit side by side, so passing them in
     * swapped order still compiles.
     */
    public ConstraintListBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextButton firstButton,
            @NonNull TextButton secondButton,
            @NonNull TextButton thirdButton,
            @NonNull RelativeButton relativeButton,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull LinearButton primaryButton,
            @NonNull RecyclerView listView,
            @NonNull NestedScrollView scrollView, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.relativeButton = relativeButton;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.primaryButton = primaryButton;
        this.listView = listView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Both branches return rootLayout, so every layoutIndex, including negative ones, gives
        // the same root.
        switch (layoutIndex) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}

/*
 * Holds the views of a layout built around a BelmeRiaMemoryTagView. The layout has a FrameLayout
 * root, left and right ImageButtons, an inner LinearLayout, a FrameButton and three line-box text
 * views, all set once by the single constructor. getRoot returns root for every viewType, so the
 * stored viewType never affects which view is returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryTagView;

public final class MemoryTagBinding implements ViewBinding {

    public final int viewType;
    public final FrameLayout root;
    public final ImageButton leftButton;
    public final ImageButton rightButton;
    public final LinearLayout contentLayout;
    public final FrameButton actionButton;
    public final BelmeRiaMemoryTagView tagView;
    public final BelmeRiaLineBoxTextView firstLineBox;
    public final BelmeRiaLineBoxTextView secondLineBox;
    public final BelmeRiaLineBoxTextView thirdLineBox;

    /**
     * Arguments are stored in declaration order under different names, for example layoutFristHalf
     * becomes tagView and btnSave becomes actionButton. No argument is checked for null.
     */
    public MemoryTagBinding(
            FrameLayout rootView,
            ImageButton btnOptionLeft,
            ImageButton btnOptionRight,
            LinearLayout layoutEdited,
            FrameButton btnSave,
            BelmeRiaMemoryTagView layoutFristHalf,
            BelmeRiaLineBoxTextView tvFirstWord,
            BelmeRiaLineBoxTextView tvSecondWord,
            BelmeRiaLineBoxTextView tvThirdWord,
            int i10) {
        this.viewType = i10;
        this.root = rootView;
        this.leftButton = btnOptionLeft;
        this.rightButton = btnOptionRight;
        this.contentLayout = layoutEdited;
        this.actionButton = btnSave;
        this.tagView = layoutFristHalf;
        this.firstLineBox = tvFirstWord;
        this.secondLineBox = tvSecondWord;
        this.thirdLineBox = tvThirdWord;
    }

    @Override
    public final View getRoot() {
        // Both branches return root, so any viewType value is accepted.
        switch (this.viewType) {
            case 0: return this.root;
            default: return this.root;
        }
    }
}

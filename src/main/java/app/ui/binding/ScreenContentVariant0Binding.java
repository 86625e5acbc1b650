package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

/**
 * A constructor of the merged ScreenContentBinding, moved here because nothing in the tree creates it: its
 * parameter type CheckableView is in no file (the tree's only CheckableView is BelmeRiaFragment7's
 * click action of that name, not a view). The lines are as they stood there; the fields are the
 * ones it sets.
 */
public final class ScreenContentVariant0Binding {
    public final Object backButton;
    public final Object bodyText;
    public final Object closeButton;
    public final Object configHolder;
    public final Object dividerView;
    public final Object frameButton;
    public final Object frameContainer;
    public final Object furiganaText;
    public final Object imageView;
    public final Object imageView2;
    public final int layoutVariant;
    public final Object linearButton;
    public final Object primaryButton;
    public final Object progressBar;
    public final Object relativeContainer;
    public final Object rootView;
    public final Object subtitleText;
    public final Object titleText;

    /**
     * Variant 0, ConstraintLayout root. configHolder takes the CheckableView and imageView2 the
     * inner ConstraintLayout.
     */
    public ScreenContentVariant0Binding(ConstraintLayout constraintLayout, CheckableView checkableView, ImageButton imageButton, TextButton buttonView, FrameButton frameButton, RelativeLayout relativeLayout, FrameLayout frameLayout, FuriganaTextView furiganaTextView, View view, ImageView imageView, ImageButton imageButton2, LinearButton linearButton, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout2) {
        this.layoutVariant = 0;
        this.rootView = constraintLayout;
        this.configHolder = checkableView;
        this.backButton = imageButton;
        this.primaryButton = buttonView;
        this.frameButton = frameButton;
        this.relativeContainer = relativeLayout;
        this.frameContainer = frameLayout;
        this.furiganaText = furiganaTextView;
        this.dividerView = view;
        this.imageView = imageView;
        this.closeButton = imageButton2;
        this.linearButton = linearButton;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.bodyText = textView3;
        this.imageView2 = constraintLayout2;
    }
}

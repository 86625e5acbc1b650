package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaUndoSnackbar;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;
import vocab.notebook.NotebookResultCardView;

// Shared by five layouts; layoutVariant tells which constructor filled the fields.
public final class ScreenContentBinding implements ViewBinding {

    /**
     * 0 to 4, fixed by the constructor. Field names follow no single layout, and each field's real
     * type depends on this value.
     */
    public final int layoutVariant;
    /**
     * Holds the layout root in every variant except 3.
     */
    public final View rootView;
    public final View frameContainer;
    public final View backButton;
    public final View primaryButton;
    public final View imageView;
    public final View frameButton;
    public final View imageView2;
    public final TextView titleText;
    public final View subtitleText;
    public final View relativeContainer;
    public final View dividerView;
    /**
     * Holds a different type per variant: CheckableView, LinearLayout, TextButton or ImageView, so
     * it is typed Object.
     */
    public final Object configHolder;
    public final View closeButton;
    public final View furiganaText;
    public final View linearButton;
    public final View bodyText;
    public final View progressBar;

    @Override
    public final View getRoot() {
        // Variant 3 returns frameContainer because its rootView holds an ImageView. Every other
        // variant's root is in rootView. Unknown values fall to the NotebookResultCardView cast.
        switch (layoutVariant) {
            case 0:
                return (ConstraintLayout) rootView;
            case 1:
                return (ScrollView) rootView;
            case 2:
                return (LinearLayout) rootView;
            case 3:
                return (FrameLayout) frameContainer;
            default:
                return   (NotebookResultCardView) rootView;
        }
    }

    // a constructor moved to app.ui.binding.ScreenContentVariant0Binding (nothing creates it).

    /**
     * Inflates the voucher redeem sheet (variant 1, R.layout.voucher_redeem_sheet).
     */
    public static ScreenContentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.belmevex.heyjapan.R.layout.voucher_redeem_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ScreenContentBinding((ScrollView) root,
                (ImageButton) root.findViewById(com.belmevex.heyjapan.R.id.back_button),
                (ImageButton) root.findViewById(com.belmevex.heyjapan.R.id.close_button),
                (TextButton) root.findViewById(com.belmevex.heyjapan.R.id.primary_button),
                (LinearButton) root.findViewById(com.belmevex.heyjapan.R.id.linear_button),
                (LinearLayout) root.findViewById(com.belmevex.heyjapan.R.id.image_view2),
                (LinearLayout) root.findViewById(com.belmevex.heyjapan.R.id.config_holder),
                (ProgressBar) root.findViewById(com.belmevex.heyjapan.R.id.progress_bar),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.title_text),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.subtitle_text),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.body_text),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.frame_button),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.relative_container),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.frame_container),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.furigana_text),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.image_view),
                root.findViewById(com.belmevex.heyjapan.R.id.divider_view));
    }

    /**
     * Variant 1, ScrollView root. frameButton, relativeContainer, frameContainer, furiganaText and
     * imageView all hold TextViews here. configHolder and imageView2 hold LinearLayouts.
     */
    public ScreenContentBinding(ScrollView scrollView, ImageButton imageButton, ImageButton imageButton2, TextButton buttonView, LinearButton linearButton, LinearLayout linearLayout, LinearLayout linearLayout2, ProgressBar progressBar, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, View view) {
        this.layoutVariant = 1;
        this.rootView = scrollView;
        this.backButton = imageButton;
        this.closeButton = imageButton2;
        this.primaryButton = buttonView;
        this.linearButton = linearButton;
        this.imageView2 = linearLayout;
        this.configHolder = linearLayout2;
        this.progressBar = progressBar;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.bodyText = textView3;
        this.frameButton = textView4;
        this.relativeContainer = textView5;
        this.frameContainer = textView6;
        this.furiganaText = textView7;
        this.imageView = textView8;
        this.dividerView = view;
    }

    /**
     * Variant 2, LinearLayout root. subtitleText holds the RecyclerView, bodyText the undo
     * snackbar and backButton a FrameButton. Six LinearLayouts fill the container-style fields.
     */
    public ScreenContentBinding(LinearLayout linearLayout, TextButton buttonView, TextButton buttonView2, FrameButton frameButton, TextButton buttonView3, FrameButton frameButton2, TextButton buttonView4, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, RecyclerView recyclerView, TextView textView, View view, BelmeRiaUndoSnackbar belmeRiaUndoSnackbar) {
        this.layoutVariant = 2;
        this.rootView = linearLayout;
        this.primaryButton = buttonView;
        this.imageView2 = buttonView2;
        this.frameButton = frameButton;
        this.configHolder = buttonView3;
        this.backButton = frameButton2;
        this.closeButton = buttonView4;
        this.relativeContainer = linearLayout2;
        this.frameContainer = linearLayout3;
        this.furiganaText = linearLayout4;
        this.imageView = linearLayout5;
        this.linearButton = linearLayout6;
        this.progressBar = linearLayout7;
        this.subtitleText = recyclerView;
        this.titleText = textView;
        this.dividerView = view;
        this.bodyText = belmeRiaUndoSnackbar;
    }

    /**
     * Variant 3, FrameLayout root kept in frameContainer, not rootView. rootView is the second
     * ImageView, progressBar holds the ViewFlipper, and furiganaText and closeButton hold
     * FuriganaTextViews.
     */
    public ScreenContentBinding(FrameLayout frameLayout, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, View view, ImageView imageView3, ImageView imageView4, View view2, FuriganaTextView furiganaTextView, FuriganaTextView furiganaTextView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, ViewFlipper viewFlipper) {
        this.layoutVariant = 3;
        this.frameContainer = frameLayout;
        this.imageView = imageView;
        this.rootView = imageView2;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.dividerView = view;
        this.imageView2 = imageView3;
        this.configHolder = imageView4;
        this.backButton = view2;
        this.furiganaText = furiganaTextView;
        this.closeButton = furiganaTextView2;
        this.bodyText = textView3;
        this.primaryButton = textView4;
        this.frameButton = textView5;
        this.relativeContainer = textView6;
        this.linearButton = textView7;
        this.progressBar = viewFlipper;
    }

    /**
     * Variant 4, NotebookResultCardView root. The four line-box text views sit in
     * relativeContainer, furiganaText, dividerView and linearButton. closeButton holds a
     * LinearLayout.
     */
    public ScreenContentBinding(NotebookResultCardView notebookResultCardView, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, LinearLayout linearLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView2, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView3, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView4, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.layoutVariant = 4;
        this.rootView = notebookResultCardView;
        this.frameContainer = frameLayout;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.configHolder = imageView3;
        this.backButton = imageView4;
        this.closeButton = linearLayout;
        this.primaryButton = frameLayout2;
        this.frameButton = frameLayout3;
        this.relativeContainer = belmeRiaLineBoxTextView;
        this.furiganaText = belmeRiaLineBoxTextView2;
        this.dividerView = belmeRiaLineBoxTextView3;
        this.linearButton = belmeRiaLineBoxTextView4;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.bodyText = textView3;
        this.progressBar = textView4;
    }
}

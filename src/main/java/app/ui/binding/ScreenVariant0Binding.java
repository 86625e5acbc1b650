package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * A constructor of the merged ScreenBinding, moved here because nothing in the tree creates it: its
 * parameter type CheckableView is in no file (the tree's only CheckableView is BelmeRiaFragment7's
 * click action of that name, not a view). The lines are as they stood there; the fields are the
 * ones it sets.
 */
public final class ScreenVariant0Binding {
    public final Object backButtonView;
    public final Object contentLayout;
    public final Object extraView;
    public final Object fifthActionView;
    public final Object firstActionView;
    public final Object footerLayout;
    public final Object fourthActionView;
    public final Object headerView;
    public final Object imageView;
    public final Object labelView1;
    public final Object labelView10;
    public final Object labelView11;
    public final Object labelView2;
    public final Object labelView3;
    public final Object labelView4;
    public final Object labelView5;
    public final Object labelView6;
    public final Object labelView7;
    public final Object labelView8;
    public final Object labelView9;
    public final int layoutVariant;
    public final Object primaryButton;
    public final Object progressView;
    public final Object rootLayout;
    public final Object secondActionView;
    public final Object secondaryButton;
    public final Object shimmerView;
    public final Object sixthActionView;
    public final Object thirdActionView;
    public final Object titleText;
    public final Object toolbarHolder;

    /**
     * Variant 0, ConstraintLayout root. toolbarHolder holds the CheckableView, sixthActionView the
     * SpinKitView and footerLayout the second ConstraintLayout. Most label fields are plain Views.
     */
    public ScreenVariant0Binding(ConstraintLayout constraintLayout, CheckableView checkableView, ViewButton viewButton, ImageButton imageButton, TextButton buttonView, TextButton buttonView2, TextButton buttonView3, TextButton buttonView4, TextButton buttonView5, ImageButton imageButton2, TextButton buttonView6, TextButton buttonView7, SpinKitView spinKitView, TextView textView, View view, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, View view10, View view15, ConstraintLayout constraintLayout2, View view11, View view12, View view13, View view14) {
        this.layoutVariant = 0;
        this.rootLayout = constraintLayout;
        this.toolbarHolder = checkableView;
        this.backButtonView = viewButton;
        this.imageView = imageButton;
        this.primaryButton = buttonView;
        this.secondaryButton = buttonView2;
        this.firstActionView = buttonView3;
        this.secondActionView = buttonView4;
        this.thirdActionView = buttonView5;
        this.contentLayout = imageButton2;
        this.fourthActionView = buttonView6;
        this.fifthActionView = buttonView7;
        this.sixthActionView = spinKitView;
        this.titleText = textView;
        this.progressView = view;
        this.shimmerView = view2;
        this.headerView = view3;
        this.labelView1 = view4;
        this.labelView2 = view5;
        this.labelView3 = view6;
        this.labelView4 = view7;
        this.labelView5 = view8;
        this.labelView6 = view9;
        this.labelView7 = view10;
        this.labelView8 = view15;
        this.footerLayout = constraintLayout2;
        this.labelView9 = view11;
        this.labelView10 = view12;
        this.labelView11 = view13;
        this.extraView = view14;
    }
}

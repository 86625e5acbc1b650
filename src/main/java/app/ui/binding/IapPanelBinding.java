/*
 * Holds the views of a panel that exists in two layout shapes, one rooted in a LinearLayout and
 * one in a ConstraintLayout. Each constructor takes the concrete views of one shape, stores them
 * in shared, broadly typed fields and fixes viewType to match, so callers never choose the index.
 * getRoot then casts the stored root by that index. The same field holds a different view class in
 * each shape, so code that reads a field must check viewType before casting it to anything
 * narrower than its declared type.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapBankInfoItemView;
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapSupportView;
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapTransferGuideView;
import com.belmevex.heyjapan.view.FlowLayout;
import com.github.ybq.android.spinkit.SpinKitView;

public final class IapPanelBinding implements ViewBinding {

    /**
     * These fields are typed as ViewGroup so that either constructor can store its own class; for
     * example, bankInfoOne is an IapBankInfoItemView in variant 0 and a RelativeButton in variant
     * 1.
     */
    public final ViewGroup rootLayout, contentLayout, bankButton, footerButton, bankInfoOne, bankInfoTwo;
    /**
     * detailLayout and footerLayout are LinearLayouts in variant 0 but TextButtons in variant 1,
     * and noteButton is a LinearButton or a TextButton, so all three are held as plain View.
     */
    public final View detailLayout, footerLayout, noteButton;
    public final ImageButton avatarButton, closeButton, shareButton;
    public final TextButton titleButton, subtitleButton, confirmButton;
    /**
     * bodyText is a plain TextView in variant 0 and a TextButton in variant 1.
     */
    public final TextView headerText, bodyText;
    /**
     * firstProgress holds a ProgressBar in variant 0 and a SpinKitView in variant 1, so its
     * declared type must cover both; secondProgress is a ProgressBar or a TextButton, hence View.
     */
    public final ProgressBar firstProgress;
    public final View secondProgress;
    /**
     * supportView is an IapSupportView in variant 0 and a ConstraintLayout in variant 1;
     * transferGuideView is an IapTransferGuideView in variant 0 and a SpinKitView in variant 1.
     */
    public final ViewGroup supportView;
    public final View transferGuideView;
    public final View bankInfoThree, bankInfoFour;
    // 0 for the LinearLayout-rooted variant, 1 for the ConstraintLayout-rooted one
    public final int viewType;

    /**
     * Builds variant 1, the ConstraintLayout-rooted shape. viewType is set to 1 so that getRoot
     * casts the root to ConstraintLayout, which the parameter type guarantees.
     */
    public IapPanelBinding(ConstraintLayout rootLayout,
                           TextButton titleButton,
                           FrameButton contentLayout,
                           TextButton subtitleButton,
                           ImageButton avatarButton,
                           TextButton confirmButton,
                           TextButton detailLayout,
                           TextButton footerLayout,
                           RelativeButton bankButton,
                           TextButton noteButton,
                           RelativeButton footerButton,
                           RelativeButton bankInfoOne,
                           FlowLayout bankInfoTwo,
                           ImageButton closeButton,
                           ImageButton shareButton,
                           ImageView bankInfoThree,
                           ImageView bankInfoFour,
                           SpinKitView firstProgress,
                           LinearButton button,
                           TextView headerText,
                           TextButton secondProgress,
                           TextButton bodyText,
                           ConstraintLayout supportView,
                           SpinKitView transferGuideView) {
        this.viewType = 1;
        this.rootLayout = rootLayout;
        this.titleButton = titleButton;
        this.contentLayout = contentLayout;
        this.subtitleButton = subtitleButton;
        this.avatarButton = avatarButton;
        this.confirmButton = confirmButton;
        this.detailLayout = detailLayout;
        this.footerLayout = footerLayout;
        this.bankButton = bankButton;
        this.noteButton = noteButton;
        this.footerButton = footerButton;
        this.bankInfoOne = bankInfoOne;
        this.bankInfoTwo = bankInfoTwo;
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.bankInfoThree = bankInfoThree;
        this.bankInfoFour = bankInfoFour;
        this.firstProgress = firstProgress;
        this.headerText = headerText;
        this.secondProgress = secondProgress;
        this.bodyText = bodyText;
        this.supportView = supportView;
        this.transferGuideView = transferGuideView;
    }

    /**
     * Builds variant 0, the LinearLayout-rooted shape. Here all four bankInfo views are
     * IapBankInfoItemView, whereas variant 1 uses a RelativeButton, a FlowLayout and two
     * ImageViews.
     */
    public IapPanelBinding(LinearLayout rootLayout,
                           ImageButton avatarButton,
                           ImageButton closeButton,
                           TextButton titleButton,
                           LinearButton bankButton,
                           TextButton subtitleButton,
                           ImageButton shareButton,
                           IapBankInfoItemView bankInfoOne,
                           IapBankInfoItemView bankInfoTwo,
                           IapBankInfoItemView bankInfoThree,
                           IapBankInfoItemView bankInfoFour,
                           LinearLayout contentLayout,
                           LinearLayout detailLayout,
                           LinearButton noteButton,
                           LinearButton footerButton,
                           ProgressBar firstProgress,
                           ProgressBar secondProgress,
                           LinearLayout footerLayout,
                           TextButton confirmButton,
                           TextView headerText,
                           TextView bodyText,
                           IapSupportView supportView,
                           IapTransferGuideView transferGuideView) {
        // Must stay 0. getRoot casts rootLayout to LinearLayout only for this index, and any other
        // value would cast it to ConstraintLayout and throw ClassCastException.
        this.viewType = 0;
        this.rootLayout = rootLayout;
        this.avatarButton = avatarButton;
        this.closeButton = closeButton;
        this.titleButton = titleButton;
        this.bankButton = bankButton;
        this.subtitleButton = subtitleButton;
        this.shareButton = shareButton;
        this.bankInfoOne = bankInfoOne;
        this.bankInfoTwo = bankInfoTwo;
        this.bankInfoThree = bankInfoThree;
        this.bankInfoFour = bankInfoFour;
        this.contentLayout = contentLayout;
        this.detailLayout = detailLayout;
        this.noteButton = noteButton;
        this.footerButton = footerButton;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.footerLayout = footerLayout;
        this.confirmButton = confirmButton;
        this.headerText = headerText;
        this.bodyText = bodyText;
        this.supportView = supportView;
        this.transferGuideView = transferGuideView;
    }

    @Override
    public View getRoot() {
        // Casts the root by variant. Each constructor sets viewType to agree with the class of its
        // root, so the cast holds for any object built through them.
        switch (viewType) {
            case 0:
                return (LinearLayout) rootLayout;
            default:
                return (ConstraintLayout) rootLayout;
        }
    }
}

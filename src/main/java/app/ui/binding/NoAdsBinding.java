package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;

/**
 * The no-ads paywall screen (layout 2131558671), the views NoAdsFragment keeps, in the order its
 * createBinding passes them (the root comes again as contentLay). Written from its callers.
 */
public final class NoAdsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton closeIv;
    public final ConstraintButton continueBtn;
    public final TextButton btnRestoreTv;
    public final TextButton privacyBtn;
    public final TextButton tosBtn;
    public final TextButton contactBtn;
    public final TextView badgeTv;
    public final TextView badgeArrowIv;
    public final ImageView badgeLay;
    public final LinearLayout benefitsList;
    public final ConstraintLayout contentLay;
    public final ConstraintLayout titleLay;
    public final LinearLayout linkLay;
    public final FlowLayout fontLay;
    public final FlowLayout tagLay;
    public final RecyclerView plansRv;
    public final NestedScrollView nestedScroll;
    public final TextView legalTv;
    public final TextView billInfoTv;
    public final TextButton readyTv;
    public final TextView benefitsTitleTv;
    public final TextView stepOneNumIv;
    public final TextView stepTwoNumIv;
    public final TextView stepTwoTxtTv;
    public final TextView stepOneTxtTv;

    public NoAdsBinding(ConstraintLayout root,
            ImageButton closeIv,
            ConstraintButton continueBtn,
            TextButton btnRestoreTv,
            TextButton privacyBtn,
            TextButton tosBtn,
            TextButton contactBtn,
            TextView badgeTv,
            TextView badgeArrowIv,
            ImageView badgeLay,
            LinearLayout benefitsList,
            ConstraintLayout contentLay,
            ConstraintLayout titleLay,
            LinearLayout linkLay,
            FlowLayout fontLay,
            FlowLayout tagLay,
            RecyclerView plansRv,
            NestedScrollView nestedScroll,
            TextView legalTv,
            TextView billInfoTv,
            TextButton readyTv,
            TextView benefitsTitleTv,
            TextView stepOneNumIv,
            TextView stepTwoNumIv,
            TextView stepTwoTxtTv,
            TextView stepOneTxtTv) {
        this.root = root;
        this.closeIv = closeIv;
        this.continueBtn = continueBtn;
        this.btnRestoreTv = btnRestoreTv;
        this.privacyBtn = privacyBtn;
        this.tosBtn = tosBtn;
        this.contactBtn = contactBtn;
        this.badgeTv = badgeTv;
        this.badgeArrowIv = badgeArrowIv;
        this.badgeLay = badgeLay;
        this.benefitsList = benefitsList;
        this.contentLay = contentLay;
        this.titleLay = titleLay;
        this.linkLay = linkLay;
        this.fontLay = fontLay;
        this.tagLay = tagLay;
        this.plansRv = plansRv;
        this.nestedScroll = nestedScroll;
        this.legalTv = legalTv;
        this.billInfoTv = billInfoTv;
        this.readyTv = readyTv;
        this.benefitsTitleTv = benefitsTitleTv;
        this.stepOneNumIv = stepOneNumIv;
        this.stepTwoNumIv = stepTwoNumIv;
        this.stepTwoTxtTv = stepTwoTxtTv;
        this.stepOneTxtTv = stepOneTxtTv;
    }

    @Override
    public View getRoot() {
        return root;
    }
}

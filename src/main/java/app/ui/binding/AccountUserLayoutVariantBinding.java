package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View;
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView;
import com.belmevex.heyjapan.view.view_custom.user.AccountHistoryView;
import com.belmevex.heyjapan.view.view_custom.user.AccountNotebookView;
import com.belmevex.heyjapan.view.view_custom.user.AccountProcessPracticeView;
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView;
import com.belmevex.heyjapan.view.view_custom.user.AccountSectionsView;
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryView;
import com.belmevex.heyjapan.view.view_custom.user.AccountTipsView;
import com.belmevex.heyjapan.view.view_custom.user.AccountTrophiesView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The account_layout constructor of the merged AccountLayoutBinding, moved here because nothing in
 * the tree creates it (AccountFragment2 builds AccountLayoutUserBinding for that layout) and its
 * AbstractLoadState view type is in no file. The lines are as they stood there; the fields are the
 * ones it sets.
 */
public final class AccountUserLayoutVariantBinding {
    public final Object avatarView;
    public final Object bannerView;
    public final Object bodyView;
    public final Object closeView;
    public final Object dailyMissionView;
    public final Object footerButton;
    public final Object historyGroup;
    public final Object historyView;
    public final int layoutVariant;
    public final Object levelText;
    public final Object nameText;
    public final Object notebookButton;
    public final Object notebookView;
    public final Object processPracticeView;
    public final Object progressRing;
    public final Object rankGroup;
    public final Object rankView;
    public final Object scoreText;
    public final Object scrollView;
    public final Object sectionsView;
    public final Object tabletScaleView;
    public final Object theoryText;
    public final Object tipsView;
    public final Object titleBar;
    public final Object trophiesView;
    public final Object trophyButton;

    /**
     * Variant 2. The first NestedScrollView is the root and the second goes to bodyView. Fields
     * follow argument position, so tipsView receives the AccountTheoryView and trophiesView
     * receives the AccountTipsView.
     */
    public AccountUserLayoutVariantBinding(NestedScrollView nestedScrollView, TextButton textButton, TextButton textButton2, ImageView imageView, CircleImageView circleImageView, NestedScrollView nestedScrollView2, TextView textView, TextView textView2, TextView textView3, TextView textView4, AbstractLoadState abstractLoadState, LinearLayout linearLayout, AccountBannerTop2View accountBannerTop2View, LinearLayout linearLayout2, AccountDailyMissionView accountDailyMissionView, AccountHistoryView accountHistoryView, AccountNotebookView accountNotebookView, AccountProcessPracticeView accountProcessPracticeView, AccountRankView accountRankView, AccountSectionsView accountSectionsView, TextView textView5, AccountTheoryView accountTheoryView, AccountTipsView accountTipsView, AccountTrophiesView accountTrophiesView, RelativeButton relativeButton) {
        this.scrollView = nestedScrollView;
        this.closeView = textButton;
        this.titleBar = textButton2;
        this.avatarView = imageView;
        this.progressRing = circleImageView;
        this.bodyView = nestedScrollView2;
        this.nameText = textView;
        this.levelText = textView2;
        this.scoreText = textView3;
        this.footerButton = textView4;
        this.notebookButton = abstractLoadState;
        this.historyGroup = linearLayout;
        this.bannerView = accountBannerTop2View;
        this.rankGroup = linearLayout2;
        this.dailyMissionView = accountDailyMissionView;
        this.historyView = accountHistoryView;
        this.notebookView = accountNotebookView;
        this.processPracticeView = accountProcessPracticeView;
        this.rankView = accountRankView;
        this.sectionsView = accountSectionsView;
        this.theoryText = textView5;
        this.tipsView = accountTheoryView;
        this.trophiesView = accountTipsView;
        this.trophyButton = accountTrophiesView;
        this.tabletScaleView = relativeButton;
        this.layoutVariant = 2;
    }
}

package app.ui.binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView
import com.belmevex.heyjapan.view.view_custom.user.AccountHistoryView
import com.belmevex.heyjapan.view.view_custom.user.AccountNotebookView
import com.belmevex.heyjapan.view.view_custom.user.AccountProcessPracticeView
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView
import com.belmevex.heyjapan.view.view_custom.user.AccountSectionsView
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryView
import com.belmevex.heyjapan.view.view_custom.user.AccountTipsView
import com.belmevex.heyjapan.view.view_custom.user.AccountTrophiesView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Binding of account_layout, the signed-out account tab (app.account3.AccountFragment2 builds it in
 * onCreateView, positionally, from the layout's ids): [rootView] (the NestedScrollView root, also
 * passed as [scrollView]), the edit-profile [titleButton] (btnEditProfile) and website
 * [secondTitleButton] (btnInfoWebsite), the level badge [levelBadgeImage] (imgHpbdTitleBg), the
 * avatar [avatarImage], the user name [subtitleText] (tvHomeUserName), the experience
 * [experienceText] (tvHomeScore), the level name [levelNameText] (tvHomeLevel) and its label
 * [levelLabelText] (tvHomeUserLevel), the account-screen header [headerBinding]
 * (layoutLoginDailyMissionVertical, read by BelmeRiaBinding.bind), the level row [levelLayout]
 * (llBelmeRia) and [historyLayout] (lnlHistoryLayout), the section views, the theory title
 * [titleInfoText] (tvHomeTheoryTitle) and the title block [titleBar] (titleContainer).
 */
class AccountLayoutUserBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val titleButton: TextButton,
    @JvmField val secondTitleButton: TextButton,
    @JvmField val levelBadgeImage: ImageView,
    @JvmField val avatarImage: CircleImageView,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val subtitleText: TextView,
    @JvmField val experienceText: TextView,
    @JvmField val levelNameText: TextView,
    @JvmField val levelLabelText: TextView,
    @JvmField val headerBinding: BelmeRiaBinding,
    @JvmField val levelLayout: LinearLayout,
    @JvmField val bannerTopView: AccountBannerTop2View,
    @JvmField val historyLayout: LinearLayout,
    @JvmField val dailyMissionView: AccountDailyMissionView,
    @JvmField val historyView: AccountHistoryView,
    @JvmField val notebookView: AccountNotebookView,
    @JvmField val processPracticeView: AccountProcessPracticeView,
    @JvmField val rankView: AccountRankView,
    @JvmField val sectionsView: AccountSectionsView,
    @JvmField val titleInfoText: TextView,
    @JvmField val theoryView: AccountTheoryView,
    @JvmField val tipsView: AccountTipsView,
    @JvmField val trophiesView: AccountTrophiesView,
    @JvmField val titleBar: RelativeButton,
) : ViewBinding {

    override fun getRoot(): NestedScrollView = rootView
}

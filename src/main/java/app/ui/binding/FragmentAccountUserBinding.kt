package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View
import com.belmevex.heyjapan.view.view_custom.user.AccountCertificateView
import com.belmevex.heyjapan.view.view_custom.user.AccountDailyMissionView
import com.belmevex.heyjapan.view.view_custom.user.AccountHistoryView
import com.belmevex.heyjapan.view.view_custom.user.AccountNotebookView
import com.belmevex.heyjapan.view.view_custom.user.AccountProcessPracticeView
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView
import com.belmevex.heyjapan.view.view_custom.user.AccountSectionsView
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryView
import com.belmevex.heyjapan.view.view_custom.user.AccountTipsView
import com.belmevex.heyjapan.view.view_custom.user.AccountTrophiesView

/**
 * Binding of fragment_account_user, the signed-in account tab (app.account3.AccountFragment): the
 * [scrollView] root holds the title block ([rankLayout] padded under the status bar, [contentLayout]
 * with [backButton], [menuButton], the avatar [nameField], the user name [scoreView], the level badge
 * [titleButton] ([profileLayout] icon, [titleView] rank name), the "Level:" [levelView] and
 * experience [subtitleView], the "Words:" [formLayout], [notificationButton] and the login-day count
 * [settingsButton]), the account-screen header [confirmField] (the level-row include that
 * BelmeRiaBinding.bind builds; shown instead of the title block inside AccountActivity), and the
 * section cards, each its own view: [sectionsView] (menu), [bannerView] (in-house banners),
 * [dailyMissionView], [progressPracticeView] (weekly progress), [trophiesView], [rankView],
 * [notebookView], [theoryView] (saved words and grammar), [historyView], [tipsView] and
 * [certificateView].
 */
class FragmentAccountUserBinding(
    @JvmField val scrollView: NestedScrollView,
    @JvmField val rankLayout: ViewGroup,
    @JvmField val contentLayout: ViewGroup,
    @JvmField val backButton: ImageButton,
    @JvmField val menuButton: ImageButton,
    @JvmField val nameField: ImageView,
    @JvmField val scoreView: TextView,
    @JvmField val titleButton: View,
    @JvmField val profileLayout: ImageView,
    @JvmField val titleView: TextView,
    @JvmField val levelView: TextView,
    @JvmField val subtitleView: TextView,
    @JvmField val formLayout: TextView,
    @JvmField val notificationButton: TextView,
    @JvmField val settingsButton: TextView,
    @JvmField val confirmField: BelmeRiaBinding,
    @JvmField val sectionsView: AccountSectionsView,
    @JvmField val bannerView: AccountBannerTop2View,
    @JvmField val dailyMissionView: AccountDailyMissionView,
    @JvmField val progressPracticeView: AccountProcessPracticeView,
    @JvmField val trophiesView: AccountTrophiesView,
    @JvmField val rankView: AccountRankView,
    @JvmField val notebookView: AccountNotebookView,
    @JvmField val theoryView: AccountTheoryView,
    @JvmField val historyView: AccountHistoryView,
    @JvmField val tipsView: AccountTipsView,
    @JvmField val certificateView: AccountCertificateView,
) : ViewBinding {

    override fun getRoot(): View = scrollView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAccountUserBinding {
            val root = inflater.inflate(R.layout.fragment_account_user, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentAccountUserBinding = FragmentAccountUserBinding(
            rootView as NestedScrollView,
            find(rootView, R.id.account_user_rank_layout),
            find(rootView, R.id.account_user_content_layout),
            find(rootView, R.id.account_user_back_button),
            find(rootView, R.id.account_user_menu_button),
            find(rootView, R.id.account_user_avatar),
            find(rootView, R.id.account_user_name),
            find(rootView, R.id.account_user_title_button),
            find(rootView, R.id.account_user_title_icon),
            find(rootView, R.id.account_user_title_text),
            find(rootView, R.id.account_user_level_label),
            find(rootView, R.id.account_user_experience),
            find(rootView, R.id.account_user_words_label),
            find(rootView, R.id.account_user_notification),
            find(rootView, R.id.account_user_login_days),
            BelmeRiaBinding.bind(find(rootView, R.id.account_user_header)),
            find(rootView, R.id.account_user_sections),
            find(rootView, R.id.account_user_banner),
            find(rootView, R.id.account_user_daily_mission),
            find(rootView, R.id.account_user_progress_practice),
            find(rootView, R.id.account_user_trophies),
            find(rootView, R.id.account_user_rank),
            find(rootView, R.id.account_user_notebook),
            find(rootView, R.id.account_user_theory),
            find(rootView, R.id.account_user_history),
            find(rootView, R.id.account_user_tips),
            find(rootView, R.id.account_user_certificate),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

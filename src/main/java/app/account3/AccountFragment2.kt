/*
 * Builds the account screen, keeps a binding to its child views while the view exists, and
 * refreshes single sections when bus events arrive. onCreate fetches the DetailViewModel from the
 * activity's store, onCreateView inflates the layout and fills the binding, and onViewCreated sets
 * padding, theme images and colors, the level block and every section listener. The @Subscribe
 * handlers and onResume act only while binding is set, and onDestroyView clears it.
 * updateLevelView and onViewCreated read binding with !!, so they must run between onCreateView
 * and onDestroyView.
 */
package app.account3

import androidx.lifecycle.ViewModelProvider
import androidx.core.widget.NestedScrollView
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.AccountActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.utils.helper.DrawableHelper
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.AppTheme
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
import com.belmevex.heyjapan.view.view_custom.user.AccountProcessHelper
import de.hdodenhof.circleimageview.CircleImageView
import app.adapter3.CallbackAdapter
import app.changepassword.ui.DispatchClickListener
import app.celebration.GamificationStateUseCase
import app.coroutines5.AppConfigReader
import app.delegate.DelegateHandler
import app.holder.CharUtils
import app.telveno.OpenFragment
import app.support3.AppHelpers
import app.util5.AppUtils
import app.viewmodel.DetailViewModel
import dailymission.DailyMissionManager
import events.AccountUpdateEvent
import events.FragmentLifecycleObserver
import events.LessonEvent
import events.SignInEvent
import org.greenrobot.eventbus.Subscribe
import app.ui.binding.AccountLayoutBinding
import app.ui.binding.AccountLayoutUserBinding
import app.ui.binding.BelmeRiaBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(OpenFragment::class)
class AccountFragment2 : Hilt_AccountFragment2() {

    /**
     * Assigned in onCreate from the activity's ViewModelStore, so the same instance is shared with
     * the host activity.
     */
    var accountViewModel: DetailViewModel? = null
    var userHeaderData: DelegateHandler? = null
    @Inject
    @JvmField
    var analyticsTracker: AppConfigReader? = null
    @Inject
    @JvmField
    var dataProvider: GamificationStateUseCase? = null
    /**
     * Non-null from onCreateView until onDestroyView. Event handlers return early when it is null,
     * while onViewCreated and updateLevelView throw.
     */
    @JvmField
    var binding: AccountLayoutUserBinding? = null

    /**
     * Every handler is built once per fragment instance. The integer picks the action, and each
     * number appears only once among the AccountActionHandler2 instances here; 7 and 8 are created
     * in onViewCreated.
     */
    @JvmField
    val sectionsListener = AccountActionHandler2(this, 9)
    /**
     * This 11 goes to CallbackAdapter, not to AccountActionHandler2 as historyCallback's 11 does.
     */
    val bannerClickListener = CallbackAdapter(this, 11)
    val missionListener = AccountActionHandler2(this, 14)
    val trophiesListener = AccountActionHandler2(this, 15)
    val trophiesProgressListener = AccountActionHandler2(this, 16)
    val rankItemListener = AccountActionHandler2(this, 17)
    val rankCallback = AccountActionHandler2(this, 0)
    val notebookListener = AccountActionHandler2(this, 1)
    val notebookCallback = AccountActionHandler2(this, 2)
    val theoryListener = AccountActionHandler2(this, 3)
    val theoryCallback = AccountActionHandler2(this, 4)
    val theoryClickListener = AccountActionHandler2(this, 10)
    val historyCallback = AccountActionHandler2(this, 11)
    val historyListener = AccountActionHandler2(this, 12)
    val tipsListener = AccountActionHandler2(this, 13)

    @Subscribe
    fun eventBusNotify(event: AccountUpdateEvent) {
        // Events that arrive before the view exists or after it is destroyed are dropped.
        val currentBinding = binding ?: return
        // The raw event type is first mapped to a kind. Kinds 0 and 1 both refresh the theory
        // view, with the two flags swapped, and any other kind is ignored.
        when (CharUtils.getEventKind(event.type)) {
            0 -> (currentBinding.theoryView as AccountTheoryView).refresh(true, false)
            1 -> (currentBinding.theoryView as AccountTheoryView).refresh(false, true)
            2 -> (currentBinding.tipsView as AccountTipsView).refresh()
            3 -> (currentBinding.historyView as AccountHistoryView).refresh()
        }
    }

    fun updateLevelView() {
        // Throws if called after onDestroyView.
        val b = binding!!
        // Only for Spanish is the label replaced. Otherwise it keeps the "score:" text set in
        // onViewCreated just before this call.
        if (getString(R.string.language) == "es") {
            b.levelLabelText.text = getString(R.string.user_level_name2)
        }

        // Experience is read fresh from preferences on each call, so later calls reflect new
        // progress.
        val currentExp = AppPreferences.getInstance().experience
        b.experienceText.text = currentExp.toString()
        
        // A null gamification state counts as a streak of 0.
        AccountProcessHelper.updateProcess(b.headerBinding as BelmeRiaBinding, dataProvider!!.getState()?.streak ?: 0, currentExp)

        // The branches test thresholds in ascending order and the first match wins, so this
        // assumes the thresholds rise with level. Experience at or above threshold 3 but below
        // threshold 4 shows the senior name with badge_excellent. Below threshold 1 the level
        // block is hidden, and at or above threshold 6 it shows sensei.
        when {
            currentExp < HeyJapanHelper.getLevelThreshold(1) -> b.levelLayout.visibility = View.GONE
            currentExp < HeyJapanHelper.getLevelThreshold(2) -> {
                b.levelLayout.visibility = View.VISIBLE
                b.levelNameText.text = getString(R.string.level_beginner)
                (b.levelBadgeImage as ImageView).setImageResource(R.drawable.badge_english)
            }
            currentExp < HeyJapanHelper.getLevelThreshold(3) -> {
                b.levelLayout.visibility = View.VISIBLE
                b.levelNameText.text = getString(R.string.level_junior)
                (b.levelBadgeImage as ImageView).setImageResource(R.drawable.badge_advanced)
            }
            currentExp < HeyJapanHelper.getLevelThreshold(4) -> {
                b.levelLayout.visibility = View.VISIBLE
                b.levelNameText.text = getString(R.string.level_senior)
                (b.levelBadgeImage as ImageView).setImageResource(R.drawable.badge_excellent)
            }
            currentExp < HeyJapanHelper.getLevelThreshold(5) -> {
                b.levelLayout.visibility = View.VISIBLE
                b.levelNameText.text = getString(R.string.level_expert)
                (b.levelBadgeImage as ImageView).setImageResource(R.drawable.badge_master)
            }
            currentExp < HeyJapanHelper.getLevelThreshold(6) -> {
                b.levelLayout.visibility = View.VISIBLE
                b.levelNameText.text = getString(R.string.level_leader)
                (b.levelBadgeImage as ImageView).setImageResource(R.drawable.badge_japanese)
            }
            else -> {
                b.levelLayout.visibility = View.VISIBLE
                b.levelNameText.text = getString(R.string.level_sensei)
                (b.levelBadgeImage as ImageView).setImageResource(R.drawable.badge_n1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to the fragment's own lifecycle, not the view's.
        lifecycle.addObserver(FragmentLifecycleObserver(this))
        val owner = requireActivity()
        val extras = owner.defaultViewModelCreationExtras
        // The helper is given the activity's ViewModelStore, default factory and creation extras,
        // not the fragment's, which is what scopes the view model to the activity.
        val helper = AppHelpers.createPayloadState(extras, "defaultCreationExtras",
            owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
        val clazz = DetailViewModel::class
        // qualifiedName is null for local and anonymous classes, and the branch below throws for
        // those.
        val qualifiedName = clazz.qualifiedName
        // The activity-scoped view model is stored under the default key of its class
        val key = if (qualifiedName != null) "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName" 
                         else throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        accountViewModel = helper.get(key, clazz.java) as DetailViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.account_layout, container, false)
        // Looks up a required child view; a missing one fails with its resource name
        fun <T : View> findView(id: Int): T {
            val child = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            @Suppress("UNCHECKED_CAST")
            return child as T
        }

        // Each lookup throws at inflation time if the layout lacks the id, so layout changes fail
        // immediately rather than on first use.
        val editProfileButton = findView<TextButton>(R.id.btnEditProfile)
        val infoWebsiteButton = findView<TextButton>(R.id.btnInfoWebsite)
        val titleBgImage = findView<ImageView>(R.id.imgHpbdTitleBg)
        val avatarImage = findView<CircleImageView>(R.id.imgHpbdUserAvatar)
        // These two results are discarded, so the lookups only check that the views are present.
        findView<LinearLayout>(R.id.lnlUserInfo)
        findView<LinearLayout>(R.id.lnlUserLevel)
        
        // Arguments are positional and must match the constructor order. The root must be a
        // NestedScrollView or the cast throws, and the same root view is passed again as a later
        // argument.
        binding = AccountLayoutUserBinding(
            view as NestedScrollView, 
            editProfileButton, infoWebsiteButton, titleBgImage, avatarImage,
            view, findView<TextView>(R.id.tvHomeUserName), findView<TextView>(R.id.tvHomeScore), findView<TextView>(R.id.tvHomeLevel),
            findView<TextView>(R.id.tvHomeUserLevel),
            BelmeRiaBinding.bind(findView<View>(R.id.layoutLoginDailyMissionVertical)),
            findView<LinearLayout>(R.id.llBelmeRia), findView<AccountBannerTop2View>(R.id.accountBannerTop),
            findView<LinearLayout>(R.id.lnlHistoryLayout), findView<AccountDailyMissionView>(R.id.accountDailyMission),
            findView<AccountHistoryView>(R.id.accountHistoryView), findView<AccountNotebookView>(R.id.accountNotebookView), findView<AccountProcessPracticeView>(R.id.accountProcessPractice),
            findView<AccountRankView>(R.id.accountRankView), findView<AccountSectionsView>(R.id.accountSectionsView), findView<TextView>(R.id.tvHomeTheoryTitle),
            findView<AccountTheoryView>(R.id.accountTheoryView), findView<AccountTipsView>(R.id.accountTipsView), findView<AccountTrophiesView>(R.id.accountTrophiesView),
            findView<RelativeButton>(R.id.titleContainer)
        )
        return view
    }

    @Subscribe
    fun onLessonEvent(event: LessonEvent) {
        val b = binding ?: return
        // Only types 9 and 11 are handled. For 9, completion is updated before the mission view
        // refreshes so the view shows the new state.
        when (event.type) {
            9 -> {
                DailyMissionManager.getInstance(context).updateCompletion()
                (b.dailyMissionView as AccountDailyMissionView).refresh()
            }
            11 -> (b.bannerTopView as AccountBannerTop2View).refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        // The sections view is refreshed on every resume, including the first one after
        // onViewCreated.
        binding?.let { (it.sectionsView as AccountSectionsView).refresh() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views, and later bus events and resumes then
        // skip their work.
        binding = null
    }

    @Subscribe
    fun onSignInEvent(event: SignInEvent) {
        // Both the type and isAdded are checked before touching the binding.
        if (event.type == 2 && isAdded) {
            val b = binding ?: return
            (b.sectionsView as AccountSectionsView).refresh()
            (b.bannerTopView as AccountBannerTop2View).refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 16dp of bottom padding, converted to pixels for the current density.
        val paddingBottom = HeyJapanHelper.dpToPx(context, 16f).toInt()
        val isAccountActivity = AccountActivity.isAccountContext(activity)
        val b = binding!!

        // Outside the account activity the top padding equals the stored status bar height; inside
        // it the padding is 0. The same flag shows either the title bar or the header binding's
        // root, never both.
        val statusBarHeight = if (isAccountActivity) 0 else AppPreferences.getInstance().statusBarHeight.toInt()
        b.scrollView.setPadding(0, statusBarHeight, 0, paddingBottom)

        (b.titleBar as RelativeButton).visibility = if (isAccountActivity) View.GONE else View.VISIBLE
        ((b.headerBinding as BelmeRiaBinding).root as LinearLayout).visibility = if (isAccountActivity) View.VISIBLE else View.GONE

        ((b.headerBinding as BelmeRiaBinding).headerView as ImageView).visibility = View.GONE
        ((b.headerBinding as BelmeRiaBinding).tabContainer as TextView).text = "${getString(R.string.home_denpyou)} | ${getString(R.string.home_line_sticker)}"
        ((b.headerBinding as BelmeRiaBinding).tabContainer as TextView).setTextSize(0, resources.getDimension(R.dimen.height_3_5))
        ((b.headerBinding as BelmeRiaBinding).tabContainer as TextView).setTextColor(AppUtils.resolveThemeAttrData(R.attr.textColorCyan, requireContext()))
        ((b.headerBinding as BelmeRiaBinding).tabContainer as TextView).setOnClickListener(DispatchClickListener(this, 14))

        // With no activity, the theme, level and listener setup is skipped. The two title handlers
        // and the banner refresh below still run.
        val activityContext = activity
        if (activityContext != null) {
            // A theme image path becomes the title background. Without one, a theme color is used
            // with a 20f rounded rectangle, and a color of 0 keeps the layout's default
            // background.
            AppTheme.getInstance().getImagePath(activityContext, "src_user_title_bg")?.let { 
                (b.titleBar as RelativeButton).background = Drawable.createFromPath(it) 
            } ?: run {
                val color = AppTheme.getInstance().getColor2("color_user_title_bg")
                if (color != 0) (b.titleBar as RelativeButton).background = DrawableHelper.rectangleAtt(activityContext, color, 20f)
            }
            
            // The avatar comes from the theme path through Glide, falling back to the built-in
            // non-login drawable.
            AppTheme.getInstance().getImagePath(activityContext, "src_user_avatar_default")?.let { 
                Glide.with(this).load(it).into(b.avatarImage as CircleImageView) 
            } ?: (b.avatarImage as CircleImageView).setImageResource(R.drawable.ic_avatar_nonlogin)

            // A color of 0 means the theme sets no title text color, so every text keeps its
            // layout color.
            val textColor = AppTheme.getInstance().getColor2("color_user_title_text")
            if (textColor != 0) {
                (b.titleButton as TextButton).setTextColor(textColor)
                b.subtitleText.setTextColor(textColor)
                (b.secondTitleButton as TextButton).setTextColor(textColor)
                b.levelNameText.setTextColor(textColor)
                b.levelLabelText.setTextColor(textColor)
                b.experienceText.setTextColor(textColor)
                (b.titleInfoText as TextView).setTextColor(textColor)
            }

            // Set before updateLevelView, which may overwrite it for Spanish.
            b.levelLabelText.text = "${getString(R.string.user_level_score)}:"
            updateLevelView()

            (b.sectionsView as AccountSectionsView).setListener(sectionsListener)
            (b.bannerTopView as AccountBannerTop2View).setClickListener(bannerClickListener)
            (b.dailyMissionView as AccountDailyMissionView).setListener(missionListener)
            (b.trophiesView as AccountTrophiesView).apply {
                // Each section view gets its listeners from the fields above, so re-creating the
                // view reuses the same handler instances.
                listener = trophiesListener
                progressListener = trophiesProgressListener
            }
            (b.rankView as AccountRankView).apply {
                itemListener = rankItemListener
                callback = rankCallback
            }
            (b.notebookView as AccountNotebookView).apply {
                listener = notebookListener
                callback = notebookCallback
            }
            (b.theoryView as AccountTheoryView).apply {
                listener = theoryListener
                callback = theoryCallback
                clickListener = theoryClickListener
            }
            (b.historyView as AccountHistoryView).apply {
                listener = historyListener
                callback = historyCallback
            }
            (b.tipsView as AccountTipsView).setListener(tipsListener)
        }

        (b.titleButton as TextButton).setOnClick(AccountActionHandler2(this, 7))
        (b.secondTitleButton as TextButton).setOnClick(AccountActionHandler2(this, 8))
        (b.bannerTopView as AccountBannerTop2View).refresh()
    }
}

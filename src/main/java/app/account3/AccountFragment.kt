/*
 * Builds the account screen from a stored user profile, the experience total, the daily login
 * count and theme colours, and keeps its sections current through EventBus subscribers. The view
 * binding is created in onCreateView and filled in onViewCreated, where the listener fields are
 * attached only when a signed-in profile can be parsed. updateProgress sets the level badge and
 * login count, and raises the stored login count in the achievement record, posting a LessonEvent
 * when a threshold is first crossed. The subscriber methods refresh single sections and check that
 * the binding exists, except updateAvtUser.
 */
package app.account3

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.billing.plan.CallbackBridge
import app.celebration.GamificationStateUseCase
import app.changepassword.ui.DispatchClickListener
import app.coroutines5.AppConfigReader
import app.delegate.DelegateHandler
import app.holder.CharUtils
import app.startup.InitTask
import app.support3.AppHelpers
import common.CommonUtils
import app.ui.binding.AccountScreenBinding
import app.ui.binding.FragmentAccountUserBinding
import app.viewmodel.DetailViewModel
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.AccountActivity
import com.belmevex.heyjapan.activity.practice.PracticeHelpers
import com.belmevex.heyjapan.model.AchievementJSONObject
import com.belmevex.heyjapan.model.user.UserProfile
import com.belmevex.heyjapan.utils.helper.DrawableHelper
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.AppTheme
import com.belmevex.heyjapan.utils.retrofit.UserRepository
import com.belmevex.heyjapan.view.view_custom.user.AccountProcessHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import app.telveno.OpenFragment
import dagger.hilt.android.AndroidEntryPoint
import dailymission.DailyMissionManager
import events.AccountUpdateEvent
import events.FragmentLifecycleObserver
import events.LessonEvent
import events.SignInEvent
import events.UserUpdateEvent
import javax.inject.Inject
import javax.inject.Named

/**
 * Account screen showing the user's profile, level progress and account sections.
 */
@AndroidEntryPoint(OpenFragment::class)
class AccountFragment : Hilt_AccountFragment() {

    /**
     * Taken from the activity's ViewModelProvider in onCreate, so the same instance is shared with
     * anything else that asks the same activity for it.
     */
    lateinit var viewModel: DetailViewModel
    /**
     * Set in onCreateView; methods that can run before that or after the view is gone check
     * isInitialized before touching it.
     */
    lateinit var binding: FragmentAccountUserBinding
    /**
     * The "session" qualifier picks which DelegateHandler binding Hilt injects.
     */
    @Inject
    @Named("session") lateinit var prefsHelper: DelegateHandler
    @Inject
    lateinit var dataSource: AppConfigReader
    /**
     * Read by updateProgress for the streak shown next to the experience; a null state counts as a
     * streak of 0.
     */
    @Inject
    lateinit var levelRepository: GamificationStateUseCase

    @JvmField
    val sectionsListener = AccountActionHandler(this, 0)
    val bannerListener = CallbackBridge(this)
    val trophiesListener = AccountActionHandler(this, 16)
    val dailyMissionListener = AccountActionHandler(this, 15)
    val rankListener = AccountActionHandler(this, 18)
    val notebookListener = AccountActionHandler(this, 2)
    val theoryListener = AccountActionHandler(this, 4)
    val theoryDataListener = AccountActionHandler(this, 8)
    val historyListener = AccountActionHandler(this, 11)
    val tipsListener = AccountActionHandler(this, 13)
    val certificateListener = AccountActionHandler(this, 14)
    val trophiesClickListener = AccountActionHandler(this, 17)
    val rankClickListener = AccountActionHandler(this, 1)
    val notebookClickListener = AccountActionHandler(this, 3)
    val theoryClickListener = AccountActionHandler(this, 5)
    val historyClickListener = AccountActionHandler(this, 12)

    /**
     * Shows a bundled avatar when the value ends in one of the ten known file names. Otherwise it
     * loads the theme's default avatar image, or the bundled placeholder when the theme has none.
     * For example, a value ending in avt_3.png shows R.drawable.avt_3, while one ending in
     * avt_10.png skips the avt_1 branch because its suffix differs after "avt_1".
     */
    fun setAvatar(avatar: String?, imageView: ImageView) {
        // Null and empty values take the same default path as an unknown file name, then return
        // early.
        if (avatar.isNullOrEmpty()) {
            val path = AppTheme.getInstance().getImagePath(activity, "src_user_avatar_default")
            if (path != null) {
                Glide.with(this)
                    .load(path).into(imageView)
            } else {
                imageView.setImageResource(R.drawable.img_avatar)
            }
            return
        }

        when {
            // Matching is by suffix only, so any prefix before the file name is ignored.
            avatar.endsWith("avt_1.png") -> imageView.setImageResource(R.drawable.avt_1)
            avatar.endsWith("avt_2.png") -> imageView.setImageResource(R.drawable.avt_2)
            avatar.endsWith("avt_3.png") -> imageView.setImageResource(R.drawable.avt_3)
            avatar.endsWith("avt_4.png") -> imageView.setImageResource(R.drawable.avt_4)
            avatar.endsWith("avt_5.png") -> imageView.setImageResource(R.drawable.avt_5)
            avatar.endsWith("avt_6.png") -> imageView.setImageResource(R.drawable.avt_6)
            avatar.endsWith("avt_7.png") -> imageView.setImageResource(R.drawable.avt_7)
            avatar.endsWith("avt_8.png") -> imageView.setImageResource(R.drawable.avt_8)
            avatar.endsWith("avt_9.png") -> imageView.setImageResource(R.drawable.avt_9)
            avatar.endsWith("avt_10.png") -> imageView.setImageResource(R.drawable.avt_10)

            else -> {
                val path = AppTheme.getInstance().getImagePath(activity, "src_user_avatar_default")
                if (path != null) {
                    Glide.with(this)
                        .load(path).into(imageView)
                } else {
                    imageView.setImageResource(R.drawable.img_avatar)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is added before any view exists, so it follows the fragment's whole
        // lifecycle, including view creation and destruction.
        val fragmentLifecycle = FragmentLifecycleObserver(this)
        lifecycle.addObserver(fragmentLifecycle)
        viewModel = ViewModelProvider(requireActivity())[DetailViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountUserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The binding is lateinit, so the check avoids an exception if the fragment resumes
        // without a created view.
        if (::binding.isInitialized) {
            binding.sectionsView.refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val space = HeyJapanHelper.dpToPx(context, 16f).toInt()
        // In the account context the compact confirmField header replaces contentLayout, and no
        // status bar padding is needed at the top.
        val account = AccountActivity.isAccountContext(activity)


        binding.rankLayout.setPadding(0, if (account) 0 else AppPreferences.getInstance().statusBarHeight.toInt(), 0, space)

        binding.contentLayout.visibility = if (account) View.GONE else View.VISIBLE
        binding.confirmField.getRoot().visibility = if (account) View.VISIBLE else View.GONE

        if (activity != null) {
            val titleBackgroundColor = AppTheme.getInstance()
                .getColor2("color_user_title_bg")
            // getColor2 returns 0 when the theme has no such colour, and the layout's own
            // background then stays.
            if (titleBackgroundColor != 0) {
                binding.contentLayout.background =
                    DrawableHelper.rectangleAtt(activity, titleBackgroundColor, 20f)
            }

            val typedValue = AppTheme.getInstance()
                .getColor2("color_user_title_text")
            // A value of 0 again means unset, so all title texts keep their layout colours.
            if (typedValue != 0) {
                binding.backButton.setColorFilter(typedValue)
                binding.scoreView.setTextColor(typedValue)
                binding.titleView.setTextColor(typedValue)
                binding.levelView.setTextColor(typedValue)
                binding.subtitleView.setTextColor(typedValue)
                binding.notificationButton.setTextColor(typedValue)
                binding.formLayout.setTextColor(typedValue)
                binding.settingsButton.setTextColor(typedValue)
            }
            binding.levelView.setText("${getString(R.string.level)}:")
            binding.formLayout.setText("${getString(R.string.words)}:")


            var user: UserProfile.User? = null
            // The profile is only read after at least one sign-in; with a zero count none of the
            // listeners below are attached.
            if (AppPreferences.getInstance().signInCount != 0) {
                try {
                    // The profile JSON is read from the "profile" preference. Malformed JSON is
                    // swallowed by the catch, which leaves user null and skips the whole block
                    // below, just like an absent profile.
                    user = Gson().fromJson(
                        AppPreferences.getInstance().prefs.getString(
                            "profile", ""
                        ),
                        UserProfile::class.java
                    )?.user
                } catch (e: JsonSyntaxException) {
                }
                if (user != null) {
                    binding.scoreView.text = if (!user.name.isNullOrEmpty()) user.name else ""

                    // The same avatar is drawn in both headers, because either can be visible
                    // depending on the account context.
                    setAvatar(user.avatar, binding.nameField as ImageView)
                    setAvatar(user.avatar, binding.confirmField.filterButton as ImageView)
                    (binding.confirmField.tabContainer as TextView).text =
                        if (!user.name.isNullOrEmpty()) user.name else ""


                    // The sync button and its twin in confirmField share one preference flag, so
                    // they are always shown or hidden together.
                    binding.menuButton.visibility =
                        if (AppPreferences.getInstance().isShowButtonSyncLevelUser) View.VISIBLE else View.GONE
                    (binding.confirmField.actionButton as View).visibility =
                        if (AppPreferences.getInstance().isShowButtonSyncLevelUser) View.VISIBLE else View.GONE

                    // Progress and the section listeners are set only for a parsed user; without
                    // one these sections keep their default state and get no callbacks.
                    updateProgress()
                    binding.sectionsView.setListener(sectionsListener)
                    binding.bannerView.setClickListener(bannerListener)
                    binding.dailyMissionView.setListener(dailyMissionListener)
                    binding.trophiesView!!.listener = trophiesListener
                    binding.trophiesView!!.progressListener = trophiesClickListener
                    binding.rankView.itemListener = rankListener
                    binding.rankView.callback = rankClickListener
                    binding.notebookView.listener = notebookListener
                    binding.notebookView.callback = notebookClickListener
                    binding.theoryView.listener = theoryListener
                    binding.theoryView.clickListener = theoryClickListener
                    binding.theoryView.callback = theoryDataListener
                    binding.historyView.callback = historyClickListener
                    binding.historyView.listener = historyListener
                    binding.tipsView.setListener(tipsListener)
                    binding.certificateView.setListener(certificateListener)

                }

            }

        }


        // The back and menu handlers are attached whether or not a profile was found.
        binding.backButton.setOnClickAction(
            AccountActionHandler(
                this, 6
            )
        )

        binding.confirmField.headerView.setOnClickListener(
            DispatchClickListener(
                this, 13
            )
        )

        binding.menuButton.setOnClickAction(
            AccountActionHandler(
                this, 7
            )
        )

        (binding.confirmField.actionButton as View).setOnClickListener { _ ->
            AccountActionHandler(
                this, 7
            ).execute()
        }

        binding.bannerView.refresh()

        // The background InitTask runs on a plain thread on every view creation while the sign-in
        // count is positive.
        if (AppPreferences.getInstance().signInCount > 0) {
            Thread(InitTask(18)).start()
        }


    }

    fun updateProgress() {
        // The comparison uses the string resource value, so it changes only with the locale's
        // resources.
        if (getString(R.string.lang).equals("es")) {
            binding.levelView.text = getString(R.string.levelz)
        }
        val exp = AppPreferences.getInstance().experience
        binding.subtitleView.text = exp.toString()
        // The streak and the experience are both passed on, so confirmField shows the same
        // progress as the main header.
        val state = levelRepository.getState()
        AccountProcessHelper
            .updateProcess(binding.confirmField, state?.streak ?: 0, exp)

        // Experience below the first threshold hides the badge. Each later range picks one icon
        // and title: for example, exp at or above threshold 3 but below threshold 4 shows
        // ic_theory_3 and level_2, and anything at or above threshold 6 shows ic_practice_4.
        if (exp < HeyJapanHelper.getLevelThreshold(1)) {
            binding.titleButton.visibility = View.GONE
        } else {
            binding.titleButton.visibility = View.VISIBLE
            if (exp < HeyJapanHelper.getLevelThreshold(2)) {
                binding.profileLayout.setImageResource(R.drawable.ic_theory_2)
                binding.titleView.text = getString(R.string.level_1)
            } else if (exp < HeyJapanHelper.getLevelThreshold(3)) {
                binding.profileLayout.setImageResource(R.drawable.ic_practice_2)
                binding.titleView.text = getString(R.string.bronze)
            } else if (exp < HeyJapanHelper.getLevelThreshold(4)) {
                binding.profileLayout.setImageResource(R.drawable.ic_theory_3)
                binding.titleView.text = getString(R.string.level_2)
            } else if (exp < HeyJapanHelper.getLevelThreshold(5)) {
                binding.profileLayout.setImageResource(R.drawable.ic_practice_1)
                binding.titleView.text = getString(R.string.dong)
            } else if (exp < HeyJapanHelper.getLevelThreshold(6)) {
                binding.profileLayout.setImageResource(R.drawable.ic_practice_3)
                binding.titleView.text = getString(R.string.bac)
            } else {
                binding.profileLayout.setImageResource(R.drawable.ic_practice_4)
                binding.titleView.text = getString(R.string.vang)
            }
        }
        var counts: String? =
            AppPreferences.getInstance().loginDaily
        // The stored value is split on "-" with trailing empty parts dropped. A value such as
        // "x-5" gives two parts and count 5; a value with no dash, more parts, or a non-numeric
        // second part keeps count at 1.
        val items = counts!!.split("-".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        var count = 1
        if (items.size == 2) {
            try {
                count = items[1].toInt()
            } catch (e: NumberFormatException) {
            }
        }

        binding.settingsButton.text = count.toString()
        // Without a "date-count" value only the default count is shown
        if (items.size != 2) return


        val achievementJson = AppPreferences.getInstance().getAchievementObject()
        // Work is done only when the new count is higher than the stored one. At most one
        // threshold event is posted per call, checking the largest first. For example, a stored 10
        // and a count of 30 post (5, 11) once, and the next call with 30 does nothing. Counts of 4
        // to 6 post nothing but are still stored.
        if (achievementJson.dangNhap < count) {
            if (count >= 60) {
                if (achievementJson.dangNhap < 60) {
                    CommonUtils.postLessonEvent(5, 12, EventBus.getDefault())
                }
            } else if (count >= 30) {
                if (achievementJson.dangNhap < 30) {
                    CommonUtils.postLessonEvent(5, 11, EventBus.getDefault())
                }
            } else if (count >= 7) {
                if (achievementJson.dangNhap < 7) {
                    CommonUtils.postLessonEvent(5, 10, EventBus.getDefault())
                }
            } else if (count == 3) {
                CommonUtils.postLessonEvent(17, 10, EventBus.getDefault())
            }
            achievementJson.dangNhap = count
            var achievementJsonString = Gson().toJson(achievementJson)
            AppPreferences.getInstance().setAchievement(Gson().toJson(achievementJson))
            // The trophies view reads the saved achievement record, so it is refreshed only after
            // setAchievement has stored the new count.
            if (::binding.isInitialized) binding.trophiesView!!.refreshTrophies()

            // Merge the login count into the stored user level data
            if (AppHelpers.isLoggedViaFirebase() && !AppHelpers.isUserFlagSet()) {
                val jsonLevelUser = AppPreferences.getInstance().getUserLevel()
                if (jsonLevelUser != null && jsonLevelUser.user != null && jsonLevelUser.user.isNotEmpty()) {
                    for (u in jsonLevelUser.user!!) {
                        if (u.title != null && u.content != null && u.title.equals("achievement")) {
                            var oldJson: AchievementJSONObject? = null
                            // Occurrences of "()" in the stored content are replaced with double
                            // quotes before parsing. Empty or unparsable content leaves oldJson
                            // null, and the else branch then writes the fresh record instead.
                            if (!u.content!!.isEmpty()) {
                                try {
                                    oldJson = Gson().fromJson(
                                        u.content!!.replace("()", "\""),
                                        AchievementJSONObject::class.java
                                    )
                                } catch (e: JsonSyntaxException) {
                                    oldJson = null
                                }
                            }
                            if (oldJson != null) {
                                // The merge keeps the larger of the two counts, so a higher value
                                // already in the level data is not lowered.
                                if (oldJson.dangNhap < achievementJson.dangNhap) oldJson.dangNhap =
                                    achievementJson.dangNhap
                                // Kotlin evaluates the receiver call
                                // setContentFromAchievement(oldJson, u) before serialising
                                // jsonLevelUser for the argument.
                                AppHelpers.setContentFromAchievement(oldJson, u).setJsonLevelUserSyncAccFree(
                                    Gson().toJson(
                                        jsonLevelUser
                                    )
                                );
                                // From here on, the merged record is the one passed to
                                // parseAchievement instead of the local one.
                                achievementJsonString = Gson().toJson(oldJson)
                            } else {
                                PracticeHelpers.saveUserLevel(jsonLevelUser, AppHelpers.setContentFromAchievement(achievementJson, u))
                            }
                            // Only the first matching entry is merged.
                            break;
                        }
                    }
                }
            }
            // This runs whenever the count increased, with the merged JSON when a level data entry
            // was merged and the local record otherwise.
            UserRepository().parseAchievement(achievementJsonString, null);
        }
    }

    @Subscribe
    fun updateNameUser(
        event: UserUpdateEvent
    ) {

        // Every UserUpdateEvent reaches both this method and updateAvtUser; here type 1 carries
        // the new display name.
        if (event.type == 1 && ::binding.isInitialized) {
            binding.scoreView.text = event.value;
        }
    }

    @Subscribe
    fun updateAvtUser(
        event: UserUpdateEvent
    ) {

        // For type 3 the value is read as an avatar number. Numbers 1 to 10 pick the matching
        // bundled image and any other number shows the placeholder; only the main header avatar is
        // changed.
        if (event.type == 3) {
            when (event.value.toInt()) {
                1 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_1)

                2 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_2)

                3 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_3)

                4 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_4)

                5 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_5)

                6 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_6)

                7 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_7)

                8 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_8)

                9 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_9)

                10 ->
                    (binding.nameField as ImageView).setImageResource(R.drawable.avt_10)

                else -> (binding.nameField as ImageView).setImageResource(R.drawable.img_avatar)
            }
        }
    }

    @Subscribe
    fun onLessonEvent(
        event: LessonEvent) {

        if (::binding.isInitialized) {
            // Type 9 first recomputes the daily mission completion so that the refreshed view
            // reads updated state; type 11 only redraws the banner.
            if (event.type == 9) {
                DailyMissionManager.getInstance(context).updateCompletion()
                binding.dailyMissionView.refresh();

            } else if (event.type == 11 && ::binding.isInitialized) {

                binding.bannerView.refresh()
            }
        }
    }

    @Subscribe
    fun onSigninEvent(
        e: SignInEvent
    ) {

        // isAdded also keeps refreshes from running while the fragment is detached from its
        // activity.
        if (e.type == 2 && isAdded) {
            if (::binding.isInitialized) {
                binding.sectionsView.refresh()
                binding.bannerView.refresh()
            }
        }
    }

    @Subscribe
    fun eventBusNotify(
        event: AccountUpdateEvent
    ) {
        if (::binding.isInitialized) {

            val type = event.type
            // sectionIndex turns the event type into a section index. The two theory cases reload
            // the same view with opposite flag pairs, and indices not listed here do nothing.
            when (CharUtils.sectionIndex(type)) {

                //theory
                0 -> binding.theoryView.reloadData(true, false)

                //theory Data
                1 -> binding.theoryView.reloadData(false, true)

                //tips
                2 -> binding.tipsView.refresh()

                //history
                3 -> binding.historyView.refresh()
            }
        }
    }
}

/*
 * Adapts one object to several listener interfaces at once, with the integer kind recording which
 * role an instance plays and the untyped target holding the object that role acts on. Each
 * callback casts target to the type its role expects and forwards to it: settings and account
 * banner taps open store pages or dispatch feature actions, interstitial ad events reload the ad,
 * and a switch change is handed to a Boolean lambda. The same class also reads remote config for
 * the vocabulary notebook display mode and for free lesson limits. When built from a bare kind of
 * 19 it keeps a map of owner keys that register, removeOwner and hasEntries share.
 */
package app.adapter3

import app.account3.AccountFragment2
import app.ads6.InterstitialAdManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.Window
import app.support6.AppHelper
import app.support6.startLanmelixAiChat
import com.belmevex.heyjapan.activity.MainActionCallback
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import com.belmevex.heyjapan.fragment.home.SettingsFragment
import com.belmevex.heyjapan.fragment.home.HomeLoginFragment
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.WebDataRepository
import com.belmevex.heyjapan.view.view_custom.user.AccountTheoryView
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.google.gson.Gson
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import config.TesterConfigRepository
import app.data.remote.RemoteBackedRepository
import app.data.remote.StringIntMapTypeToken
import app.support3.AppHelpers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import app.callbacks3.IndexListener
import app.callbacks3.ValueListener
import app.callbacks3.StringPairListener
import app.vocab.notebook2.NotebookRepository
import app.delegate.DelegateHandler
import app.io.async.PronunciationAssessor
import app.session.SessionSource
import app.ui.switchlistener.CustomSwitchListener
import app.util6.Utils
import display.DefaultDisplayMode as DisplayModeDefault
import syrevel.DisplayMode
import app.vocab.notebook2.BelmeRiaRepository2
import app.purchase.VoucherRepository

class CallbackAdapter : IndexListener, ValueListener, InterstitialAdEventListener,
    StringPairListener, CustomSwitchListener {

    // Library roles R8 merged into this class are left out (bodies in git history), as no app code
    // uses this class in them and they build on the libraries' internals: Glide's stream encoder,
    // resource opener, model-loader factory, cache-key updater and registry lookup (a, f, g, h, m, q,
    // findAssignableTypes; kinds 16 and 18 held their buffer and entry list), AppCompat's panel-menu
    // presenter callback (c, p) and kotlinx.coroutines' first-value flow collector (collect).

    val kind: Int
    /**
     * Set once by a constructor and read by every role method through an unchecked cast, so
     * calling a method whose role does not match the stored object fails with a ClassCastException
     * rather than being ignored.
     */
    var target: Any? = null

    /**
     * Generic form: the caller pairs a kind with a target of the matching type, and nothing here
     * checks that the two agree.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(repository: NotebookRepository) {
        kind = 26
        target = repository
    }

    // constructor(repository: CourseRepository) (nothing calls it; CourseRepository is in no file): kind 0.

    constructor(repository: PronunciationAssessor) {
        kind = 14
        target = repository
    }

    constructor(repository: VoucherRepository) {
        kind = 13
        target = repository
    }

    // constructor(repository: VocabListRepository) (nothing calls it; VocabListRepository is in no file): kind 29.

    // constructor(repository: VocabRepository) (nothing calls it; VocabRepository is in no file): kind 27.

    constructor(repository: TesterConfigRepository) {
        kind = 10
        target = repository
    }

    constructor(repository: BelmeRiaRepository2) {
        kind = 25
        target = repository
    }

    // fetchTranslation and constructor(repository: VocabResolveRepository), kind 28, moved to app.adapter3.TranslationPageFetch
    // (nothing calls them).
    constructor(repository: SessionSource) {
        kind = 20
        target = repository
    }

    /**
     * Kind 19 gets the owner map (register), kind 21 leaves target null, and any other kind gets an
     * AlphabetDataSource.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            19 -> target = LinkedHashMap<Any?, Any?>()
            21 -> {
            }
            else -> target = AlphabetDataSource(6)
        }
    }
    /**
     * Forwards the value to the AccountTheoryView's own listener; a null listener drops it
     * silently.
     */
    override fun onResult(value: String) {
        (target as AccountTheoryView).listener?.onResult(value)
    }

    /**
     * The map is used as a set of owner keys: values are always null, and registering the same
     * owner twice leaves a single entry.
     */
    fun register(owner: String) {
        (target as LinkedHashMap<String, Any?>)[owner] = null
    }
    override fun onIndexSelected(i: Int) {
        when (kind) {
            // kind 1 moved to app.adapter3.ConversationIndexListener (nothing creates it).
            else -> {
                // Only roles other than kind 1 reach this branch, and all of them assume the
                // target is a SettingsFragment.
                val settingsFragment: SettingsFragment = target as SettingsFragment
                val list: ArrayList<*>? = settingsFragment.bannerList
                // A null banner list or an index at or past its end does nothing, so a tap on a
                // stale position neither reports nor navigates.
                if (list != null && i < list.size) {
                    val banner: BannerAndroid = list[i] as BannerAndroid
                    // A banner without a package yields an empty id, and the store URL is still
                    // opened with that empty value.
                    val packageName: String = banner.getPackage() ?: ""
                    // The click is reported before the store page opens, with the user id and the
                    // banner's group, id and name; a missing name is sent as an empty string.
                    WebDataRepository(0).reportAdClick(
                        AppPreferences.getInstance().getUserId(),
                        banner.getAdGroupId(),
                        banner.getAdId(), 3, 1, banner.getName() ?: "", MainActionCallback(20)
                    )
                    HeyJapanHelper.openUrl(
                        settingsFragment.hostActivity,
                        "https://play.google.com/store/apps/details?id=$packageName"
                    )
                }
            }
        }
    }

    /**
     * The type string selects the action and data carries its argument, such as a package name, a
     * URL or an optional prompt; every branch ends the call whether or not it takes effect.
     */
    override fun onPairSelected(type: String, data: String) {
        val accountFragment: AccountFragment2 = target as AccountFragment2
        when (type) {
            "package" -> {
                // Both an empty package and a fragment no longer attached to an activity make this
                // a no-op.
                if (data.isNotEmpty() && accountFragment.activity != null) {
                    HeyJapanHelper.openUrl(
                        accountFragment.activity,
                        "https://play.google.com/store/apps/details?id=$data"
                    )
                }
            }
            "christmas" -> {
                // These title cases only post a marker to the view model, which stays silent when
                // the view model is null.
                accountFragment.accountViewModel?.postTitle("christmas")
                return
            }
            "lanmelix_ai" -> {
                val activity = accountFragment.activity
                if (activity != null) {
                    // An empty data string becomes a null prompt, so the chat starts without text
                    // rather than with an empty string.
                    val prompt: String? = if (data.isEmpty()) null else data
                    AppHelper.startLanmelixAiChat(activity, "banner_top_2", prompt)
                    return
                }
            }
            "premium" -> {
                // The premium screen view is logged before any handler is found, so it is recorded
                // even when no handler exists to emit the event.
                val bundle: Bundle = AppHelpers.createStringBundle("event_source", "account_bannertop2")
                AnalyticsManager.getInstance().logEvent(bundle, "premium_scr_view")
                // Caches the parent login fragment's auth callback into userHeaderData the first
                // time it is needed, so later premium taps reuse it.
                if (accountFragment.userHeaderData == null && accountFragment.parentFragment is HomeLoginFragment) {
                    accountFragment.userHeaderData =
                        (accountFragment.parentFragment as HomeLoginFragment).authCallback
                }
                val delegateHandler: DelegateHandler? = accountFragment.userHeaderData
                if (delegateHandler != null) {
                    delegateHandler.emitEvent()
                    return
                }
            }
            "link" -> {
                if (data.isNotEmpty() && accountFragment.activity != null) {
                    HeyJapanHelper.openUrl(accountFragment.activity, data)
                    return
                }
            }
            "game_alphabet" -> {
                accountFragment.accountViewModel?.postTitle("game_alphabet")
                return
            }
            "shibigame" -> {
                accountFragment.accountViewModel?.postTitle("shibigame")
                return
            }
            "alphabet_advanced" -> {
                accountFragment.accountViewModel?.postTitle("alphabet_advanced")
                return
            }
            "platinum" -> {
                accountFragment.accountViewModel?.postTitle("platinum")
                return
            }
            else -> {
                // Any unlisted type is passed to MainActivity as a feature name; hosted in another
                // activity it is ignored.
                if (accountFragment.activity is MainActivity) {
                    (accountFragment.activity as MainActivity).openFeature(type)
                    return
                }
            }
        }
    }

    // The ChoiceSnapshot role (onQueryTextChanged, MoreNotebookActivity) moved to
    // app.adapter3.NotebookLessonSearchListener (nothing creates it).
    override fun onSwitchChanged(customSwitch: CustomSwitch, isChecked: Boolean) {
        (target as (Boolean) -> Any?).invoke(isChecked)
    }
    // The StrokeListener role (onStrokeAction, TestOutActivity) moved to app.adapter3.TestOutStrokeListener
    // (nothing creates it).

    fun hasEntries(): Boolean {
        // True when at least one owner registered through register has not yet been removed.
        return !(target as LinkedHashMap<*, *>).isEmpty()
    }


    override fun onAdShown() {
        val interstitialAdManager: InterstitialAdManager = target as InterstitialAdManager
        // Drops the reference to the ad that just appeared before requesting a new one.
        interstitialAdManager.interstitialAd = null
        interstitialAdManager.loadAd()
    }

    override fun onAdFailedToShow(adError: AdError) {
    }

    /**
     * Dismissal only requests another ad; unlike onAdShown it leaves the interstitialAd reference
     * as it is.
     */
    override fun onAdDismissed() {
        (target as InterstitialAdManager).loadAd()
    }

    override fun onAdClicked() {
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
    }
    /**
     * Reads the remote config value and matches it against each DisplayMode key after trimming and
     * lowercasing, so a value of " ABC " is compared as "abc".
     */
    fun getDisplayMode(): DisplayMode {
        val belmeRiaRepository2: BelmeRiaRepository2 =
            target as BelmeRiaRepository2
        val rawValue: Any? = belmeRiaRepository2.configSource.remoteConfig.getValue("vocab_notebook_display_mode")
        // A missing value or one that is not a String skips matching and falls through to the
        // default mode.
        val it: String? = rawValue as? String
        var displayMode: DisplayMode? = null
        if (it != null) {
            val text2: String = it.trim()
            val lowerCase2: String = text2.lowercase(Locale.ROOT)
            for (mode in DisplayMode.entries) {
                if (mode.key == lowerCase2) {
                    displayMode = mode
                    break
                }
            }
        }
        // An unmatched or absent value returns DisplayModeDefault, so this never returns null.
        return displayMode ?: DisplayModeDefault
    }

    fun removeOwner(owner: String) {
        // Owners that were never registered are ignored, and removing the last owner makes
        // hasEntries return false.
        if (!(target as LinkedHashMap<String, Any?>).containsKey(owner)) return
        (target as LinkedHashMap<String, Any?>).remove(owner)
    }

    /**
     * Parses the config JSON as a map from course key to lesson count; every failure, including an
     * empty key, empty JSON, a parse error or a missing default, is caught and returns 3.
     */
    fun getFreeLessonLimit(courseKeyId: String): Int {
        var freeLessonLimit: Int
        val remoteBackedRepository: RemoteBackedRepository =
            target as RemoteBackedRepository
        try {
            if (courseKeyId.isEmpty()) {
                throw Exception("Empty courseKeyId")
            }
            val json: String = remoteBackedRepository.remoteConfig.getString("config_course_lesson_free")
            if (json.isEmpty()) {
                throw Exception("Empty JSON data")
            }
            val mapType: Type = StringIntMapTypeToken().type
            val map: Map<*, *> =
                Gson().fromJson<Any>(
                    json, mapType
                ) as Map<*, *>
            // A key present with a null value throws and ends at the fallback 3 rather than at the
            // default entry.
            if (map.containsKey(courseKeyId)) {
                val limit: Int? = map[courseKeyId] as Int?
                return limit ?: throw Exception("Course key ID not found in config")
            }
            // With JSON {"default":5} and courseKeyId "n5", the key is absent, so 5 is returned;
            // with no default entry the result is 3.
            val defaultLimit: Int = map["default"] as Int? ?: throw Exception(
                "Default config not found in itemMap"
            )
            freeLessonLimit = defaultLimit
        } catch (e: Exception) {
            freeLessonLimit = 3
        }
        return freeLessonLimit
    }
}

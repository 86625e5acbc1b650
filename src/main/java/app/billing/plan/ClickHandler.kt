package app.billing.plan

import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import app.adsconfig.AdsConfigRepository
import app.adsconfigimpl.AdsConfigRepositoryImpl
import app.adsconfigimpl.AdsRepository
import app.config3.AdsConfigModel
import app.auth5.AuthRepository
import app.auth4.GoogleAuthHelper as GoogleAuthRepository
import app.blackfriday.GameSound
import app.blackfriday.PlaybackSound
import app.blackfriday.SoundEffect
import app.clicks.PositionListener
import app.ids.IdGroup
import app.lesson.sync3.LessonRepository
import app.listeners.Action
import app.listeners.GuideListener
import billing.FrameTier
import app.progress.ProgressRepository
import app.sync.SoundRepository
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepository
import com.belmevex.heyjapan.fragment.home.MainHomeFragment
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.retrofit.AdsInHouseAPI
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared callback object; [variant] selects which behaviour the callbacks run
 * and [target] holds the object they act on.
 */
// onAdLoaded (an ad SDK's loaded-ad cache listener) moved to app.billing.plan.AdLoadCacheListener and getDirection (CardStackView's rewind
// setting) to app.billing.plan.CardStackRewindDirection (nothing creates them).
class ClickHandler : GuideListener, Action, PositionListener {

    /**
     * Fixed at construction. Each callback casts target to the type its variant expects, so a
     * mismatched pair throws ClassCastException.
     */
    val variant: Int
    var target: Any? = null

    /** The settings role: the settings holder kept in [target] (the premium paywall counts lesson finishes there). */
    val settings: Any? get() = target

    /**
     * marker only distinguishes this signature; target stays null.
     */
    constructor(variant: Int, marker: Boolean) {
        this.variant = variant
    }

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    constructor(repository: LessonRepository) {
        variant = 22
        target = repository
    }

    constructor(repository: AdsRepository) {
        variant = 18
        target = repository
    }

    constructor(repository: AdsConfigRepository) {
        variant = 17
        target = repository
    }

    constructor(authRepository: AuthRepository) {
        variant = 28
        target = authRepository
    }

    constructor(repository: ProgressRepository) {
        variant = 20
        target = repository
    }

    constructor(repository: SoundRepository) {
        variant = 1
        target = repository
    }

    constructor(repository: app.sync.BlackFridaySync) {
        variant = 0
        target = repository
    }

    constructor(repository: DravoVexRepository) {
        variant = 25
        target = repository
    }

    constructor(interpolator: DecelerateInterpolator) {
        variant = 24
        target = interpolator
    }

    constructor(flag: Boolean) {
        variant = 23
        target = AtomicBoolean(flag)
    }

    /**
     * Variant 29 starts with an empty list. Any other variant starts with an empty
     * insertion-ordered map, as addIfAbsent expects.
     */
    constructor(variant: Int) {
        this.variant = variant
        when (variant) {
            29 -> target = ArrayList<Any?>()
            else -> target = LinkedHashMap<Any?, Any?>()
        }
    }

    // variant 4's constructor, onSubscribe, onComplete, onError and onSuccess moved to app.billing.plan.ForwardingCompletableObserver;
    // subscribe (In-App Messaging's event flowable) to app.billing.plan.InAppMessagingEventFlowable; build() (its component builder)
    // to app.billing.plan.InAppMessagingComponentBuilder; buildFetcher and build(registry) to app.billing.plan.GlideAssetFetcher;
    // executeTransaction (DBFlow) to app.billing.plan.DbFlowSaveTransaction; appendTo (Guava's map joiner) to
    // app.billing.plan.MapJoinerAppend; convert (Retrofit's Optional converter) to app.billing.plan.OptionalBodyConverter (nothing creates them).

    override fun onClick(position: Int) {
        when (variant) {
            // variant 9 moved to app.billing.plan.QuestionRetryClickAction (nothing creates it).
            else -> {
                // Logged before the bounds check, so it is also logged for an out-of-range
                // position.
                AnalyticsManager.getInstance().logEvent(null, "banner_top2_click")
                val view = target as AccountBannerTop2View
                val banners = view.banners
                if (banners != null && position < banners.size) {
                    val banner = view.banners!![position] as BannerAndroid
                    // Missing fields become empty strings, so the checks below only compare
                    // strings.
                    val link = banner.link ?: ""
                    val action = banner.action ?: ""
                    val packageName = banner.`package` ?: ""
                    // Local sale banners log their own key and skip both the premium-kind event
                    // and ad tracking.
                    if (banner.isBannerSaleLocal) {
                        AnalyticsManager.getInstance().logEvent(null, banner.keyClick)
                    } else {
                        val tracker = AnalyticsManager.getInstance()
                        val value = banner.premiumKind?.value
                        if (value != null) {
                            // Matched case-insensitively. Kinds other than product or subscription
                            // log nothing.
                            when (value.lowercase(Locale.getDefault())) {
                                "product" -> tracker.logEvent(null, "account_premium_banner_top2_click")
                                "subscription" -> tracker.logEvent(null, "account_subscription_banner_top2_click")
                            }
                        }
                        // Posted as the first commit's UserNotLoginFragment posts a top-2 banner click.
                        AdsInHouseAPI().postAdsInhouseAction(0, banner.adGroupId, banner.adId, 2, 1, banner.name ?: "", null)
                    }
                    // An empty action, or a missing listener, ends the click without a callback.
                    // "package" passes the package name, "lanmelix_ai" and "link" pass the link, and
                    // anything else passes "".
                    if (action.isNotEmpty()) {
                        val listener = view.listener
                        if (listener != null) {
                            when (action) {
                                "package" -> listener.onPairSelected(action, packageName)
                                "lanmelix_ai" -> listener.onPairSelected(action, link)
                                "link" -> listener.onPairSelected(action, link)
                                else -> listener.onPairSelected(action, "")
                            }
                        }
                    }
                }
            }
        }
    }

    // execute() variant 8 moved to app.billing.plan.MainSignInRefreshAction (nothing creates it).
    // execute() else variant moved to app.billing.plan.PromotionPaywallOpenAction (nothing creates it).
    override fun execute() {
        throw IllegalArgumentException("ClickHandler.execute: variant " + variant)
    }

    /** Keeps the first group seen for each leading id. */
    @Suppress("UNCHECKED_CAST")
    fun addIfAbsent(group: IdGroup) {
        val groups = target as LinkedHashMap<Long, IdGroup>
        val ids = group.ids
        // Groups with no ids are skipped. A later group with the same leading id does not replace
        // the earlier one.
        if (ids.isNotEmpty() && !groups.containsKey(ids[0])) {
            groups[group.ids[0]] = group
        }
    }

    fun hasCapability(capability: Int): Boolean {
        val capabilities = target as NetworkCapabilities?
        if (capabilities != null) {
            // Without capabilities, the fallback below reports true for any index from 0 to 63.
            return capabilities.hasCapability(capability)
        }
        // without capabilities any valid index is reported as present
        return capability >= 0 && capability < 64 && (1L shl capability) != 0L
    }

    fun hasTransport(transport: Int): Boolean {
        val capabilities = target as NetworkCapabilities?
        if (capabilities != null) {
            return capabilities.hasTransport(transport)
        }
        // Without capabilities, any transport from 0 to 63 is reported as present.
        return transport >= 0 && transport < 64 && (1 shl transport).toLong() != 0L
    }

    override fun onClose() {
        val fragment = target as MainHomeFragment
        fragment.hideGuideOverlay()
        // Guide items 8 and 9 are hidden before the whole guide is hidden. The close is logged
        // with the feature "quick unlock".
        fragment.guideView.hideGuideItem(8)
        fragment.guideView.hideGuideItem(9)
        fragment.guideView.setGuideVisible(false)
        val bundle = Bundle()
        bundle.putString("close_features", "quick unlock")
        AnalyticsManager.getInstance().logEvent(bundle, "home_closeguide_click")
    }

    fun getAdsConfig(): AdsConfigModel? {
        val repository = target as AdsConfigRepositoryImpl
        try {
            val json = repository.remoteSource.remoteConfig.getString("config_ads_v2")
            // An empty string is thrown and caught below, so it returns null just like a parse
            // failure.
            if (json.length == 0) {
                throw Exception("Empty JSON data")
            }
            // A null parse result also falls through to null.
            // AdsConfigModel is the serialized config (its @SerializedName fields); RewardedAdViewModel
            // maps it with toDomain().
            val response = com.google.gson.Gson().fromJson(json, AdsConfigModel::class.java) as AdsConfigModel?
            if (response != null) {
                return response
            }
        } catch (e: Exception) {
            // missing or malformed config yields no config
        }
        return null
    }

    fun playSfx(sfx: SoundEffect, rate: Float) {
        val manager = (target as SoundRepository).soundPool
        val sfxIds = manager.sfxIds
        // Does nothing until sound ids are loaded or when the effect has no id.
        if (sfxIds != null) {
            val soundId = sfxIds[sfx]
            if (soundId != null) {
                manager.play(rate, soundId)
            }
        }
    }

    /** Plays an event-screen sound at [rate]; does nothing until its sound id is loaded. */
    fun setSfxVolume(sound: PlaybackSound, rate: Float) {
        val manager = (target as SoundRepository).soundPool
        val soundId = manager.playbackIds?.get(sound) ?: return
        manager.play(rate, soundId)
    }

    fun play(sound: GameSound) {
        val manager = (target as SoundRepository).soundPool
        val soundIds = manager.soundIds
        if (soundIds != null) {
            val id = soundIds[sound]
            if (id != null) {
                var soundId: Int = id
                if (sound == GameSound.HAMMER) {
                    // the hammer randomly uses one of its loaded variants and a slightly varied rate
                    val variantIndex = manager.randomInt(3).toInt()
                    val alternative: Int? = when (variantIndex) {
                        1 -> manager.sfxIds?.get(SoundEffect.HAMMER_2)
                        2 -> manager.sfxIds?.get(SoundEffect.HAMMER_3)
                        else -> null
                    }
                    if (alternative != null && manager.isLoaded(alternative)) {
                        soundId = alternative
                    }
                    // The random value is clamped to [0, 1], giving a rate between 0.95 and 1.05.
                    // For example, 0.5 gives 1.0.
                    manager.play(manager.randomFloat().toFloat().coerceIn(0.0f, 1.0f) * 0.1f + 0.95f, soundId)
                    return
                }
                // All other sounds play at the normal rate.
                manager.play(1.0f, soundId)
            }
        }
    }

    override fun onDismiss() {
        (target as MainHomeFragment).guideView.hideGuideItem(7)
    }

    fun handleSignInResult(intent: Intent, callback: (String?, String?) -> Unit) {
        // The cast only checks the target type and throws if it is not a GoogleAuthRepository.
        target as GoogleAuthRepository
        val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(intent)
        try {
            // The callback runs once: with token and display name on success, or with two nulls
            // for a null account or an ApiException.
            val account = task.getResult(ApiException::class.java)
            if (account != null) {
                callback(account.idToken, account.displayName)
                return
            }
            callback(null, null)
        } catch (e: ApiException) {
            callback(null, null)
        }
    }

}

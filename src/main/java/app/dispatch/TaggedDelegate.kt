package app.dispatch

import app.ads2.YandexBannerAd
import app.log2.MessageLog
import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator
import model.DaySettings
import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper
import sale.SaleRepository
import app.remote.ServerClock as Clock
import app.command.CardType
import triggers.TriggerCount
import app.command.TriggerType
import app.lesson.sync3.TouchpointSettingsSource as TriggerRepository
import triggerwork.RecordTriggerBlock
import app.vocab.notebook2.VocabSyncRepository2 as NotebookRepository
import sync.NoPendingSync
import syrevel.Ready as PendingSync
import syrevel.NotebookHome as SyncJob
import syrevel.HomeState as SyncOutcome
import syrevel.MigrationState as SyncStatus
import sync.SyncTimedOut

import android.content.Context
import android.os.Handler
import android.util.Log

import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import app.pronunciation3.RedirectInput
import kotlinx.coroutines.withTimeoutOrNull


import java.io.File
import java.nio.channels.FileChannel
import java.util.ArrayList

/**
 * The behaviour of each member depends on which constructor built the instance. Each constructor
 * fixes `tag` and the types held in `primary` and `secondary`, and each method casts them to the
 * types it expects. Calling a method on an instance built by a different constructor fails with
 * ClassCastException.
 */
class TaggedDelegate : BannerAdEventListener, BaseDotsIndicator.Pager {

    val tag: Int
    var primary: Any? = null
    var secondary: Any? = null

    constructor(tag: Int) {
        this.tag = tag
    }

    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    constructor(secondary: Any?, tag: Int) {
        this.tag = tag
        this.secondary = secondary
    }

    // constructors of tags 18, 11, 25, 1, 0 and 22 moved to app.dispatch.TaggedDelegateUncreatedConstructors (nothing creates them).
    constructor(repository: TriggerRepository, clock: Clock) {
        this.tag = 23
        this.primary = repository
        this.secondary = clock
    }


    constructor(saleRepository: SaleRepository) {
        this.tag = 12
        val ioDispatcher = Dispatchers.IO
        this.primary = saleRepository
        this.secondary = ioDispatcher
    }


    // constructor of tag 26 (SyncRepository, NotebookRepository) with fetchActive, resolveState and awaitSync moved to
    // app.dispatch.TaggedDelegateNotebookSync (nothing creates tag 26; repositories.SyncRepository is in no file).


    constructor(context: Context) {
        this.tag = 24
        this.primary = context
        this.secondary = null
    }

    // Room's connection manager driver (tag 10: isOpen, openDatabase) moved to app.dispatch.RoomExclusiveLockDriver (nothing creates it).
    // Firebase Installations' persisted installation file moved to app.dispatch.PersistedInstallationFile (nothing creates it).
    // kotlinx.serialization's serializer cache (tag 21: invokeCached) moved to app.dispatch.ClassSerializerCache (nothing creates it).
    // Retrofit's Gson response-body converter (convert) moved to app.dispatch.GsonResponseBodyConverter (nothing creates it).
    // RxJava's forwarding MaybeObserver (attach, onSuccess, onError, onComplete) moved to app.dispatch.ResultObserverForwarder (nothing creates it).
    // the cache-eviction notifier (tag 4: CacheFactory constructor, notifyEviction) moved to app.dispatch.CacheEvictionNotifier (nothing creates it).
    // kotlinx.coroutines' flow-abort collect moved to app.dispatch.PredicateAbortFlow (nothing creates it).
    // Remote Config's fetch-then-activate completion (onComplete(task)) moved to app.dispatch.RemoteConfigActivationListener (nothing creates it).
    // OkHttp's request (tag 8: Request.Builder constructor, toString) moved to app.dispatch.OkHttpRequestHolder (nothing creates it).

    // BaseDotsIndicator.Pager over a ViewPager2 (the dots indicator's setViewPager2 pager).
    override val currentItem: Int
        get() {
            return (this.secondary as ViewPager2).currentItem
        }

    override val count: Int
        get() {
            val pager = this.secondary as ViewPager2
            val adapter = pager.adapter
            // A pager with no adapter counts as empty.
            return adapter?.itemCount ?: 0
        }

    override fun removeOnPageChangeListener() {
        // `primary` holds only the most recently registered callback, so only that one is removed.
        val callback = this.primary as ViewPager2.OnPageChangeCallback?
        if (callback != null) {
            val pager = this.secondary as ViewPager2
            pager.unregisterOnPageChangeCallback(callback)
        }
    }

    override fun addOnPageChangeListener(onPageChangeListenerHelper: OnPageChangeListenerHelper) {
        // Forwards scroll progress to the indicator, as the library's own ViewPager2 callback does.
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                onPageChangeListenerHelper.onPageScrolled(position, positionOffset)
            }
        }
        this.primary = callback
        (this.secondary as ViewPager2).registerOnPageChangeCallback(callback)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val pager = this.secondary as ViewPager2
        pager.setCurrentItem(item, smoothScroll)
    }

    override val isNotEmpty: Boolean
        get() {
            val pager = this.secondary as ViewPager2
            val adapter = pager.adapter
            val itemCount = adapter?.itemCount ?: 0
            return itemCount > 0
        }

    override val isEmpty: Boolean
        get() = !isNotEmpty


    override fun onAdClicked() {
        val banner = this.primary as YandexBannerAd
        banner.listener?.onClicked()
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        // `secondary` holds the ad unit id here. A null id appears as "null" in the message.
        val adUnitId = this.secondary as String?
        val i = error.code
        val description = error.description

        val stringBuilder = StringBuilder("failed network=yandex adUnitId=")
        stringBuilder.append(adUnitId)
        stringBuilder.append(" code=")
        stringBuilder.append(i)
        stringBuilder.append(" description=")
        stringBuilder.append(description)
        val s = stringBuilder.toString()

        // The MessageLog copy is written only when it is enabled, while Log.w always runs.
        if (MessageLog.enabled) {
            MessageLog.log("W", "AdsBannerDebug", s)
        }
        val tag = "LogUtil - "
        val fullTag = tag + "AdsBannerDebug"
        Log.w(fullTag, s)

        val banner = this.primary as YandexBannerAd
        banner.listener?.onFailed()
    }

    override fun onAdLoaded() {
        val banner = this.primary as YandexBannerAd
        banner.listener?.onLoaded()
    }

    override fun onLeftApplication() {
    }

    override fun onReturnedToApplication() {
    }

    override fun onImpression(data: ImpressionData?) {
        val banner = this.primary as YandexBannerAd
        banner.listener?.onImpression()
    }






    // postOnHandler moved to app.dispatch.QueuedItemPoster (nothing calls it).

    suspend fun countImpressions(trigger: CardType, timeMillis: Long): Int {
        val repository = this.primary as TriggerRepository
        val type = trigger.triggerType
        // Only card and popup triggers are counted. Any other type returns 0 without touching the
        // repository.
        if (type != TriggerType.TRIGGER_CARD && type != TriggerType.TRIGGER_POPUP) {
            return 0
        }
        // Day index in the clock's local time zone
        val day = Math.floorDiv((this.secondary as Clock).deviceTimeZone().getOffset(timeMillis) + timeMillis, 86400000L).toInt()
        val settings = repository.fetchSettings()
        val daySettings = DaySettings(day, settings)
        val count = withContext(
            repository.dispatcher,
            RecordTriggerBlock(repository, daySettings, trigger, null) as suspend CoroutineScope.() -> TriggerCount
        )
        return count.count
    }

    // loadIfSignedIn moved to app.dispatch.SignedInRemoteLoader (nothing calls it).

    /**
     * TrialAccessGate's trial preview (an instance built with the preview requests in primary and
     * the scope the preview runs in as secondary): hands [input] to the screen that shows the
     * preview, suspending until it is taken.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun showPreview(input: RedirectInput) {
        (this.primary as MutableSharedFlow<RedirectInput>).emit(input)
    }

    override fun toString(): String {
        return when (tag) {
            // tag 8 moved to app.dispatch.OkHttpRequestHolder (nothing creates it).
            else -> super.toString()
        }
    }

    // handleAsrResult moved to app.dispatch.LessonAsrResultHandler (nothing calls it).

}

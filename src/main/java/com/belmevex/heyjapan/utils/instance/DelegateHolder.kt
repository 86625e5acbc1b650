/*
 * Forwards calls to the single object held in wrapped, casting it to whatever type each role
 * needs: a LogRouter for the download callbacks, a Flow, a SQLiteDatabase, a Continuation, a
 * Provider, a DataSourceHolder or an AlphabetLessonService. Which methods work depends on what the
 * constructor stored, and a role whose cast does not match throws ClassCastException. It also
 * fills a FlowLayout with chip rows, styles the clickable ones through styleLineBox, and can add a
 * trailing action chip. The companion keeps a lazily created shared holder whose wrapped value is
 * a RomajiConverter.
 */
package com.belmevex.heyjapan.utils.instance

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.LinearLayout



import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.utils.retrofit.network_retrofit.DownloadListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import app.account2.DataSourceHolder
import app.collector.SessionDeferredAction
import app.adapter.ActionClickListener
import app.adapter.ClickActionHandler
import app.adapter.ChipItem as LineItem
import app.ui.binding.FeatureCardsBinding
import app.callbacks3.ActionCallback
import app.callbacks3.ActionCallback as Command
import delegate.Delegate
import app.download2.AlphabetRepositoryImpl
import app.support.facade.AppFacade
import app.fetch.AdsMode
import app.fetch.ModeRouter
import app.fetch.Fetcher as SessionLauncher
import app.fetch.SessionLauncherImpl
import app.alphabet3.Lesson
import app.alphabet3.Review
import app.alphabet3.AlphabetValue
import app.alphabet3.DownloadState
import app.ads.Screen
import app.log.LogRouter
import app.playcore.Provider
import app.scope.CoroutineHolder
import repository.AlphabetLessonService
import settings.SupportSettings
import syrevel.StudyMode
import unzip.RomajiConverter
import app.util5.AppUtils
import belmeria.MappingCollector
import vocab.notebook.ui.ResultFragment

import app.tts.SpeechPlayer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import java.util.TimeZone
import java.util.concurrent.atomic.AtomicLong

import kotlin.coroutines.Continuation


/**
 * Implements many interfaces at once, but a given instance can only serve the roles whose cast
 * matches the object it wraps.
 */
class DelegateHolder : OnCompleteListener<Any?>, SessionLauncher, DownloadListener, Delegate,
    Flow<Any?>, Provider<Any> {
    /**
     * Public and mutable, and read again on every forwarded call, so replacing it changes where
     * later calls go.
     */
    @JvmField
    var wrapped: Any? = null

    // parseSettingsResponse and the companion's addCrashlyticsHeaders/createAppInfoMap (Crashlytics' settings
    // roles) moved to com.belmevex.heyjapan.utils.instance.CrashlyticsSettingsRequestSupport (nothing calls them).
    // zza (a Play-core @Provides unwrap) moved to com.belmevex.heyjapan.utils.instance.PlayCoreProviderUnwrap (nothing calls it).
    constructor()

    constructor(wrapped: Any?) {
        this.wrapped = wrapped
    }

    /** The wrapped text-to-speech player, for a holder built around a SpeechPlayer (the alphabet challenge's). */
    val delegate: SpeechPlayer get() = wrapped as SpeechPlayer

    // The typed (AdItem) and (DataRepository) constructors stored their argument here exactly as
    // the (Any?) one does; their types are not in the tree, and as unresolved overloads they made
    // every one-argument call ambiguous, so callers use the (Any?) constructor.

    constructor(repository: DataSourceHolder) {
        this.wrapped = repository
    }

    /**
     * A kind of 9 stores a new AtomicLong starting at 0. Any other value stores
     * RomajiConverter(false), so the 0 passed by getInstance gives a converter.
     */
    constructor(kind: Int) {
        this.wrapped = when (kind) {
            9 -> AtomicLong()
            else -> {
                RomajiConverter(false)
            }
        }
    }

    /**
     * The DownloadListener callbacks map onto log levels: onStart goes to debug, onSuccess to
     * info, onProgress to logAt and error to error.
     */
    override fun onSuccess(tag: String?) {
        val self = this.wrapped as LogRouter
        self.info(tag)
    }

    override fun error(message: String?, throwable: Throwable?) {
        val self = this.wrapped as LogRouter
        self.error(message, throwable)
    }

    /**
     * Upstream values reach the caller's collector only through a MappingCollector built with
     * argument 2. What happens to each value is decided there.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val self = this.wrapped as Flow<Any?>
        self.collect(MappingCollector(collector, 2))
    }

    override fun onProgress(d: Int, format: String?) {
        val self = this.wrapped as LogRouter
        self.logAt(d, format)
    }

    override fun onStart(tag: String?) {
        val self = this.wrapped as LogRouter
        self.debug(tag)
    }

    // execute() (the Command role, JLPT certificate share) moved to com.belmevex.heyjapan.utils.instance.JLPTCertificateShareAction (nothing creates it).

    fun populateFlowLayout(
        flowCharacter: FlowLayout,
        lineBoxes: List<LineItem>,
        selectedKey: String?,
        actionText: String?,
        actionContentDesc: String?,
        actionListener: SessionDeferredAction?
    ) {
        // Clears the old chips first, so calling this again replaces the row instead of adding to
        // it.
        flowCharacter.removeAllViews()
        val inflater = LayoutInflater.from(flowCharacter.context)

        // One chip is inflated per item, in list order. An empty list leaves only the optional
        // action chip.
        for (i in lineBoxes) {
            val binding = FeatureCardsBinding.inflateFlow(inflater, flowCharacter)
            val tvItem = binding.secondView as BelmeRiaLineBoxTextView
            val view = binding.rootGroup as LinearLayout
            val ivIcon = binding.firstView as ImageView

            tvItem.text = i.text
            ivIcon.visibility = if (i.showIcon) View.VISIBLE else View.GONE

            // A clickable item is drawn as selected when its key equals selectedKey. A null
            // selectedKey matches only an item whose key is also null. Its click handler gets code
            // 1, this holder and the item.
            if (i.clickable) {
                styleLineBox(binding, i.key == selectedKey)
                view.setOnClickListener(ClickActionHandler(1, this, i))
            } else {
                // A non-clickable item gets a flat rounded box with a line-coloured stroke and
                // secondary text. It is disabled as well, so it ignores taps and does not take the
                // selected style.
                val ctx = view.context
                val res = ctx.resources
                view.background = GradientDrawable().apply {
                    cornerRadius = res.getDimension(R.dimen.dp16)
                    setColor(AppUtils.resolveThemeAttrData(R.attr.boxDefault2, ctx))
                    setStroke(res.getDimensionPixelSize(R.dimen.dp1), AppUtils.resolveThemeAttrData(R.attr.line, ctx))
                }
                tvItem.setTextColor(AppUtils.resolveThemeAttrData(R.attr.fontSecondary, ctx))
                view.isClickable = false
                view.isEnabled = false
            }

            flowCharacter.addView(view)
        }

        // The action chip is added only when both actionText and actionListener are non-null. Its
        // icon view is left as inflated.
        if (actionText != null && actionListener != null) {
            val binding = FeatureCardsBinding.inflateFlow(inflater, flowCharacter)
            val view = binding.rootGroup as LinearLayout
            val tvAction = binding.secondView as BelmeRiaLineBoxTextView
            tvAction.text = actionText
            view.contentDescription = actionContentDesc

            // The action chip always uses the unselected style, whatever selectedKey is.
            styleLineBox(binding, false)
            view.setOnClickListener(ActionClickListener(0, actionListener))
            flowCharacter.addView(view)
        }
    }

    // compileStatement (androidx.sqlite's FrameworkSQLiteDatabase role) moved to
    // com.belmevex.heyjapan.utils.instance.FrameworkSqliteStatementCompiler (nothing calls it).

    fun endTransaction() {
        // Needs the holder to wrap a SQLiteDatabase with an open transaction.
        val self = this.wrapped as SQLiteDatabase
        self.endTransaction()
    }

    /**
     * Starts the session first. Then, unless ModeRouter sends this mode to COMING_SOON, it
     * finishes the wrapped ResultFragment's activity. If the fragment has no activity, nothing is
     * finished.
     */
    override fun startFetch(context: Context, sessionId: String, mode: StudyMode) {
        SessionLauncherImpl.startFetch(context, sessionId, mode)
        if (ModeRouter.modeKind(mode) != AdsMode.COMING_SOON) {
            (wrapped as ResultFragment).activity?.finish()
        }
    }

    /**
     * Each preference is read by key, and a missing value or a value of the wrong type falls back
     * to a default. For example, an absent sound_audio_effects gives 100, and a Boolean stored
     * under show_script gives 0.
     */
    fun readSettings(): SupportSettings {
        val self = this.wrapped as DataSourceHolder
        val source = self.localDataSource
        val pref = source.preferences

        return SupportSettings(
            isShowScript = pref.getValue("show_script") as? Int ?: 0,
            isShowMeaningConversation = pref.getValue("show_mean_conversation") as? Boolean ?: true,
            isEffectSound = pref.getValue("sound_effect") as? Boolean ?: true,
            isAudioLesson = pref.getValue("audioLesson") as? Boolean ?: true,
            isTitleQuestion = pref.getValue("showTitleQuestion") as? Boolean ?: true,
            differenceTextSize = pref.getValue("difference_size_text_v5") as? Int ?: 0,
            soundEffectAndAudios = pref.getValue("sound_audio_effects") as? Int ?: 100,
            displayWriting = pref.getValue("typeDisplayWriting") as? Int ?: 0,
            showOnlyWhenSwipingDown = pref.getValue("typeShowDialogRecord") as? Int ?: 0,
            isBelmeRiaCloud = source.isEnabled(),
        )
    }

    // loadSchedule moved to com.belmevex.heyjapan.utils.instance.TimeZoneScheduleLoader (nothing calls it).

    override fun onComplete(task: Task<Any?>) {
        // Resumes the stored continuation with whether the task succeeded. A continuation may be
        // resumed only once, so the holder must receive a single completion.
        @Suppress("UNCHECKED_CAST")
        val self = this.wrapped as Continuation<Boolean>
        self.resumeWith(Result.success(task.isSuccessful))
    }

    /**
     * The service is cast to AlphabetRepositoryImpl, so any other AlphabetLessonService fails here
     * with ClassCastException. The callback is passed straight to the download.
     */
    suspend fun handleEvent(screen: AlphabetValue?, callback: (DownloadState, Int) -> Unit): Result<Any?> {
        val service = this.wrapped as AlphabetLessonService
        // Only Lesson and Review are handled. A null or any other screen throws
        // NoWhenBranchMatchedException.
        return when (screen) {
            is Lesson -> (service as AlphabetRepositoryImpl).downloadLesson(screen, callback)
            is Review -> (service as AlphabetRepositoryImpl).downloadReview(screen, callback)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // onClockSynced moved to com.belmevex.heyjapan.utils.instance.ClockSyncRecorder (nothing calls it).

    override fun get(): Any {
        // Unwraps the inner provider and turns a null result into a NullPointerException, so
        // callers never receive null.
        val self = this.wrapped as Provider<*>
        return self.get()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    companion object {
        @JvmField
        var instance: DelegateHolder? = null
        /**
         * Synchronized, so concurrent first calls create only one holder. The cast assumes nobody
         * has replaced instance with a holder around something else.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): RomajiConverter {
            if (instance == null) {
                instance = DelegateHolder(0)
            }
            return instance!!.wrapped as RomajiConverter
        }

        /**
         * The platform's obtain takes rows, columns, hierarchical and selection mode in that
         * order, so the last two parameters are passed swapped from this method's order.
         */
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, isHierarchical: Boolean): DelegateHolder {
            return DelegateHolder(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, isHierarchical, selectionMode))
        }

        /**
         * A selected box gets a top-left to bottom-right gradient from new_background2 to
         * new_background1 with textDefault text. An unselected box is an outline stroked in
         * imgDefault, with imgDefault text.
         */
        fun styleLineBox(binding: FeatureCardsBinding, selected: Boolean) {
            val view = binding.rootGroup as LinearLayout
            val ctx = view.context
            val res = ctx.resources

            view.background = if (selected) {
                GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(
                        AppUtils.resolveThemeAttrData(com.belmevex.heyjapan.R.attr.new_background2, ctx),
                        AppUtils.resolveThemeAttrData(com.belmevex.heyjapan.R.attr.new_background1, ctx)
                    )
                ).apply {
                    cornerRadius = res.getDimension(com.belmevex.heyjapan.R.dimen.dp16)
                }
            } else {
                GradientDrawable().apply {
                    cornerRadius = res.getDimension(com.belmevex.heyjapan.R.dimen.dp16)
                    setStroke(
                        res.getDimensionPixelSize(com.belmevex.heyjapan.R.dimen.dp1),
                        AppUtils.resolveThemeAttrData(com.belmevex.heyjapan.R.attr.imgDefault, ctx)
                    )
                }
            }

            val tvItem = binding.secondView as BelmeRiaLineBoxTextView
            val colorAttr = if (selected) com.belmevex.heyjapan.R.attr.textDefault else com.belmevex.heyjapan.R.attr.imgDefault
            tvItem.setTextColor(AppUtils.resolveThemeAttrData(colorAttr, ctx))

            // Mirrors the style in the view's selected state, so selector-based drawables and
            // accessibility see the same choice.
            view.isSelected = selected
        }
    }
}

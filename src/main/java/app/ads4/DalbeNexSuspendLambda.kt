package app.ads4

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import app.ads2.PurchaseSyncHandler
import app.ads.WebViewPreviewCoroutine as PreviewCoroutine
import app.analytics.toZipAnalyticsEvent
import app.billing.PurchaseData
import app.command.CardType
import app.common.UiPackage
import app.coroutine6.TouchpointEligibilityRepository
import app.lesson.download2.SmashViewModel2
import app.lesson.sync3.LessonCacheFactory
import app.lesson.sync3.HideSpeakTimeTask
import app.lesson2.LessonDetailDialog
import app.lesson2.LegacyLessonDialog
import app.events3.PracticeViewModel
import app.io.pipeline.LessonCacheManager
import app.model2.DownloadSuccess
import app.premium.IapViewModel
import app.premium.BillFailureCollector
import app.sync.BlackFridaySync
import app.blackfriday.MarkedDiscount
import billing.NoDiscount
import app.blackfriday.PlanType
import app.billing.plan.SaleFetchCoroutine
import app.sale2.SaleCategory
import app.callbacks3.ActionCallback
import app.download2.DownloadProgressListener
import app.course.model.GradientPageTransformer
import sale.SaleRepository
import app.ads.AdsInitCallback
import app.ads2.RewardedAdSource
import app.events.ViewState
import app.events.ActionListener
import app.practice.TouchpointViewModel
import vocab.notebook.VocabQuizActionHandler
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningDownloadProgressBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Suspend body shared by several coroutine variants; [caseIndex] picks the variant, and
 * [receiver], [argument] and [timeMillis] are its inputs.
 */
class DalbeNexSuspendLambda(
    private val caseIndex: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private var timeMillis: Long = 0L,
) {

    /** Variant 0: waits [timeMillis], then hands the state to the listener's handler. */
    constructor(timeMillis: Long, listener: ActionListener, viewState: ViewState) : this(
        0, listener, viewState, timeMillis,
    )

    /** Variant 7: fetches the sale of [viewModel] for [timeMillis]. */
    constructor(viewModel: SmashViewModel2, timeMillis: Long) : this(7, null, viewModel, timeMillis)

    /**
     * Each branch casts receiver and argument to the types of its own variant, and a wrong pairing
     * throws ClassCastException. Variant 6 returns a discount, variant 7 the fetched sale or null,
     * and the others Unit.
     */
    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            0 -> {
                delay(timeMillis)
                val listener = receiver as ActionListener
                // The handler runs only after the full delay; a cancellation during the delay
                // skips it.
                listener.handler.handle(argument as ViewState)
                Unit
            }

            1 -> {
                val dialog = receiver as LessonDetailDialog
                // binding, lessonId and urlDownload must be non-null when the body starts,
                // otherwise it throws NullPointerException.
                val binding = dialog.binding!!

                val progressBar = binding.progressBar as HomeLearningDownloadProgressBar
                val transformer = GradientPageTransformer()
                // The start time is taken before the download, so the reported duration_ms covers
                // the whole attempt.
                val startTime = SystemClock.elapsedRealtime()
                val useCase = dialog.downloadLessonDataUseCase

                val lessonId = dialog.lessonId!!

                val urlDownload = dialog.urlDownload!!

                val listener = DownloadProgressListener(transformer, progressBar, 0)

                when (val result = (useCase.repository as LessonCacheManager).downloadLessonLocked(
                    lessonId,
                    urlDownload,
                    listener,
                )) {
                    is DownloadSuccess -> {
                        val lessons = argument as ArrayList<String>
                        // The dialog may be detached while the download runs, so the preview is
                        // launched only while it is still added.
                        if (dialog.isAdded) {
                            dialog.lifecycleScope.launch(
                                block = PreviewCoroutine(dialog, lessons, null, 23),
                            )
                        }
                    }

                    else -> {
                        val report = toZipAnalyticsEvent(result)
                        if (report != null) {
                            val params = report.params
                            val elapsed = SystemClock.elapsedRealtime() - startTime
                            val map = params + Pair("duration_ms", elapsed)
                            dialog.onDownloadError(report.exception, report.reason, map)
                        }
                        // The error is shown and the dialog dismissed even when no analytics event
                        // could be built.
                        dialog.showErrorAndDismiss()
                    }
                }
                Unit
            }

            2 -> {
                val dialog = receiver as LegacyLessonDialog
                val binding = dialog.binding!!

                val progressBar = binding.progressBar as HomeLearningDownloadProgressBar
                val transformer = GradientPageTransformer()
                val startTime = SystemClock.elapsedRealtime()
                val useCase = dialog.downloadLegacyLessonUseCase
                val lessonId = dialog.lessonId!!
                val lessonKeyId = dialog.lessonKeyId!!
                val lessons = argument as kotlin.collections.ArrayList<String>
                val versionLesson = dialog.versionLesson
                val listener = DownloadProgressListener(transformer, progressBar, 1)

                when (val result = (useCase.repository as LessonCacheManager).fetchLegacyLesson(
                    lessonId,
                    lessonKeyId,
                    lessons,
                    versionLesson,
                    listener,
                )) {
                    is DownloadSuccess ->
                        if (dialog.isAdded) {
                            // The dismiss callback runs before the dialog closes, and neither runs
                            // once the dialog is no longer added.
                            dialog.onDismissCallback?.invoke()
                            dialog.dismissAllowingStateLoss()
                        }

                    else -> {
                        val report = toZipAnalyticsEvent(result)
                        if (report != null) {
                            val elapsed = SystemClock.elapsedRealtime() - startTime
                            val params = report.params + Pair("duration_ms", elapsed)
                            dialog.onDownloadError(report.exception, report.reason, params)
                        }
                        dialog.showErrorAndDismiss()
                    }
                }
                Unit
            }

            3 -> {
                val handler = receiver as PurchaseSyncHandler
                val tracker = handler.tracker
                val cardType = argument as CardType
                (tracker as TouchpointEligibilityRepository).evaluateDailyTrigger(
                    cardType,
                    timeMillis,
                    false,
                )
                Unit
            }

            4 -> {
                val cardType = argument as CardType
                val viewModel = receiver as PracticeViewModel
                val intValue = viewModel.settings.countImpressions(cardType, timeMillis)
                viewModel.analytics.trackProgress(cardType, intValue)
                Unit
            }

            5 -> {
                val viewModel = receiver as TouchpointViewModel
                val preferences = viewModel.preferences
                val uiPackage = argument as UiPackage
                when (uiPackage) {
                    UiPackage.LESSON_HEADER -> {
                        val cacheFactory = preferences.cache as LessonCacheFactory
                        // The store task runs on the cache's I/O dispatcher; LESSON_ITEM needs no
                        // work.
                        withContext(cacheFactory.ioDispatcher) {
                            HideSpeakTimeTask(
                                cacheFactory,
                                timeMillis,
                                null,
                            ).invokeSuspend(Unit)
                        }
                    }

                    UiPackage.LESSON_ITEM -> {}
                }
                Unit
            }

            6 -> {
                val callback = receiver as ActionCallback
                val repository = callback.repository as SaleRepository
                val sync = callback.blackFridaySync as BlackFridaySync
                val nowMillis = System.currentTimeMillis()
                val window = sync.readPromoWindow()
                // A missing promo window, a time outside it or a failed tryUpdate each yield
                // NoDiscount before any sync happens.
                if (window == null) return NoDiscount

                // Time is in whole seconds rounded down, so 1,700,000,999 ms gives 1,700,000 s.
                // Both window bounds are inclusive.
                val nowSeconds = Math.floorDiv(nowMillis, 1000L)
                if (window.startAtSeconds > nowSeconds || nowSeconds > window.entryUntilSeconds) {
                    return NoDiscount
                }
                if (!sync.tryUpdate(VocabQuizActionHandler(nowMillis, 2))) return NoDiscount

                val eventState = sync.syncOnce()
                val floor = eventState.flooredAtMillis

                // The stored event is cleared when it is still active and matches the synced state.
                val sale = repository.getSaleByCategory(SaleCategory.EVENT)
                var floored = false
                if (floor != null && sale.isActive) {
                    floored = sale.timeRemainingSeconds == floor
                }
                if (floored) repository.clearEvent()

                val plan = argument as String
                // An unknown plan key falls back to the FREE discount and reports found as false.
                val type = PlanType.values().firstOrNull { it.key == plan }
                val discount = (type ?: PlanType.FREE).discount
                MarkedDiscount(
                    discountPercent = discount,
                    found = type != null,
                    flooredAtZero = floored,
                )
            }

            7 -> {
                val viewModel = argument as SmashViewModel2
                try {
                    val saleFetch = viewModel.saleFetch
                    // Any Throwable thrown by the fetch becomes a null result instead of
                    // propagating.
                    withContext(saleFetch.ioDispatcher) { saleFetch.fetchSale(timeMillis) }
                } catch (e: Throwable) {
                    null
                }
            }

            8 -> {
                val starter = receiver as RewardedAdSource
                val callback = argument as AdsInitCallback
                // Readiness is polled every 100 ms for at most 2 seconds, about 20 checks. On
                // timeout the callback receives 2 and is dismissed.
                val deadline = System.currentTimeMillis() + 2000L

                while (true) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The deadline is checked before readiness, so a starter that becomes ready
                    // only after the deadline is not shown.
                    if (currentTimeMillis >= deadline) {
                        callback.onResult(2)
                        callback.dismissAllowingStateLoss()
                        break
                    }

                    if (starter.isReadyToShow) {
                        callback.onStarted(starter)
                        break
                    }

                    delay(100L)
                }
                Unit
            }

            9 -> {
                val key = argument as String
                val viewModel = receiver as IapViewModel
                val localSource = viewModel.voucherLocalSource
                val startMillis = timeMillis
                val source = AlphabetDataSource(
                    SaleFetchCoroutine(localSource, key, startMillis, null),
                )
                source.collect(BillFailureCollector(viewModel, key, timeMillis))
                Unit
            }

            else -> {
                val viewModel = receiver as IapViewModel
                val purchase = argument as PurchaseData
                var elapsed = 0L
                // Verification is retried every 10 seconds for up to 900,000 ms (15 minutes), at
                // most 90 attempts. The first attempt comes only after the first 10-second wait.
                while (elapsed < 900000L) {
                    kotlinx.coroutines.delay(10000L)
                    elapsed += 10000L
                    val done = viewModel.handlePurchaseVerified(purchase)
                    if (done) break
                }
                Unit
            }
        }
    }
}

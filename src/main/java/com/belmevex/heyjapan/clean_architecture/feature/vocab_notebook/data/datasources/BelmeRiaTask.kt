// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.content.Intent
import android.media.MediaPlayer
import android.widget.TextView
import app.auth.listeners.StateCollector
import app.command.CardType
import app.command.PlatinumTouchpointRecord
import app.lesson.question.LifecycleCollectLambda
import app.lesson.question.LessonCompleteFragment
import app.lesson.question2.ResultFlowCollector
import app.lesson.question2.ChatSessionManager
import app.lesson.sync.LessonRepositoryImpl
import app.lesson.sync2.ReportEventFormatter
import app.lesson.sync3.SpeechFetcher
import app.lesson.sync3.TouchpointSettingsSource
import app.lesson.sync3.VocabDataSource
import app.lesson3.DravoVexStreamEvent
import app.lessons.BasePaywallDialog
import app.lessons.DravoVexPaywallDialog
import app.paywall.PaywallUiState
import app.paywall.DravoVexPaywallUiState
import app.quasalia.QuasaLiaState
import app.quasalia.QuasaLiaTestOverride
import app.practice2.PronunciationFileProvider
import app.practice2.PronunciationRepository
import app.progress2.ScanProgress
import app.pronunciation3.PronunciationPath
import app.crashreport.ReportController
import app.support5.IntentResultCallback
import app.testmode3.HintCacheViewModel
import auth2.AuthFormViewModel
import auth2.AuthSessionViewModel
import com.belmevex.heyjapan.new_jlpt.utils.GoogleTranslator
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Several suspend lambda bodies in one class; [kind] selects the body, [primary] is the captured
 * value and [secondary] the captured or received argument.
 */
class BelmeRiaTask(
    val primary: Any?,
    var secondary: Any?,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    constructor(
        primary: Any?,
        completion: Continuation<Any?>?,
        kind: Int,
    ) : this(primary, null, completion, kind)

    /**
     * The argument-taking kinds below must match the kinds whose bodies read secondary as the
     * received value. If a kind is in the wrong group, its body casts a stale or null secondary.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val task = when (kind) {
            // These lambdas take their argument as the received value.
            4, 5, 6, 7, 8, 14, 17, 21, 22, 23 -> {
                // A fresh instance gets the argument, so the instance that received it keeps its
                // own secondary and can be invoked again.
                val created = BelmeRiaTask(primary, continuation, kind)
                created.secondary = value
                created
            }
            else -> BelmeRiaTask(primary, secondary, continuation, kind)
        }
        return task as Continuation<Unit>
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failed result before any body runs, so no body sees a failed resume.
        result.getOrThrow()
        return when (kind) {
            0 -> {
                val svc = primary as NotebookRemoteService
                svc.remoteApi.fetchItems(secondary)
            }
            1 -> {
                val cache = primary as VocabAudioCache
                val base = cache.cacheDirProvider() as File
                val dir = File(base, "vocab_notebook_game_audio")
                val normalized = (secondary as String).trim()
                // Cached audio files are named after the SHA-1 of the url.
                val digest = MessageDigest.getInstance("SHA-1")
                val bytes = normalized.toByteArray(Charsets.UTF_8)
                val hash = digest.digest(bytes)
                val fileName = hash.joinToString("") { "%02x".format(it) } + ".mp3"
                val file = File(dir, fileName)
                // Yields delete's boolean, which is false when no file was cached.
                file.delete()
            }
            2 -> {
                val texts = primary as List<String>
                val cache = secondary as VocabAudioCache
                val destination = ArrayList<Pair<String, File>>()
                // Texts with no cached file are left out, and repeated texts collapse into one map
                // key.
                for (element in texts) {
                    val cached = cache.getCachedFile(element)
                    val pair = if (cached != null) Pair(element, cached) else null
                    if (pair != null) {
                        destination.add(pair)
                    }
                }
                destination.toMap()
            }
            3 -> {
                val holder = primary as IoContextHolder
                try {
                    holder.operation(secondary as String)
                    true
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    false
                }
            }
            // (Kind 4, DataStore's data-flow predicate `it is Data && it.version <= startState.version`
            // over its internal State classes (e0.b0_2 / e0.d_2), stood here: library code R8 merged
            // in, no app caller, and the classes are internal to DataStore, so it cannot compile.)
            // (Kind 5, DataStore Preferences' SharedPreferencesMigration shouldRunMigration lambda
            // (`keysToMigrate === MIGRATE_ALL_KEYS || keysToMigrate.any { it !in prefs.asMap().keys
            // .map { it.name } }`, over i0.b_2 = Preferences and the internal MIGRATE_ALL_KEYS
            // sentinel h0.i_2.a), stood here: library code R8 merged in, no app caller, and the
            // sentinel is internal to DataStore, so it cannot compile.)
            6 -> {
                val data = secondary as PaywallUiState?
                if (data != null) {
                    val fragment = primary as BasePaywallDialog
                    // Binding is read again for each section, and each section that needs views is
                    // skipped while it is null.
                    val binding = fragment.binding
                    if (binding != null) {
                        fragment.applyState(data)
                        data.title?.let { binding.tvTitle?.setText( it ) }
                        data.remainingDays?.let { endDay ->
                            val daysRemaining = endDay.toInt()
                            binding.tvRemainingDays?.setText( fragment.getString( 2131953643, daysRemaining ) )
                        }
                        binding.tvDescription?.setText( data.description )
                        fragment.adapter.submitList( data.features )
                    }
                    val lp = data.promo
                    if ( lp.isVisible ) {
                        val b2 = fragment.binding
                        if (b2 != null) {
                            b2.tvPromoFirst.setText( lp.firstLine )
                            b2.tvPromoSecond.setText( lp.secondLine )
                            b2.tvPromoThird.setText( lp.thirdLine )
                            fragment.setPromoVisible( true )
                        }
                    } else {
                        // The promo is hidden even when binding is null, because this call does
                        // not go through the binding check.
                        fragment.setPromoVisible( false )
                    }
                    val mainPrice = data.price
                    val showStrike = data.showDiscount
                    val b3 = fragment.binding
                    if (b3 != null) {
                        val tvSalePercent = b3.btnDiscount
                        val tvStrikePrice: TextView = b3.tvOriginalPrice
                        val tvMainPrice: TextView = b3.tvPrice
                        tvMainPrice.text = mainPrice.priceText
                        val strike = mainPrice.originalPriceText
                        // The original price is shown only when its text is non-empty, and only
                        // then is its paint flag added.
                        val showStrikeView = strike.length > 0
                        tvStrikePrice.visibility = if (showStrikeView) 0 else 8
                        if (showStrikeView) {
                            tvStrikePrice.text = strike
                            tvStrikePrice.paintFlags = tvStrikePrice.paintFlags or 16
                        }
                        tvSalePercent.visibility = if (showStrike) 0 else 8
                        if (showStrike) {
                            tvSalePercent.setText(fragment.getString(2131953641, mainPrice.discountPercent))
                        }
                    }
                    Unit
                } else {
                    Unit
                }
            }
            7 -> {
                val data = secondary as DravoVexPaywallUiState
                val fragment = primary as DravoVexPaywallDialog
                val lp = data.promo
                val showLp = lp.isVisible
                // Requires binding to be non-null; each !! throws otherwise.
                fragment.binding!!.layoutPromo.visibility = if (showLp) 0 else 8
                if (showLp) {
                    fragment.binding!!.btnPromoFirst.setText(lp.firstLine)
                    fragment.binding!!.btnPromoSecond.setText(lp.secondLine)
                    fragment.binding!!.btnPromoThird.setText(lp.thirdLine)
                }
                val mainPrice = data.price
                fragment.binding!!.tvPrice.text = mainPrice.priceText
                val strike = mainPrice.originalPriceText
                val savePercentText = mainPrice.saveText
                // The save label is shown only for non-null, non-empty text.
                fragment.binding!!.btnSavePercent.visibility = if (savePercentText != null && savePercentText.isNotEmpty()) {
                    0
                } else {
                    8
                }
                if (savePercentText != null && savePercentText.isNotEmpty()) {
                    fragment.binding!!.btnSavePercent.setText(savePercentText)
                }
                // An empty original price clears the text instead of formatting an empty string.
                fragment.binding!!.tvOriginalPrice.text = if (strike.length > 0) {
                    fragment.getString(2131953631, strike)
                } else {
                    ""
                }
                fragment.binding!!.paywallContent.setSalePercent(mainPrice.salePercent)
                Unit
            }
            8 -> {
                val event = secondary as DravoVexStreamEvent
                val formatter = primary as ReportEventFormatter
                // Completion events always count, whatever the formatter decides.
                val lessonEvent = listOf("LESSON_COMPLETED", "JOB_COMPLETED").contains(event.type)
                lessonEvent || formatter.isErrorEvent(event)
            }
            9 -> {
                // Any translation failure yields null instead of throwing.
                try {
                    GoogleTranslator.translate("ja", primary as String, secondary as String)
                } catch (e: Exception) {
                    null
                }
            }
            10 -> {
                val dataSource = primary as VocabDataSource
                val override = secondary as QuasaLiaTestOverride?
                var store = dataSource.expiryStore.preferences
                // A null override removes the stored value.
                if (override == null) {
                    store.remove("test_mode_platinum_touchpoint_expiry")
                } else {
                    // The stored form is "expiresAt|daysLeft|1 or 0". A null daysLeft leaves the
                    // middle empty, for example "X||0".
                    store.putString(
                        listOf(
                            override.expiresAt.toString(),
                            override.daysLeft?.toString() ?: "",
                            if (override.isEnabled) "1" else "0",
                        ).joinToString("|"),
                        "test_mode_platinum_touchpoint_expiry",
                    )
                }
                Unit
            }
            11 -> {
                val dataSource2 = primary as VocabDataSource
                dataSource2.saveExpiryState(
                    secondary as QuasaLiaState,
                )
            }
            12 -> {
                val source = primary as TouchpointSettingsSource
                val kv = source.storeProvider.current()
                // With no current store, the default record is returned.
                if (kv != null) {
                    val cardType =
                        (secondary as CardType).type
                    kv.findRecord(cardType)
                } else {
                    PlatinumTouchpointRecord.DEFAULT
                }
            }
            13 -> {
                val tts = primary as SpeechFetcher
                // A null list stores JSON null. Null items become JSON null elements, so ["a",
                // null] keeps both positions.
                val blocked = secondary as List<String?>?
                val jsonList = blocked?.let {
                    val array = JsonArray()
                    for (item in it) {
                        val adapted = item
                        array.add(
                            if (adapted == null) {
                                JsonNull.INSTANCE
                            } else {
                                JsonPrimitive(adapted)
                            }
                        )
                    }
                    array
                }
                tts.settingsStore.putJson("ptc_disabled", jsonList)
                Unit
            }
            14 -> {
                val sheet = primary
                val scope = secondary as CoroutineScope
                // The four collectors run concurrently in the given scope and end when that scope
                // is cancelled.
                scope.launch(
                    block = StateCollector(
                        sheet as app.auth.listeners.AuthBottomSheet,
                        0,
                    ),
                )
                scope.launch(
                    block = StateCollector(
                        sheet as app.auth.listeners.AuthBottomSheet,
                        1,
                    ),
                )
                scope.launch(
                    block = StateCollector(
                        sheet as app.auth.listeners.AuthBottomSheet,
                        2,
                    ),
                )
                scope.launch(
                    block = StateCollector(
                        sheet as app.auth.listeners.AuthBottomSheet,
                        3,
                    ),
                )
                Unit
            }
            15 -> {
                val vm = primary as AuthFormViewModel
                vm.authHandler.handleResult(secondary as Intent, IntentResultCallback(vm, 23))
                Unit
            }
            16 -> {
                val vm2 = primary as AuthSessionViewModel
                vm2.authHandler.handleResult(secondary as Intent, IntentResultCallback(vm2, 24))
                Unit
            }
            17 -> {
                val dialog = primary
                val scope = secondary as CoroutineScope
                // The two observer jobs run concurrently in the given scope.
                scope.launch {
                    app.email.TestModeObserveJob(
                        dialog as app.email.ReviewSettingsDialog,
                        0,
                    ).observe()
                }
                scope.launch { app.email.TestModeObserveJob(dialog as app.email.ReviewSettingsDialog, 1).observe() }
                Unit
            }
            18 -> {
                val repository = primary as PronunciationRepository
                val request = secondary as PronunciationPath
                val submittedText = request.recognizedText
                // Whitespace-only recognized text counts as blank and falls back to the reference
                // text.
                val resolvedText = if (submittedText.isBlank()) request.referenceText else submittedText
                repository.analyze(
                    "course_practice_attempts_analyze",
                    resolvedText,
                )
            }
            19 -> {
                val provider = primary as PronunciationFileProvider
                val base2 = provider.baseDir()
                // Every character outside letters, digits, '_' and '-' becomes '_', so "a b/c.wav"
                // gives "a_b_c_wav". This keeps '/' from creating subdirectories under the base
                // directory.
                val sanitized = Pattern.compile(
                    "[^A-Za-z0-9_-]",
                )
                    .matcher(secondary as String)
                    .replaceAll("_")
                Mo.l.H(
                    File(base2, sanitized),
                )
            }
            20 -> {
                (primary as MediaPlayer).setDataSource((secondary as File).path)
                Unit
            }
            21 -> {
                val progress = secondary as ScanProgress
                val vm3 = primary as HintCacheViewModel
                // The percent is pushed on every update. The result and the scanning flag change
                // only once the scan finishes.
                vm3.scanProgress.k(progress.percent)
                if (progress.isFinished) {
                    vm3.scanResult.k(progress.result)
                    vm3.isScanning.k(false)
                }
                Unit
            }
            22 -> {
                val fragment = primary as LessonCompleteFragment
                val scope = secondary as CoroutineScope
                // Variants 2 and 3 are launched concurrently in the given scope.
                scope.launch(block = LifecycleCollectLambda(fragment, 2))
                scope.launch(block = LifecycleCollectLambda(fragment, 3))
                Unit
            }
            23 -> {
                val flow = primary as ChatSessionManager
                (secondary as CoroutineScope).launch {
                    ResultFlowCollector(flow, 0).run()
                }
                Unit
            }
            else -> {
                val controller = primary as ReportController
                val repository2 = controller.repository as LessonRepositoryImpl
                val courseId = secondary as String
                // An empty access token is passed as null.
                val token =
                    controller.session.accessToken().ifEmpty { null }
                repository2.courseDao
                    .findCourse(courseId, token)
                    ?.toDetail()
                    ?.takeIf { it.content != null }
            }
        }
    }

    /**
     * This builds a fresh instance through create and runs its body at once, without going through
     * resumeWith.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val created = create(p1, p2 as Continuation<*>)
        return (created as BelmeRiaTask).invokeSuspend(Result.success(Unit))
    }
}

// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.media.MediaPlayer
import app.lesson.question.LifecycleCollectLambda
import app.lesson.question.LessonCompleteFragment
import app.lesson.question2.ResultFlowCollector
import app.lesson.question2.ChatSessionManager
import app.lesson.sync2.ReportEventFormatter
import app.lesson.sync3.VocabDataSource
import app.lesson3.DravoVexStreamEvent
import app.quasalia.QuasaLiaState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import com.google.gson.JsonPrimitive
import com.google.gson.JsonNull
import com.google.gson.JsonArray
import com.belmevex.heyjapan.new_jlpt.utils.GoogleTranslator
import app.lesson.sync3.SpeechFetcher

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
            // kind 0 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.NotebookItemsFetchTask (nothing creates it).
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
            // kind 6 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.PaywallStateRenderTask (nothing creates it).
            // kind 7 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.PaywallStateRenderTask (nothing creates it).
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
                    GoogleTranslator.translateSentence("ja", primary as String, secondary as String)
                } catch (e: Exception) {
                    null
                }
            }
            // kind 10 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TouchpointExpiryOverrideSaveTask (nothing creates it).
            11 -> {
                val dataSource2 = primary as VocabDataSource
                dataSource2.stripTestData(
                    secondary as QuasaLiaState,
                )
            }
            // kind 12 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TouchpointRecordLookupTask (nothing creates it).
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
                tts.service.mergeIapEntry("ptc_disabled", jsonList)
                Unit
            }
            // kind 14 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.AuthSheetCollectTask (nothing creates it).
            // kind 15 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.AuthIntentResultTask (nothing creates it).
            // kind 16 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.AuthIntentResultTask (nothing creates it).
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
            // kind 18 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.PronunciationAnalyzeTask (nothing creates it).
            // kind 19 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.PronunciationFileTask (nothing creates it).
            20 -> {
                (primary as MediaPlayer).setDataSource((secondary as File).path)
                Unit
            }
            // kind 21 moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.HintCacheScanProgressTask (nothing creates it).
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
            // the else branch moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CourseDetailLoadTask (nothing creates any kind above 23).
            else -> throw IllegalArgumentException("kind " + kind)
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

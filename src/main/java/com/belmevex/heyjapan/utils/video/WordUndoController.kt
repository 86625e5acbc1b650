package com.belmevex.heyjapan.utils.video

import app.collector.PaywallAnalytics
import app.flow4.NotebookUseCase
import app.instrument.InstrumentHelper
import belmeria.BelmeRiaPendingUndo
import belmeria.FailedResult
import com.bumptech.glide.BindingHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import localization.ResourceText
import notebook.WordStateLoaded
import notebook.WordStateNoAccess
import notebook.WordStateNotFound
import syrevel.BelmeRiaWord
import vocab.WordAccessError
import vocab.WordNotFoundError

/**
 * The vocabulary notebook's word-undo controller, which R8 had merged into VideoDialogController
 * (the two shared its field slots); its members stand here as they stood there. The fields keep
 * their shared names: timer is the undo job, pending the pending word, owner the coroutine scope,
 * source the notebook use case, helper the analytics and listener the word-changed callback.
 */
@Suppress("UNCHECKED_CAST")
class WordUndoController() {
    @JvmField
    var timer: Any? = null

    @JvmField
    var pending: Any? = null

    @JvmField
    var owner: Any? = null

    @JvmField
    var source: Any? = null

    @JvmField
    var helper: Any? = null

    @JvmField
    var listener: Any? = null

    /** Gates the 3,500 ms auto-clear in setWord. */
    @JvmField
    var active: Boolean = false

    /**
     * Only instances built with this constructor fit the undo methods (clearCurrentWord, setWord,
     * undoWord, clearWordIfMatches, fetchWordState). Their casts need the scope, use case,
     * analytics and callback types stored here.
     */
    constructor(
        scope: CoroutineScope,
        notebookUseCase: NotebookUseCase,
        analytics: PaywallAnalytics,
        onWordChanged: (BelmeRiaPendingUndo?) -> Unit
    ) : this() {
        owner = scope
        source = notebookUseCase
        helper = analytics
        listener = onWordChanged
        active = true
    }

    fun clearCurrentWord() {
        (timer as Job?)?.cancel(null)
        timer = null
        if (pending as BelmeRiaPendingUndo? != null) {
            pending = null
            (listener as (BelmeRiaPendingUndo?) -> Unit).invoke(null)
        }
    }

    /**
     * Clears the word if it matches the given ID
     */
    fun clearWordIfMatches(vocabularyId: String) {
        val pendingUndo = pending as BelmeRiaPendingUndo?
        val wordId = pendingUndo?.word?.vocabularyId
        // With nothing pending, wordId is null and never equals the String argument, so nothing
        // happens.
        if (wordId == vocabularyId) {
            clearCurrentWord()
        }
    }

    /**
     * Returns WordStateLoaded, WordStateNotFound, WordStateNoAccess or FailedResult. Errors are
     * compared against the two error objects, and any other error becomes the generic failure.
     * Failures are logged with a null status.
     */
    suspend fun fetchWordState(word: BelmeRiaPendingUndo): Any {
        val analytics = helper as PaywallAnalytics
        val result = (source as NotebookUseCase).lookup(word.word)
        val error = result.exceptionOrNull()
        if (error == null) {
            val lookup = result.getOrThrow()
            InstrumentHelper.logWordState(analytics, lookup.status)
            // Status ordinals 0 and 1 choose the message. Any other ordinal throws.
            val messageRes = when (lookup.status.ordinal) {
                0 -> 2131955338
                1 -> 2131955339
                else -> throw NoWhenBranchMatchedException()
            }
            val current = word.word
            // The lookup's detail and meta replace the word's own only when they are non-null.
            return WordStateLoaded(
                current.copy(
                    detail = lookup.detail ?: current.detail,
                    meta = lookup.meta ?: current.meta
                ),
                word.position,
                lookup,
                ResourceText(messageRes, BindingHelpers.singletonList(word.word.text))
            )
        }
        InstrumentHelper.logWordState(analytics, null)
        if (error == WordNotFoundError) {
            return WordStateNotFound
        }
        if (error == WordAccessError) {
            return WordStateNoAccess
        }
        return FailedResult(ResourceText(2131955337))
    }

    /**
     * A new word replaces any pending one, and the callback receives it. It is cleared
     * automatically after 3,500 ms only when active is true.
     */
    fun setWord(word: BelmeRiaWord, position: Int) {
        clearCurrentWord()
        val pendingUndo = BelmeRiaPendingUndo(word, position)
        pending = pendingUndo
        (listener as (BelmeRiaPendingUndo?) -> Unit).invoke(pendingUndo)
        if (active) {
            timer = (owner as CoroutineScope).launch {
                delay(3500L)
                clearCurrentWord()
            }
        }
    }

    fun undoWord(): BelmeRiaPendingUndo? {
        // Returns null without logging when nothing is pending. Otherwise the word is cleared
        // before being returned.
        val pendingUndo = pending as BelmeRiaPendingUndo? ?: return null
        clearCurrentWord()
        (helper as PaywallAnalytics).logEvent("vnb_word_undo_click", emptyMap())
        return pendingUndo
    }
}

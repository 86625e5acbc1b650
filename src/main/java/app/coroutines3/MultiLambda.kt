/*
 * A two-argument function whose behaviour is picked by kind. Primary and secondary hold the
 * captured values that each branch casts to its own types, and first and second are the call
 * arguments, so a mismatched kind fails with a ClassCastException. Kind 0 fills an array of
 * context elements, kinds 1 and 3 turn done and total counts into percentages, kind 2 handles a
 * video click, and kind 4 and every other value build a UnitCatalog from a JLPT or topic detail
 * response.
 */
package app.coroutines3

import app.flow2.ThemeChooserViewModel
import app.sale2.MathUtils
import app.theme.remote.Downloading
import app.tracking2.convertUnits
import app.tracking2.nonNegativeOrZero
import app.tracking2.trimToNull
import app.util2.makeBundle
import app.belmeria.BelmeRiaJlptDetailDto
import app.belmeria.BelmeRiaTopicDetailDto
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumKolItemView
import com.belmevex.heyjapan.utils.instance.AnalyticsManager
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import app.vocab.notebook2.NotebookRepository
import syrevel.JlptLevel
import syrevel.NotebookUnitSource
import syrevel.SourceType
import syrevel.UnitCatalog

class MultiLambda(@JvmField val kind: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : Function2<Any?, Any?, Any?> {
    /**
     * The progress callback becomes primary and the last reported percent secondary, the reverse
     * of this constructor's parameter order.
     */
    constructor(lastPercent: Ref.IntRef, onProgress: ((Int) -> Unit)?) : this(3, onProgress, lastPercent)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        // Each call writes the element into the slot at the shared index and then advances it,
        // ignoring the first argument. The array must have room for every element, or the write
        // throws.
        0 -> { val holder = primary as Array<CoroutineContext?>; val i = secondary as Ref.IntRef; holder[i.element++] = second as CoroutineContext.Element; Unit }
        1 -> {
            val viewModel = primary as ThemeChooserViewModel; val target = secondary as String; val done = first as Long; val total = second as Long
            // The percent is done*100/total passed to MathUtils.clamp with bounds 0 and 100, so
            // done 3 and total 8 give 37. A zero or negative total gives 0 instead of dividing.
            val percent = if (total > 0L) MathUtils.clamp((done * 100 / total).toInt(), 0, 100) else 0
            // The target's in-flight state is replaced before emitState, so the emitted state
            // carries the new progress.
            viewModel.inflightDownloadStates[target] = Downloading(percent); viewModel.emitState(); Unit
        }
        // The URL reaches the listener only if one is set, but the click event is logged either
        // way.
        2 -> { val itemView = primary as HomePremiumKolItemView; val language = secondary as String; val url = first as String; val author = second as String; itemView.playVideoListener?.onResult(url); AnalyticsManager.getInstance().logEvent(makeBundle("user_language", language, "KOC_vid", author), "premium_koc_click"); Unit }
        3 -> {
            // Unlike kind 1, nothing is clamped and a non-positive total reports nothing. A repeat
            // of 41 is skipped, while a move from 41 to 42 updates lastPercent and calls
            // onProgress.
            val onProgress = primary as ((Int) -> Unit)?; val lastPercent = secondary as Ref.IntRef; val done = first as Long; val total = second as Long
            // Report only when the whole percentage changes
            if (total > 0L) { val percent = (done * 100 / total).toInt(); if (percent != lastPercent.element) { lastPercent.element = percent; onProgress?.invoke(percent) } }
            Unit
        }
        4 -> {
            val requestedLevel = primary as JlptLevel; val repository = secondary as NotebookRepository; val dto = first as BelmeRiaJlptDetailDto; val fromCache = second as Boolean
            val units = convertUnits(dto.units, repository.dispatcher)
            val info = dto.level
            // A missing or non-positive unit count falls back to the number of units received
            val unitCount = info?.unitCount?.takeIf { it > 0 } ?: units.size
            // The requested level's title serves as both id and name, and no cover URL is given.
            val source = NotebookUnitSource(SourceType.JLPT, requestedLevel.title, requestedLevel.title, nonNegativeOrZero(info?.learned), nonNegativeOrZero(info?.total), unitCount, null)
            UnitCatalog(source, nonNegativeOrZero(dto.freeUnitPerCourse), units, fromCache)
        }
        else -> {
            val requestedTopicId = primary as String; val repository = secondary as NotebookRepository; val dto = first as BelmeRiaTopicDetailDto; val fromCache = second as Boolean
            val units = convertUnits(dto.units, repository.dispatcher)
            val info = dto.topic
            // The response's topic id takes precedence over the requested one, and a missing name
            // becomes empty text.
            val id = info?.topicId?.toString() ?: requestedTopicId
            val name = info?.name ?: ""
            // A missing or non-positive unit count falls back to the number of units received
            val unitCount = info?.unitCount?.takeIf { it > 0 } ?: units.size
            val source = NotebookUnitSource(SourceType.TOPIC, id, name, nonNegativeOrZero(info?.learned), nonNegativeOrZero(info?.total), unitCount, trimToNull(info?.coverUrl))
            UnitCatalog(source, nonNegativeOrZero(dto.freeUnitPerCourse), units, fromCache)
        }
    }
}

package app.tagged

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.core.view.accessibility.AccessibilityViewCommand
import kotlinx.serialization.descriptors.SerialDescriptor
import app.command.PlatinumTouchpointConfig
import app.events.persistence.EventStore
import app.io.async.PronunciationAssessor
import app.lesson.sync3.TouchpointSettingsSource
import app.purchase.SubscriptionRepository
import app.session3.PendingFetchUseCase
import app.enummap.SafeSuspendRunner
import app.vocab.notebook2.NotebookRepository
import app.vocab.notebook2.VocabDataSourcePair
import app.vocab.notebook2.BelmeRiaRepository2
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.data.repositories.DravoVexRepositoryImpl
import guestsession.ClientHolder
import billing.repository.IapReportRepository
import app.session.SessionSource
import java.io.File
import speech2.SpeechScoreResult
import java.util.concurrent.ConcurrentHashMap

/**
 * One wrapper whose kind tag says what delegate holds; each method casts delegate to the type its
 * kind needs, so calling a method meant for another kind throws ClassCastException.
 */
class TaggedDelegate private constructor(
    val kind: Int,
    val delegate: Any,
) : AccessibilityViewCommand {

    // (Library roles R8 merged into this class, with no app caller and classes that cannot be
    // reached from app code, are left out: the Facebook SDK's GraphRequest key-value serializer
    // (addEncodedParam), DataStore's ReplaceFileCorruptionHandler (kind 1, handleCorruption:
    // CorruptionHandler is internal to DataStore), an ad SDK's loaded-ad cache listener
    // (onAdLoaded: AdCache, LoadedAd, AdSlot), an emoji TextView helper (kind 11) and the Facebook
    // app-events logger's guarded logEvent (kind 2: its auto-logging switch is the SDK's; the
    // EventStore it wraps stays).)

    constructor(delegate: Any, kind: Int) : this(kind, delegate)

    constructor(context: Context) : this(2, EventStore(context, null))

    constructor(context: Context, eventName: String?) :
            this(2, EventStore(context, eventName))

    constructor(repository: DravoVexRepositoryImpl) :
            this(10, repository)

    constructor() : this(16, ConcurrentHashMap<Any, Any>(16))

    constructor(repository: IapReportRepository) : this(6, repository)

    constructor(repository: SubscriptionRepository) : this(4, repository)

    constructor(repository: ClientHolder) : this(5, repository)

    constructor(repository: PronunciationAssessor) : this(7, repository)

    constructor(repository: SafeSuspendRunner) : this(14, repository)

    constructor(repository: TouchpointSettingsSource) : this(19, repository)

    constructor(repository: NotebookRepository) : this(21, repository)

    // constructor(repository: VocabRepository) (nothing calls it; VocabRepository is found nowhere): kind 22.

    constructor(repository: VocabDataSourcePair) : this(23, repository)

    // constructor(repository: VocabSyncRepository) (nothing calls it; VocabSyncRepository is found nowhere): kind 24.

    constructor(repository: BelmeRiaRepository2) : this(25, repository)

    constructor(sessionSource: SessionSource) : this(13, sessionSource)

    /**
     * Kind 7 (the pronunciation assessor): scores a recorded vocabulary word against its text in one
     * request. A failure keeps the take's microphone detail with the error.
     */
    suspend fun uploadVocabRecord(context: Context, vocabulary: String, recordingFile: File, micDetail: String): SpeechScoreResult {
        val scored = (delegate as PronunciationAssessor).assessPronunciation(recordingFile, vocabulary)
        val error = scored.error ?: return scored
        return SpeechScoreResult(error = error.withDetail(micDetail))
    }

    fun appendLogLine(line: String) {
        val dir = delegate as File
        dir.mkdirs()
        val line = "$line\n".toByteArray(Charsets.UTF_8)
        // A missing log counts as length 0, and the first write never rotates, even for a line
        // over 5 MiB.
        val currentLength = if (File(dir, "session.log").exists()) File(dir, "session.log").length() else 0L
        // Rotate to session.1.log once the current log would grow past 5 MiB.
        if (currentLength > 0L && currentLength + line.size > 5_242_880) {
            // The old backup is deleted first because File.renameTo can fail while the target
            // exists, so only one backup file is ever kept.
            File(dir, "session.1.log").delete()
            File(dir, "session.log").renameTo(File(dir, "session.1.log"))
        }
        File(dir, "session.log").appendBytes(line)
    }

    /**
     * Two-level lookup by descriptor, then id; null if either level is missing.
     */
    fun getCached(descriptor: SerialDescriptor, id: Any): Any? =
        ((delegate as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?)?.get(id)

    suspend fun dispatch(): Any? {
        // Kind 19 reads the touchpoint variant; every other kind expects a PendingFetchUseCase.
        return if (kind != 19) {
            val result = (delegate as PendingFetchUseCase).fetchPendingItems()
            if (result.isFailure) return null
            val catalog = result.getOrNull() ?: return null
            // First topic that is not finished yet and whose units are not all locked.
            for (topic in catalog.topics.orEmpty()) {
                // Skips topics with no items or all items learned, e.g. total 10 and learned 10.
                if ((topic.total ?: 0) <= 0 || (topic.learned ?: 0) >= (topic.total ?: 0)) continue
                // Skips topics whose units are all locked, e.g. 4 of 4; a unitCount of 0 skips
                // this check.
                if ((topic.unitCount ?: 0) > 0 && (topic.lockedUnitCount ?: 0) >= (topic.unitCount ?: 0)) continue
                return topic
            }
            null
        } else {
            val rawResult = (delegate as TouchpointSettingsSource).fetchSettings()
            (rawResult as PlatinumTouchpointConfig).variant
        }
    }

    // fetchLocalized(level, name) (nothing calls it): downloaded a collection through another version's VocabSyncRepository.

    // fetchSortedItems moved to app.tagged.JlptCatalogSortedFetch (nothing calls it).
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val viewPager = view as ViewPager2
        val helperView = delegate as ViewPager2
        // Targets the previous page and reports the event as handled even when nothing moves.
        val targetIndex = viewPager.currentItem - 1
        if (helperView.isUserInputEnabled) {
            helperView.setCurrentItem(targetIndex, true)
        }
        return true
    }


}

/*
 * Binds practice sentences into cards that show the sentence, a hidden translation, a score ring,
 * a feedback message and a retry badge. When a sentence has a score, its tokens are coloured
 * green, yellow or red. The colours come from the first source that is available: per-character
 * score colours, then the stored highlight tokens, then colorTokens, which aligns the text with
 * the recognised speech or the graded segments. This adapter only stores the four constructor
 * callbacks in fields. itemLimit caps how many sentences appear, and every field takes effect only
 * when rows are rebound.
 */
package app.ui.list

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.util6.DataUtils
import app.japanese.JapaneseToken
import audio.LogUtil
import app.model2.SettingDisplay
import app.render.RenderEffects
import app.ui.binding.ItemLayoutBinding
import app.video.PracticeSentence
import app.video.PronunciationSegment
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView
import pronunciation.PronunciationGrade

import com.belmevex.heyjapan.R

class SpeakSentenceAdapter(
    onListen: () -> Unit,
    onResultDetailClick: () -> Unit,
    onUpgradeClick: () -> Unit,
    onTranslate: (Int, Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // The callbacks R8 compiled to VideoSpeakingTabView's lambda classes (SpeakingTabCallback),
    // kept under the names the holders read.
    /** The listen button (CallbackClickListener kind 0). */
    @JvmField
    val audioPlayer: () -> Unit = onListen

    /** The score detail tap. */
    @JvmField
    val speechRecognizer: () -> Unit = onResultDetailClick

    /** The upgrade button (CallbackClickListener kind 1). */
    @JvmField
    val recordingSession: () -> Unit = onUpgradeClick

    /** The translation toggle: (position, translation now shown) (ActionDispatcher kind 24). */
    @JvmField
    val onToggle: (Int, Boolean) -> Unit = onTranslate

    val sentences = ArrayList<PracticeSentence>()

    var showRetryButton = true
    /**
     * getItemCount takes the smaller of this and the list size, so with 10 sentences and a limit
     * of 3 only the first 3 rows exist.
     */
    var itemLimit = Int.MAX_VALUE
    var dimFromPosition = Int.MAX_VALUE

    // Colours each token by aligning its characters with the graded segments.
    private fun colorTokens(tokens: List<JapaneseToken>, segments: List<PronunciationSegment>): List<JapaneseToken> {
        // With no segments the tokens come back unchanged and no highlight is set.
        if (segments.isEmpty()) return tokens
        val tokenText = tokens.joinToString("") { it.surface }
        val tokenChars = ArrayList<Char>()
        val charToPos = ArrayList<Int>()
        for ((i, c) in tokenText.withIndex()) {
            // Characters that normalizeChar drops are skipped, and charToPos records where each
            // kept character sits in the joined token text, so a match can be traced back to it.
            DataUtils.normalizeChar(c)?.let { tokenChars.add(it); charToPos.add(i) }
        }
        val segChars = ArrayList<Char>()
        val segGrades = ArrayList<PronunciationGrade>()
        for (seg in segments) {
            for (c in seg.text) {
                DataUtils.normalizeChar(c)?.let { segChars.add(it); segGrades.add(seg.grade) }
            }
        }
        // Each character starts green, and the loop below turns every kept character red, so only
        // the dropped characters stay green. The red is replaced only where the alignment finds a
        // match.
        val charColor = Array(tokenText.length) { "green" }
        for (pos in charToPos) {
            charColor[pos] = "red"
        }
        // Only LCS-matched pairs take a segment's grade; e.g. two matched chars graded GOOD and
        // FAIR become green and yellow.
        for ((ti, si) in DataUtils.lcsIndexPairs(tokenChars, segChars)) {
            val pos = charToPos[ti]
            charColor[pos] = when (segGrades[si]) {
                PronunciationGrade.GOOD -> "green"
                PronunciationGrade.FAIR -> "yellow"
                PronunciationGrade.BAD -> "red"
                else -> "green"
            }
        }
        var offset = 0
        // A token takes the worst colour among its characters, with red above yellow and yellow
        // above green. For example, a two-character token coloured green and yellow becomes
        // yellow.
        return tokens.map { token ->
            val substr = offset until offset + token.surface.length
            val colors = substr.map { charColor.getOrNull(it) }
            offset += token.surface.length
            val c = when {
                colors.contains("red") -> "red"
                colors.contains("yellow") -> "yellow"
                else -> "green"
            }
            // The colour name goes into highlight, the field JapaneseSentenceView colours a token by.
            token.copy(highlight = c)
        }
    }

    override fun getItemCount(): Int = minOf(sentences.size, itemLimit)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ScrollViewHolder(
            this,
            ItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ScrollViewHolder
        val item = sentences[position]
        val isDim = position >= dimFromPosition

        val fragment = holder.fragment
        val refText = item.jp
        val segments = item.jpSegments
        val spokenText = item.spokenText
        val score = item.score
        val binding = holder.binding

        // Kind 11 of ItemLayoutBinding: overlayView is the sentence view, footerView the score
        // ring and actionView the sentence card.
        val contentView = binding.contentView
        val descriptionView = binding.descriptionView as TextView
        val sentenceView = binding.overlayView as LessonSpeakJapaneseSentenceView

        // contentView shows only on dimmed rows and is hidden again on the others, so recycled
        // holders do not keep it.
        contentView.visibility = if (isDim)
            View.VISIBLE
        else
            View.GONE

        // Apply the dim effect to the sentence card on Android 12+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Below Android 12 the card gets no dim effect, and only contentView marks a dimmed
            // row.
            binding.actionView.setRenderEffect(
                if (isDim) RenderEffects.dimEffect() else null
            )
        }

        sentenceView.apply {
            // Kanji, kana and romaji all shown; every other setting at its default.
            displayState = SettingDisplay(true, true, true, 0, true, true, true, true, false)
            setSentenceDefault(refText, item.kana, item.romaji)
        }

        var hasResult = false

        // A null score means no colouring and no log entry, and rootLayout is hidden below.
        if (score != null) {
            hasResult = true
            val actionView = sentenceView
            val currentTokens = actionView.tokens
            val tokenText = currentTokens.joinToString("") { it.surface }
            val chars = item.charHighlights
            // This stored list is used only when buildScoreColors returns null and the list is not
            // empty; otherwise it is replaced below.
            var tokens = item.highlightTokens

            // Unlike colorTokens, a token with no colours gets a null highlight. Characters
            // [green, green, yellow] give yellow and keep the list, while [green, green, green]
            // gives green with null highlightChars.
            fun applyColors(colors: List<String?>): List<JapaneseToken> {
                var offset = 0
                return currentTokens.map { token ->
                    val substr = offset until offset + token.surface.length
                    val k = substr.map { colors.getOrNull(it) }
                    offset += token.surface.length
                    token.copy(
                        highlight = when {
                            k.contains("red") -> "red"
                            k.contains("yellow") -> "yellow"
                            k.contains("green") -> "green"
                            else -> null
                        },
                        // per-character colours are kept only when they differ within the token
                        highlightChars = k.takeIf { k.distinct().size > 1 }
                    )
                }
            }

            val colors = DataUtils.buildScoreColors(tokenText, chars)
            if (colors != null) {
                tokens = applyColors(colors)
            } else if (tokens.isEmpty()) {
                // A blank or null recognised text counts as missing, so the graded segments are
                // used instead. If those are empty too, the tokens stay uncoloured.
                val spoken = spokenText?.takeIf { !it.isBlank() }
                val segs = if (spoken != null) {
                    // The whole recognised text becomes one FAIR segment, so matched chars turn
                    // yellow and the rest red.
                    listOf(PronunciationSegment(spoken, PronunciationGrade.FAIR))
                } else {
                    segments
                }
                tokens = colorTokens(currentTokens, segs)
            }

            // Set tokens
            actionView.setTokens(tokens)
            val message =
                "[VideoHL] score=$score ref='$refText' spoken='$spokenText' segments=${segments.joinToString(" ") { "${it.grade}:${it.text}" }}"
            LogUtil.log(4, message, "LessonRecord")
        }
        
        descriptionView.text = item.vi
        // Each bind hides the translation again, so a recycled holder never shows it at first.
        descriptionView.visibility = View.GONE

        (binding.footerView as PronunciationScoreRingView).setScore(score ?: 0)
        (binding.titleView as TextView).setText(
            when {
                (score ?: 0) >= 70 -> R.string.text_feedback_very_good
                (score ?: 0) >= 41 -> R.string.text_feedback_good
                else -> R.string.text_feedback_bad
            }
        )
        binding.rootLayout.visibility = if (hasResult) View.VISIBLE else View.GONE
        // The badge follows the showRetryButton read from the holder's fragment at bind time.
        binding.badgeView.visibility = if (fragment.showRetryButton) View.VISIBLE else View.GONE
    }
}

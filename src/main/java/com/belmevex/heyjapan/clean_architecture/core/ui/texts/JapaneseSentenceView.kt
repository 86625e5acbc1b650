package com.belmevex.heyjapan.clean_architecture.core.ui.texts

import android.content.Context
import android.content.res.TypedArray
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import app.japanese.GrammarPhrase
import app.japanese.JapaneseSentenceParser
import app.japanese.JapaneseToken
import app.util6.stripMarkupTags
import app.model2.SettingDisplay
import app.di.ViewStyleables
import app.text2.JapaneseTokenSlots
import app.text2.JapaneseTokenView
import app.text2.Segment
import text.TextAlign
import text.TextVisibility
import themes.getThemeColor
import extensions.setGone
import extensions.setInvisible
import extensions.setVisible
import java.util.Locale

/**
 * Renders a sentence as a sequence of [JapaneseTokenView] items in a flow wrap layout.
 */
open class JapaneseSentenceView constructor(
    context: Context, attrs: AttributeSet?
) : FlowLayout(context, attrs) {

    companion object {
        private fun setTextWithVisibility(
            tv: AppCompatTextView, text: String, visibility: TextVisibility
        ) {
            // INVISIBLE clears the text but keeps the space; GONE hides the view and leaves its
            // previous text untouched.
            when (visibility) {
                TextVisibility.VISIBLE -> {
                    tv.setText(text); tv.setVisible()
                }

                TextVisibility.INVISIBLE -> {
                    tv.setText(""); tv.setInvisible()
                }

                TextVisibility.GONE -> tv.setGone()
            }
        }

        /**
         * Only the first <p>…</p> is taken. The match is non-greedy and spans newlines; the result
         * is null when there is no paragraph.
         */
        fun extractParagraph(str: String): String? {
            val regex = "<p>(.*?)</p>".toRegex(RegexOption.DOT_MATCHES_ALL)
            val match = regex.find(str)
            return match?.groupValues?.get(1)
        }

        const val NONE = 0
    }

    var callback: ((GrammarPhrase) -> Unit)? = null

    // ── Data ────────────────────────────────────────────────────────────────

    /** Tokens currently rendered. */
    var tokens: List<JapaneseToken> = emptyList()
        private set

    /** Current display settings. Setting this re-renders the tokens. */
    var displayState: SettingDisplay = SettingDisplay()
        set(state) {
            // An equal state still rebuilds while the layout is invalid, so assigning the same
            // settings can repair a stale view tree.
            if (field == state && layoutValid) return
            field = state
            rebuildViews()
        }

    // ── Appearance ──────────────────────────────────────────────────────────

    private var wordColor: Int
    private var kanaColor: Int
    private var romajiColor: Int

    /** Color (not resource ID) used to tint tokens flagged as selected for the current slot challenge. */
    private val selectedWordColor: Int
    private val selectedKanaColor: Int
    private val selectedRomajiColor: Int
    private var sizeRatio: Float
    private var simpleSentence: Boolean = false

    /**
     * Paragraph parts extracted from the sentence when [setSentence] is called with
     * [lst] = true; null otherwise.
     */
    var parsedSentence: GrammarPhrase? = null
        private set

    /**
     * Per-token booleans marking which tokens are currently part of the challenge slot,
     * derived by matching the slot's kana against the tokens' kana in order.
     * Rebuilt in [setTokensInternal]; read by [rebuildViews] for tinting.
     */
    private var selectedTokens: BooleanArray = BooleanArray(0)

    /** Highlight tag name to color. */
    private val colorMap: Map<String, Int> =
        mapOf(
            "green" to getThemeColor(R.attr.SurfaceGreen, context),
            "red" to getThemeColor(R.attr.SurfaceRed, context),
            "yellow" to getThemeColor(R.attr.TextHighlightYellow, context),
            "blue" to getThemeColor(R.attr.SurfaceBlue, context),
            "purple" to context.getColor(R.color.color_purple),
            "orange" to getThemeColor(R.attr.SurfaceOrange, context),
            "pink" to context.getColor(R.color.color_pink),
            "gray" to getThemeColor(R.attr.TextHighlightGray, context),
        )

    /** When true, words are rendered in uppercase in simple-sentence mode. */
    private val uppercaseRomaji: Boolean

    /**
     * Style IDs read from XML and base text sizes captured on the first render.
     */
    var wordStyle: Int = 0
    var romajiStyle: Int = 0
    private var wordTextSize: Float? = null
    private var kanaTextSize: Float? = null
    private var romajiTextSize: Float? = null

    /**
     * True while the current children line up with [tokens] (one view per non-skip token
     * plus one spacer view per "__BR__" token, in order). Lets [rebuildViews] update the
     * existing views instead of recreating every one.
     */
    private var layoutValid: Boolean = false

    /** Child count after the last [rebuildViews]; detects children added or removed since. */
    private var renderedChildCount: Int

    // ── Init ─────────────────────────────────────────────────────────────────

    init {
        wordColor = context.getColor(android.R.color.black)
        kanaColor = context.getColor(android.R.color.darker_gray)
        romajiColor = context.getColor(android.R.color.secondary_text_dark)
        selectedWordColor = getThemeColor(R.attr.TextHighlightYellow, context)
        selectedKanaColor = getThemeColor(R.attr.TextHighlightGray, context)
        selectedRomajiColor = getThemeColor(R.attr.SurfaceGreenLight, context)
        sizeRatio = 0.5f

        val ta: TypedArray = context.obtainStyledAttributes(
            attrs, ViewStyleables.japaneseSentenceView, 0, 0
        )

        // These indices are positions in ViewStyleables.japaneseSentenceView and must follow that
        // array's order.
        wordStyle = ta.getResourceId(7, 0)
        romajiStyle = ta.getResourceId(6, 0)
        wordColor = ta.getColor(2, wordColor)
        kanaColor = ta.getColor(0, kanaColor)
        romajiColor = ta.getColor(1, romajiColor)
        sizeRatio = ta.getFloat(3, 0.5f)

        val alignment = ta.getInt(4, 0)
        // Values other than 0, 1 and 2 leave the gravity unchanged.
        when (alignment) {
            0 -> setHorizontalGravity(Gravity.START)
            1 -> setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
            2 -> setHorizontalGravity(Gravity.END)
        }
        uppercaseRomaji = ta.getBoolean(5, false)

        // The TypedArray must be recycled after the last read.
        ta.recycle()
        // No childCount equals -1, so the first render never takes the reuse path.
        renderedChildCount = -1
    }

    // ── Public API ───────────────────────────────────────────────────────────

    /**
     * Build and render the views for a pre-built token list.
     *
     * @param tokenList tokens to display (newlines are represented by `"__BR__"` placeholders)
     */
    private fun setTokensInternal(tokenList: List<JapaneseToken>) {
        tokens = tokenList

        // Mark tokens that belong to the challenge slot by scanning the slot's kana.
        val parsed = parsedSentence
        val isMarked = BooleanArray(tokenList.size)
        if (parsed != null) {
            val kana = parsed.kana
            var pos = 0

            for ((i, token) in tokenList.withIndex()) {
                // Once the whole slot kana has been consumed, no later token can be marked.
                if (pos >= kana.length) break
                val k = token.kana
                // Empty-kana tokens (line breaks, simple-mode words) are never marked.
                if (k.isEmpty()) continue
                // Greedy in-order match: a token is marked only if its kana continues the slot
                // kana at the current position, and unmatched tokens are skipped without
                // advancing. Example: slot "たべる", tokens "た", "べる", "です" marks only the first two.
                if (kana.substring(pos).startsWith(k)) {
                    isMarked[i] = true
                    pos += k.length
                }
            }
        }
        selectedTokens = isMarked

        layoutValid = false
        rebuildViews()
    }

    // ── Internal ─────────────────────────────────────────────────────────────

    /**
     * Apply per-token color rendering to a word, kana, romaji triple:
     *  - kana/romaji: solid highlight color if any tag is present, otherwise default
     *  - word: solid color unless there is one color tag per character of the displayed
     *    word; then a SpannableString with one ForegroundColor span per tagged char,
     *    untagged chars keeping the default word color.
     */
    private fun applyTokenColors(
        token: JapaneseToken, wordTv: AppCompatTextView, kanaTv: AppCompatTextView, romajiTv: AppCompatTextView
    ) {
        val tokenWord = token.surface
        val solidColor = token.highlight?.let { colorMap[it] }
        kanaTv.setTextColor(solidColor ?: kanaColor)
        romajiTv.setTextColor(solidColor ?: romajiColor)

        // Per-character colors apply only when there is one tag per character and the view still
        // shows the surface itself. Kana mode, romaji mode or uppercase text fall back to a single
        // solid color.
        val charColors = token.highlightChars
            ?.takeIf { it.size == tokenWord.length && wordTv.text.toString() == tokenWord }
        if (charColors == null) {
            wordTv.setTextColor(solidColor ?: wordColor)
            return
        }
        // Untagged characters keep this default because only tagged indices receive a span; a tag
        // with no color in colorMap keeps it too.
        wordTv.setTextColor(wordColor)
        val text = SpannableString(tokenWord)
        charColors.forEachIndexed { i, tag ->
            if (tag != null) {
                text.setSpan(
                    ForegroundColorSpan(colorMap[tag] ?: wordColor), i, i + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        wordTv.text = text
    }

    /**
     * Returns the style's text size in sp. It returns null when there is no style, no textSize, or
     * a non-positive one.
     */
    private fun getStyleTextSize(styleId: Int): Float? {
        if (styleId == 0) return null
        val a = context.obtainStyledAttributes(styleId, intArrayOf(android.R.attr.textSize))
        return try {
            if (a.hasValue(0)) {
                val px = a.getDimension(0, 0f)
                // Example: 32px at scaledDensity 2 gives 16sp.
                if (px > 0f) px / resources.displayMetrics.scaledDensity else null
            } else null
        } finally {
            a.recycle()
        }
    }

    private fun pxToSp(px: Float): Float = px / resources.displayMetrics.scaledDensity

    /**
     * Brings the child views in line with the current [tokens]. When the children
     * still match the token list one-to-one (e.g. after a display-preference change),
     * views are updated in place; otherwise the layout is rebuilt from scratch.
     */
    fun rebuildViews() {
        // Views are reused only if nothing has added or removed children since the last render;
        // otherwise every child is dropped and recreated.
        val reuse = layoutValid && childCount == renderedChildCount
        if (!reuse) removeAllViews()

        // An empty list leaves no children and still counts as a valid layout.
        if (tokens.isEmpty()) {
            layoutValid = true
            renderedChildCount = 0
            return
        }

        var childIndex = 0

        for ((flatIdx, token) in tokens.withIndex()) {
            val word = token.surface

            // Newline placeholder — a full-width, zero-height view forces the line break.
            if (word == "__BR__") {
                if (!reuse) {
                    addView(View(context).apply {
                        layoutParams = MarginLayoutParams(
                            Int.MAX_VALUE, 0
                        )
                    })
                }
                childIndex++
                continue
            }

            // Highlight tokens flagged as part of the challenge slot (see setTokensInternal).
            val isSelected = flatIdx in selectedTokens.indices && selectedTokens[flatIdx]

            val ds = displayState
            val isSimple = simpleSentence

            var romaji = token.romaji
            val kVal = token.kana

            val rs = if (word == "__BR__") {
                JapaneseTokenSlots(lineBreak = true)
            } else if (word.isBlank() && kVal.isBlank() && romaji.isBlank()) {
                // Fully blank tokens get no view and do not advance childIndex, which keeps the
                // child order aligned with the reuse rule.
                JapaneseTokenSlots(skip = true)
            } else if (isSimple) {
                val w = if (uppercaseRomaji) word.uppercase(Locale.getDefault()) else word
                JapaneseTokenSlots(
                    word = w, kanaState = TextVisibility.GONE, romajiState = TextVisibility.GONE
                )
            } else {
                val romajiState: TextVisibility = when {
                    !ds.romaji -> TextVisibility.GONE
                    romaji.isNotBlank() -> TextVisibility.VISIBLE
                    else -> TextVisibility.INVISIBLE
                }.also {
                    // Romaji is blanked unless VISIBLE; INVISIBLE then keeps the row height with
                    // no text, so tokens stay vertically aligned.
                    if (it != TextVisibility.VISIBLE) romaji = ""
                }

                // With kanji off, kana mode puts kana in the word slot; with kana also off, the
                // word slot shows the token's original romaji and the romaji row is hidden.
                if (!ds.kanji) {
                    // Kana mode: show kana in the word slot; no separate kana row.
                    if (ds.kana) JapaneseTokenSlots(
                        word = kVal,
                        kanaState = TextVisibility.GONE,
                        romaji = romaji,
                        romajiState = romajiState
                    )
                    // No kanji and no kana display — romaji only.
                    else JapaneseTokenSlots(
                        word = token.romaji,
                        kanaState = TextVisibility.GONE,
                        romajiState = TextVisibility.GONE
                    )
                } else {
                    // Kanji mode: show kanji in word slot, kana in kana slot.
                    val kanaState: TextVisibility = when {
                        !ds.kana -> TextVisibility.GONE
                        // Kana is shown only when it differs from the word. Pure-kana words get
                        // INVISIBLE, which reserves the row so they line up with furigana-bearing
                        // neighbours.
                        kVal.isNotBlank() && kVal != word -> TextVisibility.VISIBLE
                        else -> TextVisibility.INVISIBLE
                    }

                    JapaneseTokenSlots(
                        word = word,
                        kana = if (kanaState == TextVisibility.VISIBLE) kVal else "",
                        kanaState = kanaState,
                        romaji = romaji,
                        romajiState = romajiState
                    )
                }
            }
            if (rs.skip) continue

            // Reuse assumes the child at childIndex is this token's view; any other type forces
            // one full rebuild, which cannot recurse again because layoutValid is now false.
            val jtv = if (reuse) getChildAt(childIndex) as? JapaneseTokenView
                ?: run {
                    layoutValid = false
                    return rebuildViews()
                } else JapaneseTokenView(context)
            jtv.setTag(R.id.tagJttvFlatIndex, flatIdx)
            val tvKana = jtv.textKana
            val tvWord = jtv.textWord
            val tvRomaji = jtv.textRomaji

            // On reuse the text appearance is reapplied, which also resets the text size; the
            // explicit sizes set below then override it.
            if (wordStyle != NONE) {
                tvWord.setTextAppearance(wordStyle)
                tvKana.setTextAppearance(wordStyle)
            }

            if (romajiStyle != NONE) tvRomaji.setTextAppearance(romajiStyle)

            // Base sizes are captured only once. The offsets below add to these bases rather than
            // to the view's current size, so repeated rebuilds never compound textSizeSpace.
            if (wordTextSize == null) {
                // Capture base sizes from whichever source drives them. Prefer the
                // attr-provided style's textSize; only fall back to the view's
                // currently inflated size when no style was used.
                wordTextSize = getStyleTextSize(wordStyle) ?: pxToSp(tvWord.textSize)
                // Example: word 20sp with ratio 0.5 gives 10sp kana; word 8sp would give 4sp,
                // raised to 6sp.
                kanaTextSize =
                    (wordTextSize!! * sizeRatio).let { if (it < 6f) 6f else it } // kana = word * sizeRatio, floor 6sp
                romajiTextSize = getStyleTextSize(romajiStyle) ?: pxToSp(tvRomaji.textSize)
            }
            val resolvedKanaSize = pxToSp(tvWord.textSize) * sizeRatio
            tvKana.setTextSize(
                TypedValue.COMPLEX_UNIT_SP, resolvedKanaSize.let { if (it < 6f) 6f else it })

            // ── Assign text content and visibility states ──────────────────
            tvWord.text = rs.word
            setTextWithVisibility(tvKana, rs.kana, rs.kanaState)
            setTextWithVisibility(tvRomaji, rs.romaji, rs.romajiState)

            // ── Apply per-token (or uniform) colors ───────────────────────
            if (isSelected) {
                tvWord.setTextColor(selectedWordColor)
                tvKana.setTextColor(selectedKanaColor)
                tvRomaji.setTextColor(selectedRomajiColor)
            } else {
                applyTokenColors(token, tvWord, tvKana, tvRomaji)
            }

            // ── Layout params (margins) ─────────────────────────────────────
            (jtv.layoutParams as? MarginLayoutParams)?.let { lp ->
                val dp4 = (4f * resources.displayMetrics.density).toInt()
                // dp4 is 4dp in pixels, giving 1dp horizontal and 2dp vertical margins. At density
                // 3, dp4 = 12, so left/right = 3px and top/bottom = 6px.
                lp.rightMargin = dp4 / 4
                lp.leftMargin = dp4 / 4
                lp.bottomMargin = dp4 / 2
                lp.topMargin = dp4 / 2
                jtv.layoutParams = lp
            }

            // ── Offset each text view from its base size by the display text size space ──
            // Kana: base kana size, floor 6sp
            tvKana.let { tv ->
                tv.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    (displayState.textSizeSpace + (kanaTextSize
                        ?: /*fallback*/ ((wordTextSize ?: pxToSp(
                            tvWord.textSize
                        )) * sizeRatio))).let { if (it < 6f) 6f else it }
                )
            }
            // Word and romaji: base size, floor 8sp
            tvWord.let { tv ->
                val current = wordTextSize ?: /*fallback*/ pxToSp(tv.textSize)
                // Example: base 16sp with textSizeSpace -10 gives 6sp, clamped to 8sp.
                displayState.textSizeSpace.let { offset ->
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, (current + offset).let { if (it < 8f) 8f else it })
                }
            }
            tvRomaji.let { tv ->
                val current = romajiTextSize ?: /*fallback*/ pxToSp(tv.textSize)
                displayState.textSizeSpace.let { offset ->
                    tv.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, (current + offset).let { if (it < 8f) 8f else it })
                }
            }

            // ── Click handler ──────────────────────────────────────────────
            if (isSelected) {
                // Only slot tokens are clickable, and every one reports the same parsedSentence.
                // Taps do nothing when parsedSentence or callback is null.
                jtv.isClickable = true
                jtv.setOnClickListener {
                    parsedSentence?.let { callback?.invoke(it) }
                }
            } else {
                // Reused views may still carry a listener from an earlier render, so it must be
                // cleared explicitly.
                jtv.setOnClickListener(null)
                jtv.isClickable = false
            }

            // Views are appended in token order, which is the order the reuse path indexes by
            // childIndex.
            if (!reuse) addView(jtv)

            childIndex++
        }

        layoutValid = true
        // Recorded so that outside changes to the children disable reuse on the next render.
        renderedChildCount = childCount
    }

    fun setSentence(
        content: String,
        contentKana: String,
        transliteration: String? = null,
        lst: Boolean = false,
        callback: ((GrammarPhrase) -> Unit)? = null
    ) {
        simpleSentence = false
        if (lst) {
            val kanaPartS = extractParagraph(content)
            val kanaPartK = extractParagraph(contentKana)
            val transS = transliteration?.let { extractParagraph(it) }
            // The slot exists only when both content and kana contain a non-blank paragraph; a
            // missing transliteration becomes "".
            parsedSentence = if (!kanaPartS.isNullOrBlank() && !kanaPartK.isNullOrBlank()) {
                GrammarPhrase(
                    kanaPartS.stripMarkupTags(),
                    kanaPartK.stripMarkupTags(),
                    transS?.stripMarkupTags() ?: "",
                )
            } else null
            this.callback = callback
        } else {
            parsedSentence = null
            this.callback = null
        }

        // 1. Strip highlights for parsing
        val safeContent = content.ifEmpty { contentKana }.stripMarkupTags()
        // Content falls back to kana only when it is empty, whereas kana falls back to content
        // when it is merely blank.
        val safeKana = contentKana.ifBlank { safeContent }.stripMarkupTags()
        val safeRomaji = (transliteration ?: "").stripMarkupTags()

        // 2. Run the pipeline
        val rawTokens = JapaneseSentenceParser.parseSentence(safeContent, safeKana, safeRomaji)
        // Each step consumes the previous result, so the order of these calls matters.
        val resolved = JapaneseSentenceParser.splitParticles(rawTokens)
        val splitLocal = JapaneseSentenceParser.splitCompoundKana(resolved)
        val mergedLocal = JapaneseSentenceParser.mergeTrailingPunctuation(splitLocal)

        // 3. Render
        setTokensInternal(mergedLocal)
    }

    /**
     * Shows the learner's answer [japaneseFull] (the speak pages' handwrite feedback). A tap on it
     * reports the sentence to [onCorrect], or the mistaken [errorKanji] to [onWrong] when one is
     * given.
     */
    fun submitSentence(
        japaneseFull: String,
        errorKanji: String?,
        onCorrect: (String) -> Unit,
        onWrong: (String) -> Unit,
    ) {
        setSentenceDefault(japaneseFull, japaneseFull)
        setOnClickListener {
            if (errorKanji.isNullOrEmpty()) onCorrect(japaneseFull) else onWrong(errorKanji)
        }
    }

    /** [setSentence] with its defaults: no challenge slot and no slot callback. */
    fun setSentenceDefault(japanese: String, kana: String, romaji: String? = null) {
        setSentence(japanese, kana, romaji)
    }

    /**
     * Change text colors without re-parsing tokens.
     */
    fun updateColors(word: Int, kana: Int, romaji: Int) {
        wordColor = word
        kanaColor = kana
        romajiColor = romaji

        // Walk children; line-break spacers are plain Views and are skipped.
        for (i in 0 until childCount) {
            // Line-break spacers are skipped here; the stored index guards against a token list
            // that changed since the last render.
            val jtv = getChildAt(i) as? JapaneseTokenView ?: continue
            // Read the original flat-token index stored during rebuildViews
            val flatIdx = jtv.getTag(R.id.tagJttvFlatIndex) as? Int ?: continue
            if (flatIdx !in tokens.indices) continue
            val tk = tokens[flatIdx]

            val tvKana = jtv.textKana
            val tvWord = jtv.textWord
            val tvRomaji = jtv.textRomaji

            // Re-apply selected-slot color tint if this token is part of the slot.
            val isSelected = flatIdx in selectedTokens.indices && selectedTokens[flatIdx]
            if (isSelected) {
                tvWord.setTextColor(selectedWordColor)
                tvKana.setTextColor(selectedKanaColor)
                tvRomaji.setTextColor(selectedRomajiColor)
            } else {
                applyTokenColors(tk, tvWord, tvKana, tvRomaji)
            }
        }
        invalidate()
    }

    // ── Simple sentence mode ──────────────────────────────────────────────────

    /** Simple mode: render [content] as plain words, with markup tags applied as colors. */
    fun setSimpleSentence(content: String) {
        simpleSentence = true
        // Parse markup segments
        val segs: List<Segment> = if (content.isBlank()) emptyList()
        else {
            // CRLF and lone CR are normalized first so that splitting on '\n' catches every line
            // break; the next step strips indentation at line starts.
            val normalized = content.replace("\r\n", "\n").replace("\r", "\n")
            val cleaned = normalized.replace(Regex("\n[ \t]+"), "\n")
            val out = mutableListOf<Segment>()
            var i = 0
            // The backreference requires a matching closing tag; unmatched or mismatched tags stay
            // as plain text. Example: "a <red>b</red>" gives ("a ", null) and ("b", "red").
            for (m in Regex("""<(\w+)>(.*?)</\1>""", RegexOption.DOT_MATCHES_ALL).findAll(cleaned)) {
                if (m.range.first > i) out += Segment(cleaned.substring(i, m.range.first), null)
                out += Segment(m.groupValues[2], m.groupValues[1].lowercase())
                i = m.range.last + 1
            }
            if (i < cleaned.length) out += Segment(cleaned.substring(i), null)
            // Split segments at newlines, with "__BR__" sentinels between lines
            val expanded = mutableListOf<Segment>()
            for (s in out) {
                val lines = s.text.split('\n')
                for ((li, line) in lines.withIndex()) {
                    // Empty lines produce no segment but still add a break, so "a\n\nb" gives a,
                    // __BR__, __BR__, b.
                    if (line.isNotEmpty()) expanded += Segment(line, s.tag)
                    if (li < lines.lastIndex) expanded += Segment("__BR__", null)
                }
            }
            expanded
        }
        // Convert segments to tokens and render via setTokensInternal
        val segTokens = segs.map { seg ->
            if (seg.text == "__BR__") JapaneseToken(surface = "__BR__", kana = "", romaji = "")
            else JapaneseToken(surface = seg.text, kana = "", romaji = "", highlight = seg.tag?.lowercase())
        }
        // These tokens have empty kana, so none are marked as selected even if parsedSentence is
        // still set.
        setTokensInternal(segTokens)
    }

    fun setTextAlignmentCompat(align: TextAlign) {
        when (align) {
            TextAlign.START -> setHorizontalGravity(Gravity.START)
            TextAlign.CENTER -> setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
            TextAlign.END -> setHorizontalGravity(Gravity.END)
        }
    }

    /** Renders a pre-built token list. */
    fun setTokens(list: List<JapaneseToken>) {
        simpleSentence = false
        setTokensInternal(list)
    }

    /** Clears the answer the view shows (a blank being answered again). */
    fun resetResult() {
        setOnClickListener(null)
        isClickable = false
        setTokens(emptyList())
    }

    /**
     * Shows a saved answer as [submitSentence] does: a tap plays the recording back when the answer
     * had no wrong kanji, else records again.
     */
    fun showAnswer(
        targetText: String,
        errorKanji: String?,
        onClickRecord: () -> Unit,
        onClickPlayRecord: () -> Unit,
    ) = submitSentence(targetText, errorKanji, onCorrect = { onClickPlayRecord() }, onWrong = { onClickRecord() })
}

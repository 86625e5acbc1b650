/*
 * Drives a two-row answer-building exercise: option cards are inflated into the bottom flow row,
 * and chosen cards are inflated as separate copies into the top row. Two lists back the rows:
 * optionItems follows the bottom row and selectedItems follows the top row, position for position.
 * The top row is filled in one of two ways. rebuildSelection shows answer ids as fixed hints.
 * applyUserState replays a saved attempt read-only and colours each pick. Calls through
 * updateState can set deferUpdates, which suspends the id-driven rebuild. A user state that
 * arrives before any options is parked and applied at the end of setOptions.
 */
package lesson.answer.selection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.widget.NestedScrollView
import app.ui4.AppHelpers.Companion.shakeView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswerOptionsView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection.LessonAnswersSelectedView
import app.util6.DataUtils.sdpToPixels
import app.conversation.adapter.AnswerOptionClickListener
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import android.support.v4.media.session.ShapeBackgrounds
import theme.ThemeAttrs
import app.util5.AppUtils
import extensions.gone
import extensions.visible

class AnswerSelectionController(
    val context: Context,
    val selectedView: LessonAnswersSelectedView,
    val optionsView: LessonAnswerOptionsView,
    val scrollView: NestedScrollView?,
    private var displayState: SettingDisplay? = null,
    private val autoScroll: Boolean = true
) {

    /**
     * Called only from rebuildSelection in this class, with a copy of selectedItems so the
     * listener cannot change the live list.
     */
    var onSelectionChanged: ((List<AnswerItem>) -> Unit)? = null

    /**
     * Kept in the same order as the children of selectedView.flowTop. showAnswerResult and
     * applyUserState pair item i with child i, so both must change together.
     */
    val selectedItems = arrayListOf<AnswerItem>()

    /**
     * Mirrors the bottom row: setOptions fills both from the same list, and every later restyle
     * looks options up here.
     */
    private val optionItems = arrayListOf<AnswerItem>()

    private var answerIds: List<Int> = emptyList()

    /** The ids of the answers fixed in the top row (AnswerOptionClickListener leaves them there). */
    fun getAnswerIds(): List<Int> = answerIds

    /**
     * While true, setOptions, setAnswerIds and resetAnswers store their data but skip
     * rebuildSelection.
     */
    private var deferUpdates: Boolean = false

    /**
     * Holds a user state that arrived through updateState before any options existed. setOptions
     * consumes it once the bottom row is built.
     */
    private var pendingUserState: QuestionAnswered? = null

    private var hasPendingUserState: Boolean = false

    /**
     * Styles are assigned before rebuildViews and the text is set after it. The word style depends
     * on whether kana or romaji exist. A sentence with only text gets the simple style and no
     * romaji style. The display state is pushed only when one is stored, so a null leaves the
     * view's own.
     */
    fun bindSentence(data: AnswerItem, view: JapaneseSentenceView) {
        displayState?.let { state ->
            view.displayState = state
        }

        val hasKana = !data.kana.isNullOrEmpty()
        val hasRomaji = !data.romaji.isNullOrEmpty()

        if (hasKana || hasRomaji) {
            view.wordStyle = R.style.SentenceWordStyle
            view.romajiStyle = R.style.RomajiTextStyle
            view.rebuildViews()

            view.setSentence(
                content = data.text.orEmpty(),
                contentKana = data.kana.orEmpty(),
                transliteration = data.romaji.orEmpty(),
            )
        } else {
            view.wordStyle = R.style.SentenceWordSimpleStyle
            view.rebuildViews()
            view.setSimpleSentence(data.text.orEmpty())
        }
    }

    /**
     * The parent is passed to inflate only so layout params are resolved; with attachToRoot false,
     * the caller must add the returned view itself.
     */
    fun createAnswerView(
        data: AnswerItem,
        isSelected: Boolean
    ): View {

        val parent = if (isSelected) selectedView.flowTop else optionsView.flowBottom

        val view = LayoutInflater.from(context).inflate(R.layout.item_answer_sentence, parent, false)
        val button = view.findViewById<ConstraintButton>(R.id.btn_answer_sentence_view)
        // Top cards get 8 sdp of vertical margin, bottom cards 4 sdp.
        val lp = button.layoutParams as ViewGroup.MarginLayoutParams
        if (isSelected) {
            lp.topMargin = 8.sdpToPixels(context).toInt()
            lp.bottomMargin = 8.sdpToPixels(context).toInt()
        } else {
            lp.topMargin = 4.sdpToPixels(context).toInt()
            lp.bottomMargin = 4.sdpToPixels(context).toInt()
        }
        button.layoutParams = lp

        val textView = view.findViewById<JapaneseSentenceView>(R.id.tv_answer_sentence_view)
        val itemCheck = view.findViewById<View>(R.id.ic_answer_sentence_view_check)

        bindSentence(data, textView)

        // The tag is the id as a string, matching the string comparison in findChildByTag.
        view.tag = data.answerId.toString()

        // Items filled in from the given answer ids are shown as fixed and cannot be clicked
        val isSelectedFromQuestion = isSelected && answerIds.contains(data.answerId)

        // Only a top card that is not a fixed hint gets the button colours; fixed hints and every
        // bottom card share the unselected colours.
        if (isSelected && !isSelectedFromQuestion) {
            button.background = ShapeBackgrounds.rectangle(
                context,
                fillColor = ThemeAttrs.resolveThemeAttrData(R.attr.colorButton, context),
                cornerRadius = 10.sdpToPixels(context),
            )
            textView.updateColors(
                ThemeAttrs.resolveThemeAttrData(R.attr.colorButtonText, context),
                ThemeAttrs.resolveThemeAttrData(R.attr.colorButtonTextSecondary, context),
                ThemeAttrs.resolveThemeAttrData(R.attr.colorButtonTextSecondary, context),
            )
        } else {
            button.background = ShapeBackgrounds.rectangle(
                context,
                fillColor = ThemeAttrs.resolveThemeAttrData(R.attr.colorUnselect, context),
                cornerRadius = 10.sdpToPixels(context),
            )
            textView.updateColors(
                ThemeAttrs.resolveThemeAttrData(R.attr.colorTextSecondary, context),
                ThemeAttrs.resolveThemeAttrData(R.attr.colorTextSecondaryRomaji, context),
                ThemeAttrs.resolveThemeAttrData(R.attr.colorTextSecondaryKana, context),
            )
        }

        // A bottom card whose item is already in the top row shows its check mark and is disabled.
        // It also gets no click listener below, so taps on it do nothing.
        val selectedInTop = !isSelected && selectedItems.contains(data)
        if (selectedInTop) {
            itemCheck.visible()
            view.isEnabled = false
        } else {
            itemCheck.gone()
            view.isEnabled = true
        }

        if (!selectedInTop && !isSelectedFromQuestion) {
            view.setOnClickListener(AnswerOptionClickListener(isSelected, this, data))
        }

        return view
    }

    /**
     * Flies a temporary copy of the card from sourceView to optionParent over 200 ms and then
     * removes it. The copy is placed on the window's decor view, or on selectedView when no
     * activity or no ViewGroup decor is found.
     */
    fun animateAnswerToSlot(
        sourceView: View,
        optionParent: View,
        data: AnswerItem,
        onEnd: () -> Unit
    ) {
        val activity = AppUtils.findActivity(context)
        val rootOverlay = activity?.window?.decorView as? ViewGroup ?: selectedView

        val rootLoc = IntArray(2)
        rootOverlay.getLocationOnScreen(rootLoc)

        val fromLoc = IntArray(2)
        sourceView.getLocationOnScreen(fromLoc)

        val toLoc = IntArray(2)
        optionParent.getLocationOnScreen(toLoc)

        // Screen positions are converted to the overlay's frame. For example, a source at screen
        // (300, 900) with the overlay at (0, 72) starts at (300, 828).
        val startX = fromLoc[0] - rootLoc[0]
        val startY = fromLoc[1] - rootLoc[1]

        val endX = toLoc[0] - rootLoc[0]
        val endY = toLoc[1] - rootLoc[1]

        val floatingView = LayoutInflater.from(context).inflate(R.layout.item_answer_sentence, rootOverlay, false)
        val textView = floatingView.findViewById<JapaneseSentenceView>(R.id.tv_answer_sentence_view)

        bindSentence(data, textView)

        // The copy takes the source's current size, so sourceView must already be laid out.
        floatingView.layoutParams = ViewGroup.LayoutParams(sourceView.width, sourceView.height)
        rootOverlay.addView(floatingView)

        floatingView.x = startX.toFloat()
        floatingView.y = startY.toFloat()

        floatingView.animate()
            .x(endX.toFloat())
            .y(endY.toFloat())
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction {
                rootOverlay.removeView(floatingView)
                // onEnd runs only after the copy is removed, so the caller can add the real card
                // without two copies showing.
                onEnd.invoke()
            }.start()
    }

    fun setAnswerItemState(
        data: AnswerItem,
        state: AnswerItemState
    ) {

        // Options absent from the bottom row are ignored silently.
        val child = optionsView.flowBottom.findChildByTag(data.answerId) ?: return
        val itemCheck = child.findViewById<View>(R.id.ic_answer_sentence_view_check)

        // Alpha is reset on every call, which undoes the 0.4 dimming set by applyUserState.
        child.alpha = 1f

        when (state) {
            AnswerItemState.NORMAL -> {
                child.visible()
                itemCheck.gone()
                child.isEnabled = true
            }

            AnswerItemState.FIXED_HINT -> {
                child.visible()
                itemCheck.visible()
                child.isEnabled = false
            }

            // The bottom copy of a user pick is hidden, since the item now appears in the top row.
            AnswerItemState.USER_SELECTED -> {
                itemCheck.gone()
                child.isEnabled = false
                child.gone()
            }
        }
    }

    /**
     * Used by applyUserState for both top-row picks and unpicked bottom options.
     */
    fun applyAnswerStyle(child: View, isCorrectAnswer: Boolean) {
        val button = child.findViewById<ConstraintButton>(R.id.btn_answer_sentence_view)
        val textView = child.findViewById<JapaneseSentenceView>(R.id.tv_answer_sentence_view)

        if (isCorrectAnswer) {
            button.background = ShapeBackgrounds.rectangle(
                context,
                fillColor = ThemeAttrs.resolveThemeAttrData(R.attr.colorCorrectBackground, context),
                cornerRadius = 10.sdpToPixels(context),
            )
            textView.updateColors(
                word = ThemeAttrs.resolveThemeAttrData(R.attr.colorCorrectText, context),
                romaji = ThemeAttrs.resolveThemeAttrData(R.attr.colorCorrectSubText, context),
                kana = ThemeAttrs.resolveThemeAttrData(R.attr.colorCorrectSubText, context),
            )
        } else {
            button.background = ShapeBackgrounds.rectangle(
                context,
                fillColor = ThemeAttrs.resolveThemeAttrData(R.attr.colorIncorrectBackground, context),
                cornerRadius = 10.sdpToPixels(context),
            )
            textView.updateColors(
                word = ThemeAttrs.resolveThemeAttrData(R.attr.colorIncorrectText, context),
                romaji = ThemeAttrs.resolveThemeAttrData(R.attr.colorIncorrectSubText, context),
                kana = ThemeAttrs.resolveThemeAttrData(R.attr.colorIncorrectSubText, context),
            )
        }
    }

    /**
     * Replacing the options also clears the current selection. Ids that are already set are
     * reapplied only when updates are not deferred; otherwise only the top row is scrolled.
     */
    fun setOptions(list: List<AnswerItem>) {
        optionItems.clear()
        optionItems.addAll(list)

        selectedItems.clear()
        selectedView.flowTop.removeAllViews()

        optionsView.flowBottom.removeAllViews()
        list.forEach {
            optionsView.flowBottom.addView(createAnswerView(it, false))
        }

        if (!deferUpdates && answerIds.isNotEmpty()) {
            rebuildSelection()
        } else {
            scrollSelectedToEnd()
        }

        // The pending state is cleared only when it was actually applied.
        if (hasPendingUserState) {
            val pending = pendingUserState
            if (pending != null) {
                applyUserState(pending)
                pendingUserState = null
                hasPendingUserState = false
            }
        }
    }

    fun setAnswerIds(answerIds: List<Int>) {
        // The list is copied, so later changes to the caller's list do not reach this controller.
        this.answerIds = answerIds.toList()
        if (!deferUpdates) {
            rebuildSelection()
        }
    }

    /**
     * Colours top cards from startIndex on and shakes the wrong ones, so earlier positions keep
     * their current look. onComplete runs 520 ms later whatever the outcome, or at once when
     * nothing is selected.
     */
    fun showAnswerResult(
        startIndex: Int,
        correctAnswerIds: List<Int>,
        onComplete: () -> Unit
    ) {
        if (selectedItems.isEmpty()) {
            onComplete()
            return
        }

        val count = selectedItems.size

        for (index in startIndex until count) {
            val item = selectedItems.getOrNull(index) ?: continue
            val child = selectedView.flowTop.getChildAt(index) ?: continue
            // Correctness is checked by position. If correctAnswerIds is shorter than the
            // selection, the extra cards count as wrong.
            val isCorrect = item.answerId == correctAnswerIds.getOrNull(index)
            val button = child.findViewById<ConstraintButton>(R.id.btn_answer_sentence_view)
            val textView = child.findViewById<JapaneseSentenceView>(R.id.tv_answer_sentence_view)
            if (isCorrect) {
                button.background = ShapeBackgrounds.rectangle(
                    context,
                    fillColor = ThemeAttrs.resolveThemeAttrData(R.attr.colorRightAnswerBackground, context),
                    cornerRadius = 10.sdpToPixels(context),
                )
                textView.updateColors(
                    word = ThemeAttrs.resolveThemeAttrData(R.attr.colorRightAnswer, context),
                    romaji = ThemeAttrs.resolveThemeAttrData(R.attr.colorRightAnswer, context),
                    kana = ThemeAttrs.resolveThemeAttrData(R.attr.colorRightAnswer, context),
                )
            } else {
                button.background = ShapeBackgrounds.rectangle(
                    context,
                    fillColor = ThemeAttrs.resolveThemeAttrData(R.attr.colorIncorrectBackground, context),
                    cornerRadius = 10.sdpToPixels(context),
                )
                textView.updateColors(
                    word = ThemeAttrs.resolveThemeAttrData(R.attr.colorWrongAnswer, context),
                    romaji = ThemeAttrs.resolveThemeAttrData(R.attr.colorWrongAnswer, context),
                    kana = ThemeAttrs.resolveThemeAttrData(R.attr.colorWrongAnswer, context),
                )
            }
            if (!isCorrect) child.shakeView()
        }

        selectedView.flowTop.postDelayed({ onComplete() }, 520)
    }

    fun rebuildSelection() {
        // Without options no id can be resolved, so the rows are left untouched.
        if (optionItems.isEmpty()) {
            return
        }

        // The top-row order follows answerIds. Ids with no matching option are dropped, and a
        // repeated id adds the same item twice.
        val selected = if (answerIds.isEmpty()) {
            emptyList()
        } else {
            answerIds.mapNotNull { answerId ->
                optionItems.firstOrNull { it.answerId == answerId }
            }
        }

        selectedItems.clear()
        selectedView.flowTop.removeAllViews()

        // Every option is reset first, so hints from an earlier id list do not remain.
        optionItems.forEach { item ->
            setAnswerItemState(item, AnswerItemState.NORMAL)
        }

        selected.forEach { item ->
            selectedItems.add(item)
            setAnswerItemState(item, AnswerItemState.FIXED_HINT)
            selectedView.flowTop.addView(createAnswerView(item, true))
        }

        selectedView.flowTop.post { scrollSelectedToEnd() }

        onSelectionChanged?.invoke(selectedItems.toList())
    }

    /**
     * Picks are matched to options by text, not by id. Non-string entries and unknown texts are
     * skipped. If two options share a text, associateBy keeps the last one.
     */
    fun applyUserState(user: QuestionAnswered) {
        selectedItems.clear()
        selectedView.flowTop.removeAllViews()

        optionItems.forEach { item ->
            setAnswerItemState(item, AnswerItemState.NORMAL)
        }

        val optionsByText = optionItems
            .filter { !it.text.isNullOrEmpty() }
            .associateBy { it.text!! }

        val userAnswers = user.userAnswered.orEmpty().filterIsInstance<String>()
        val selected = userAnswers.mapNotNull { sentence ->
            optionsByText[sentence]
        }

        selectedItems.addAll(selected)
        selected.forEach { item ->
            setAnswerItemState(item, AnswerItemState.USER_SELECTED)
            selectedView.flowTop.addView(createAnswerView(item, true))
        }

        // Both rows are disabled, so the replayed attempt cannot be edited.
        for (index in 0 until selectedView.flowTop.childCount) {
            selectedView.flowTop.getChildAt(index).isEnabled = false
        }

        for (index in 0 until optionsView.flowBottom.childCount) {
            optionsView.flowBottom.getChildAt(index).apply {
                isEnabled = false
                alpha = 0.4f
            }
        }

        // A pick is correct when its own indexCorrect contains the position where the user placed
        // it. For example, an item with indexCorrect [0, 2] placed second (index 1) is styled as
        // incorrect.
        selected.forEachIndexed { index, item ->
            val child = selectedView.flowTop.getChildAt(index)
            val correctIndexes = item.answerSelectionItem?.indexCorrect
            val isCorrect = correctIndexes?.contains(index) == true
            applyAnswerStyle(child, isCorrect)
        }

        // Options that belong to the answer but were not picked stay fully visible
        for (index in 0 until optionsView.flowBottom.childCount) {
            val child = optionsView.flowBottom.getChildAt(index)
            // A bottom card is matched to its option through its string tag; an unmatched card is
            // skipped.
            val option = optionItems.firstOrNull { it.answerId.toString() == child.tag } ?: continue
            if (selected.any { it.answerId == option.answerId }) continue

            val answerIndexes = option.answerSelectionItem?.indexCorrect
            if (answerIndexes.isNullOrEmpty()) continue

            applyAnswerStyle(child, false)
            child.alpha = 1f
        }

        scrollSelectedToEnd()
        scrollPageToBottom()
    }

    /**
     * The scroll is posted so it runs after the newly added cards are laid out. autoScroll turns
     * off only this horizontal scroll, not scrollPageToBottom.
     */
    fun scrollSelectedToEnd() {
        if (!autoScroll) return
        selectedView.flowTop.post { selectedView.flowTop.fullScroll(View.FOCUS_RIGHT) }
    }

    /**
     * The state is stored for cards created later and pushed to every existing card in both rows.
     */
    fun setDisplayState(state: SettingDisplay) {
        displayState = state
        for (index in 0 until selectedView.flowTop.childCount) {
            val child = selectedView.flowTop.getChildAt(index)
            val textView = child.findViewById<JapaneseSentenceView>(R.id.tv_answer_sentence_view)
            textView.displayState = state
        }
        for (index in 0 until optionsView.flowBottom.childCount) {
            val child = optionsView.flowBottom.getChildAt(index)
            val textView = child.findViewById<JapaneseSentenceView>(R.id.tv_answer_sentence_view)
            textView.displayState = state
        }
        scrollSelectedToEnd()
        scrollPageToBottom()
    }

    fun scrollPageToBottom() {
        // Does nothing when the controller was built without a scroll view.
        scrollView?.post {
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * With deferral on and a user state given, that state is applied now, or parked until options
     * arrive. Otherwise any parked state is dropped and, when not deferred, the answer ids are
     * reapplied.
     */
    fun updateState(deferUpdates: Boolean, userState: QuestionAnswered?) {
        this.deferUpdates = deferUpdates
        if (deferUpdates && userState != null) {
            // Options are not loaded yet, apply the user state once they arrive
            if (optionItems.isEmpty()) {
                pendingUserState = userState
                hasPendingUserState = true
            } else {
                applyUserState(userState)
            }
        } else {
            pendingUserState = null
            if (!deferUpdates && answerIds.isNotEmpty()) {
                rebuildSelection()
            }
        }
    }

    /**
     * Has an effect only when ids are set. While deferred, it clears the ids but leaves the rows
     * as they are.
     */
    fun resetAnswers() {
        if (answerIds.isNotEmpty()) {
            answerIds = emptyList()
            if (!deferUpdates) {
                rebuildSelection()
            }
        }
    }

    companion object {

        @JvmStatic
        fun FlowLayout.findChildByTag(tag: Int): View? {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                if (child.tag == tag.toString()) return child
            }
            return null
        }
    }
}

/*
 * Renders a fill-in-the-blank sentence question: the prompt text is cut at its blanks into segment
 * views, with a tappable slot view placed after each segment up to the blank count. initViews
 * first rebuilds the per-question state held in AnswerSelectionViewModel (answer items, selection,
 * correct candidates), but only when the question key changes or no items are loaded. It then
 * builds the views and records them in sentenceViews and optionHolders. Later changes to
 * selection, disabled indices, warning, answer result or AI mode all go through applyOptionStyles,
 * which restyles each slot from that shared state.
 */
package app.lesson.question2

import android.support.v4.media.session.ShapeBackgrounds
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.lesson.AnswerSelectionViewModel
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.SettingDisplay
import lessonmodel.SentenceBuildUtils.countBlanks
import lessonmodel.SentenceBuildUtils.splitSentence
import app.ui.binding.FragmentLessonBinding
import vocab.notebook.dialog.AdapterCallback
import extensions.setVisible
import extensions.setVisibleOrGone
import dimens.dpToPx
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import app.lesson.question.BaseQuestionFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseQuestionFragment::class)
class SentenceFragment : Hilt_SentenceFragment<FragmentLessonBinding>() {

    /**
     * Built from the first answer with correct set to true, or null when that answer is blank
     * after stripping. createTokenView reads it, so it must be assigned before any slot is built.
     */
    var currentSentence: AnswerItem? = null

    val viewModel: AnswerSelectionViewModel by viewModels()

    /**
     * Segment views and slot holders of the current view hierarchy. Both are cleared before each
     * rebuild and in onDestroyView, so no holders of an old view stay here.
     */
    val sentenceViews = ArrayList<JapaneseSentenceView>()
    val optionHolders = ArrayList<SlotView>()

    companion object {
        // Trims, removes one outer pair of parentheses, then trims again. "( 猫 )" gives "猫", "()"
        // gives "", and "(a" or "a)" come back only trimmed.
        fun stripParentheses(value: String): String {
            val trimmed = value.trim()
            return if (
                trimmed.startsWith("(") &&
                trimmed.endsWith(")") &&
                trimmed.length >= 2
            ) {
                trimmed.substring(1, trimmed.length - 1).trim()
            } else {
                trimmed
            }
        }

        // Pads the list with empty strings in front until it reaches the given size
        fun padList(size: Int, source: List<String>): List<String> {
            // A source already at or above size is returned as is and never cut. For size 3 and
            // ["A", "B"] the result is ["", "A", "B"].
            if (source.size >= size) return source
            val padded = MutableList(size - source.size) { "" }
            padded.addAll(source)
            return padded
        }
    }

    // =========================================================================
    // Setup
    // =========================================================================

    override fun initViews() {
        // Without a question nothing is built. A missing lessonId becomes an empty string.
        val question = question ?: return
        val lessonId = lessonId ?: ""

        // Rebuild the answer candidates when the question changed or no items are loaded
        val questionKey = question.questionId ?: question.questionIndex.toString()
        val loadedItems = viewModel.items.value
        // The view model belongs to this page, so its state outlives this fragment's
        // view. It is rebuilt only for a different question key or when no items exist. A key is
        // null when both questionId and questionNumber are null.
        if (viewModel.questionKey != questionKey || loadedItems == null || loadedItems.isEmpty()) {
            // All state is cleared first so nothing from the previous question carries over into
            // the new one.
            viewModel.selection.value = emptyList()
            viewModel.items.value = emptyList()
            viewModel.validIndices.value = emptySet()
            viewModel.userAnswered.value = null
            viewModel.warning.value = null
            viewModel.source = emptyList()
            viewModel.filledIndices = emptySet()
            viewModel.answerCount = 0
            viewModel.questionKey = questionKey
            // The blank count is taken from the text, kana and romaji forms of the prompt
            // together. It sets both answerCount and the selection size, with one null entry per
            // blank.
            val blankCount = countBlanks(
                listOf(question.textQuestion, question.kanaQuestion, question.romajiQuestion)
            )
            viewModel.answerCount = blankCount
            viewModel.selection.value = MutableList<AnswerItem?>(blankCount) { null }

            val kanaAnswers = question.kanaAnswerList ?: emptyList()
            val romajiAnswers = question.romajiAnswerList ?: emptyList()
            val imageAnswers = question.imageAnswerList ?: emptyList()
            val audioAnswers = question.audioAnswerList ?: emptyList()
            // One item per answer, with a 1-based answerId. Kana, romaji, image and audio are
            // matched by the same index and are null where those lists are shorter. Every item has
            // correct set to false.
            viewModel.items.value = (question.answerList ?: emptyList()).mapIndexed { index, answer ->
                AnswerItem(
                    answerId = index + 1,
                    text = AnswerSelectionViewModel.stripOuterParens(answer),
                    kana = AnswerSelectionViewModel.stripOuterParens(kanaAnswers.getOrNull(index)),
                    romaji = AnswerSelectionViewModel.stripOuterParens(romajiAnswers.getOrNull(index)),
                    imageUrl = imageAnswers.getOrNull(index),
                    audioUrl = audioAnswers.getOrNull(index),
                    correct = false,
                    lessonId = lessonId
                )
            }

            // The groups in correctAnswers are flattened into one list; correctAnswer is used only
            // when that yields nothing.
            val allAnswers = ArrayList<String?>()
            for (group in question.correctAnswers ?: emptyList()) {
                allAnswers.addAll(group)
            }
            if (allAnswers.isEmpty()) {
                allAnswers.addAll(question.correctAnswer ?: emptyList())
            }
            // Collect the parenthesised parts of each answer
            val parsedAnswers = allAnswers.map { answer ->
                if (answer != null && !answer.isBlank()) {
                    // The lazy pattern takes each parenthesised run in order, so "(猫)が(好き)" yields
                    // ["猫", "好き"]. Null or blank answers yield an empty list.
                    Regex("\\((.*?)\\)").findAll(answer)
                        .map { match -> AnswerSelectionViewModel.stripOuterParens(match.groupValues[1]) }
                        .toList()
                } else {
                    emptyList()
                }
            }
            // Each candidate is brought to answerCount entries so applyOptionStyles can compare it
            // slot by slot with the selection.
            val source = if (parsedAnswers.isNotEmpty()) {
                parsedAnswers.map { AnswerSelectionViewModel.padToSize(viewModel.answerCount, it) }
            } else {
                emptyList()
            }
            viewModel.source = source
            // Indices where at least one candidate has text. For [["猫", ""], ["", "犬"]] this is
            // {0, 1}.
            viewModel.filledIndices = source.flatMap { candidate ->
                candidate.indices.filter { !candidate[it].isBlank() }
            }.toSet()
        }

        // Build sentence display views
        binding.containerOptions.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)

        val firstAnswer = stripParentheses(question.answerList?.firstOrNull().orEmpty())
        currentSentence = if (firstAnswer.isBlank()) {
            null
        } else {
            AnswerItem(
                answerId = 1,
                text = firstAnswer,
                kana = stripParentheses(question.kanaAnswerList?.firstOrNull().orEmpty()),
                romaji = stripParentheses(question.romajiAnswerList?.firstOrNull().orEmpty()),
                imageUrl = question.imageAnswerList?.firstOrNull(),
                audioUrl = question.audioAnswerList?.firstOrNull(),
                lessonId = lessonId ?: "",
                correct = true
            )
        }
        // The header sentence shows the first answer. It uses the plain form when both kana and
        // romaji are blank, otherwise the form with readings.
        val sentence = stripParentheses(question.answerList?.firstOrNull().orEmpty())
        val kana = stripParentheses(question.kanaAnswerList?.firstOrNull().orEmpty())
        val romaji = stripParentheses(question.romajiAnswerList?.firstOrNull().orEmpty())
        if (kana.isBlank() && romaji.isBlank()) {
            binding.tvSentence.setSimpleSentence(sentence)
        } else {
            binding.tvSentence.setSentenceDefault(
                japanese = sentence,
                kana = kana,
                romaji = romaji
            )
        }

        binding.tvSentence.updateColors(
            word = AppUtils.resolveThemeAttrData(R.attr.color_text, requireContext()),
            kana = AppUtils.resolveThemeAttrData(
                R.attr.color_text_others,
                requireContext()
            ),
            romaji = AppUtils.resolveThemeAttrData(R.attr.color_text_accent, requireContext())
        )

        // initViews can run again for a new view while these fields survive. The container and
        // both lists are emptied first; otherwise stale holders would still be restyled and
        // duplicates would be added.
        binding.containerOptions.removeAllViews()
        sentenceViews.clear()
        optionHolders.clear()

        val optionCount = viewModel.answerCount
        // n blanks split the prompt into n + 1 segments. Two blanks give segment 0, slot 0,
        // segment 1, slot 1, segment 2. With no blanks there is one segment and no slot.
        val visibleSlotCount = if (optionCount > 0) optionCount + 1 else 1
        // Because padList pads in front, a short split shifts text later. For two blanks and ["A",
        // "B"], the order becomes slot 0, A, slot 1, B. A longer split is kept whole, which adds
        // extra segments after the last slot.
        val sentenceParts = padList(visibleSlotCount, splitSentence(optionCount, question.textQuestion))
        val parsedKanaSegments = padList(visibleSlotCount, splitSentence(optionCount, question.kanaQuestion))
        val parsedRomajiSegments = padList(visibleSlotCount, splitSentence(optionCount, question.romajiQuestion))

        for (index in sentenceParts.indices) {
            val japanese = sentenceParts[index]
            val kana = parsedKanaSegments.getOrElse(index) { "" }
            val romaji = parsedRomajiSegments.getOrElse(index) { "" }
            // A blank segment gets no view, but the slot for that index is still added below.
            if (!japanese.isBlank()) {
                JapaneseSentenceView(requireContext(), null).apply {
                    val margin = dpToPx(4, context).toInt()
                    val verticalMargin = dpToPx(8, context).toInt()
                    val lp = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.setMargins(margin, verticalMargin, margin, verticalMargin)
                    layoutParams = lp
                    setPadding(
                        dpToPx(12, context).toInt(), dpToPx(6, context).toInt(),
                        dpToPx(12, context).toInt(), dpToPx(6, context).toInt()
                    )
                    wordStyle = R.style.TextStyle_Word_Body
                    romajiStyle = R.style.TextStyle_Word_Romaji
                    rebuildViews()
                    updateColors(
                        AppUtils.resolveThemeAttrData(R.attr.color_tertiary, context),
                        AppUtils.resolveThemeAttrData(R.attr.color_text_others, context),
                        AppUtils.resolveThemeAttrData(R.attr.color_text_accent, context)
                    )
                    if (kana.isBlank() && romaji.isBlank()) {
                        setSimpleSentence(japanese)
                    } else {
                        setSentenceDefault(japanese, kana, romaji)
                    }
                    sentenceViews += this
                    binding.containerOptions.addView(this)
                }
            }
            // Slots are added only for indices below the blank count, each one right after its
            // segment.
            if (index < optionCount) {
                buildSlotOption(index).also(binding.containerOptions::addView)
            }
        }

        // Styles the new slots at once from the current state, which may already hold a selection
        // kept in the view model.
        applyOptionStyles()
    }

    /**
     * Each slot stacks a "?" placeholder, a token view and a disabled icon in one FrameLayout, and
     * applyOptionStyles decides which of them is visible. The holder is recorded in optionHolders
     * and its container is returned for the caller to add.
     */
    private fun buildSlotOption(index: Int): FrameLayout {
        val holder = SlotView(
            index = index,
            container = FrameLayout(requireContext()),
            placeholder = createPlaceholderView(),
            tokenView = createTokenView(),
            disabledView = createDisabledView()
        )
        holder.apply {
            container.apply {
                val margin = dpToPx(4, context).toInt()
                val heightMargin = dpToPx(8, context).toInt()
                val lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(margin, heightMargin, margin, heightMargin)
                layoutParams = lp

                setPadding(
                    dpToPx(12, context).toInt(), dpToPx(6, context).toInt(),
                    dpToPx(12, context).toInt(), dpToPx(6, context).toInt()
                )
                setBackgroundResource(R.drawable.bg_lesson_sentence_question)

                addView(placeholder)
                addView(tokenView)
                addView(disabledView)
                // The click listener is an AdapterCallback bound to this fragment and this slot's
                // index, so each slot's taps carry its own index.
                setOnClickListener(AdapterCallback(this@SentenceFragment, index, 16))
            }
        }
        optionHolders += holder
        return holder.container
    }

    private fun createPlaceholderView(): TextView {
        val tv = TextView(requireContext())
        tv.apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            text = "?"
            setTextColor(AppUtils.resolveThemeAttrData(R.attr.color_text_secondary, context))
            setTextAppearance(R.style.TextAppearance_EasyJapanese_BodyLarge)
        }
        return tv
    }

    private fun createTokenView(): JapaneseSentenceView {
        // The token starts out showing currentSentence and set to INVISIBLE rather than GONE. This
        // way it still counts toward the FrameLayout's size while the placeholder is shown.
        val sentence = JapaneseSentenceView(requireContext(), null).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            wordStyle = R.style.TextStyle_Word_Body
            romajiStyle = R.style.TextStyle_Word_Romaji
            rebuildViews()
            currentSentence?.let {
                if (it.kana.isNullOrBlank() && it.romaji.isNullOrBlank()) {
                    setSimpleSentence(it.text.orEmpty())
                } else {
                    setSentenceDefault(
                        japanese = it.text.orEmpty(),
                        kana = it.kana.orEmpty(),
                        romaji = it.romaji
                    )
                }
            }
            visibility = View.INVISIBLE
        }
        return sentence
    }

    private fun createDisabledView(): ImageView {
        val disabled = ImageView(requireContext())
        disabled.apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            setImageResource(R.drawable.pic_disable)
            // GONE here, so the icon takes no space until a slot is disabled.
            visibility = View.GONE
        }
        return disabled
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentLessonBinding = FragmentLessonBinding.inflate(inflater, container, false)

    override fun setupObservers() {
        // Any change of selection, disabled indices or warning restyles every slot.
        viewModel.selection.observe(viewLifecycleOwner) { applyOptionStyles() }
        viewModel.validIndices.observe(viewLifecycleOwner) { applyOptionStyles() }
        viewModel.warning.observe(viewLifecycleOwner) { applyOptionStyles() }
    }

    override fun onDisplayStateChanged(displayState: SettingDisplay) {
        // Display settings go to the header, every segment view and every slot's token view. Only
        // views already in the lists receive them.
        binding.tvQuestion.setVisibleOrGone(displayState.titleQuestion)
        util.AppUtils.animateTextScale(binding.tvQuestion, displayState.textSizeSpace)
        binding.tvSentence.displayState = displayState
        sentenceViews.forEach { it.displayState = displayState }
        optionHolders.forEach { it.tokenView.displayState = displayState }
    }

    /**
     * The lists are emptied before the base class tears down the view, so no references to the old
     * views remain in these fields.
     */
    override fun onDestroyView() {
        sentenceViews.clear()
        optionHolders.clear()
        super.onDestroyView()
    }

    /**
     * Shows the review badge and stores the user's answers. It also passes them as strings, with
     * nulls turned into "", to updateValidIndices.
     */
    override fun onAnswerResult(answerResult: QuestionAnswered) {
        binding.lessonReviewBadge.setVisible()
        val userAnswered = answerResult?.userAnswered
        viewModel.userAnswered.value = userAnswered
        viewModel.updateValidIndices(userAnswered?.map { it?.toString().orEmpty() })
    }

    override fun onAiModeChanged(aiMode: Boolean) {
        val question = question ?: return
        // The stored answer record is found by questionId among all answered questions, and it may
        // be missing.
        val questionAnswered = lessonViewModel.answeredQuestions.values.firstOrNull {
            it.questionId == question.questionId
        }

        // In AI mode the selection is rebuilt from the recorded answers. Each slot takes the first
        // item whose text equals the answer at that index, or null when there is no such item or
        // answer. With no record, every slot is null and the check button gets the incorrect
        // state.
        if (aiMode) {
            val aiAnswers = questionAnswered?.userAnswered.orEmpty()
            val items = viewModel.items.value.orEmpty()
            val answerCount = viewModel.answerCount
            val newSelection = ArrayList<AnswerItem?>(answerCount)
            for (index in 0 until answerCount) {
                val answer = aiAnswers.getOrNull(index) ?: ""
                newSelection.add(items.firstOrNull { it.text == answer })
            }
            viewModel.selection.value = newSelection

            binding.btnCheck.setResultState(
                correct = questionAnswered?.correct == true
            )
        }

        // Slots are restyled in both modes; when aiMode is false the selection is left as it was.
        applyOptionStyles()
    }

    // =========================================================================
    // Interaction
    // =========================================================================

    override fun setupListeners() {
        binding.btnCheck.apply {
            // Both buttons run a QuestionNavigationAction for this fragment; they differ only in
            // the number passed.
            onCheckClick = { QuestionNavigationAction(this@SentenceFragment, 0).invoke() }
            onAiCheckClick = { QuestionNavigationAction(this@SentenceFragment, 1).invoke() }
        }
    }

    // =========================================================================
    // Apply state
    // =========================================================================

    fun applyOptionStyles() {
        val selection = viewModel.selection.value.orEmpty()
        // Results count as visible only when showAnswerLiveData is true; null counts as hidden.
        val isResultVisible = lessonViewModel.showAnswerLiveData.value == true
        val valid = viewModel.validIndices.value.orEmpty()
        val warning = viewModel.warning.value

        // Reverse lookup — find which source candidate matches current selection
        val selectionStrings = selection.map { it?.text.orEmpty() }
        // The candidate whose every entry equals the selected texts is used as the correct one, so
        // when several correct answers exist, the one the user matched is shown. Otherwise it uses
        // the first candidate passed through padToSize, or an empty list when there is none. For
        // selection ["猫", "好き"] and candidates [["犬", "好き"], ["猫", "好き"]], the second is matched.
        val matchedCandidate = viewModel.source.firstOrNull { candidate ->
            candidate.size == viewModel.answerCount &&
                    candidate.indices.all { candidate[it] == selectionStrings[it] }
        } ?: AnswerSelectionViewModel.padToSize(
            viewModel.answerCount,
            viewModel.source.getOrNull(0).orEmpty()
        )

        optionHolders.forEach { holder ->
            if (!isResultVisible && holder.index in valid) {
                holder.apply {
                    placeholder.visibility = View.INVISIBLE
                    tokenView.visibility = View.INVISIBLE
                    disabledView.visibility = View.VISIBLE
                    container.background = ShapeBackgrounds.rectangle(
                        requireContext(),
                        fillColor = AppUtils.resolveThemeAttrData(R.attr.color_bg_third, requireContext()),
                        cornerRadius = dpToPx(10, requireContext()).toFloat()
                    )
                }
                return@forEach
            }

            val slotIndex = holder.index
            val tokenView = holder.tokenView
            val container = holder.container
            val placeholder = holder.placeholder
            val disabledView = holder.disabledView

            val selected = selection.getOrNull(slotIndex)
            val correctText = matchedCandidate.getOrElse(slotIndex) { "" }
            // True only when results are shown, the slot is empty and the matched candidate has
            // text for it. In that case the expected answer is revealed in the slot.
            val showCorrectPlaceholder = isResultVisible && selected == null
                    && !correctText.isBlank()

            // Placeholder: nothing selected and no correct answer to reveal
            if (selected == null && !showCorrectPlaceholder) {
                placeholder.visibility = View.VISIBLE
                tokenView.visibility = View.INVISIBLE
                disabledView.visibility = View.GONE
                container.setBackgroundResource(R.drawable.bg_lesson_sentence_question)
                return@forEach
            }

            placeholder.visibility = View.INVISIBLE
            tokenView.visibility = View.VISIBLE
            disabledView.visibility = View.GONE

            // Populate token text
            val tokenItem = selected ?: showCorrectPlaceholder.takeIf { it }?.let {
                viewModel.items.value.orEmpty().firstOrNull { item -> item?.text == correctText }
            }

            if (tokenItem != null) {
                tokenView.setSentenceDefault(
                    japanese = tokenItem.text.orEmpty(),
                    kana = tokenItem.kana.orEmpty(),
                    romaji = tokenItem.romaji
                )
            } else {
                tokenView.setSimpleSentence(correctText)
            }

            // Colors and background
            tokenView.apply {
                // The order of branches matters. The warning look applies only while results are
                // hidden and the slot equals the warning index. Once results show, colors come
                // from correctness; otherwise the default theme colors are used.
                when {
                    !isResultVisible && slotIndex == warning -> {
                        val warningColor = AppUtils.resolveThemeAttrData(R.attr.color_warning, requireContext())
                        updateColors(warningColor, warningColor, warningColor)
                        container.background = ShapeBackgrounds.rectangle(
                            requireContext(),
                            fillColor = AppUtils.resolveThemeAttrData(R.attr.color_warning_bg, requireContext()),
                            cornerRadius = dpToPx(10, requireContext()).toFloat()
                        )
                    }

                    isResultVisible -> {
                        // Correctness is plain text equality. A revealed slot has no selection, so
                        // it compares "" with non-blank text and gets the warning colors.
                        val isCorrectSelected = selected?.text.orEmpty() == correctText
                        val colorAttr =
                            if (isCorrectSelected) R.attr.color_correct else R.attr.color_warning
                        val bgAttr =
                            if (isCorrectSelected) R.attr.color_correct_bg else R.attr.color_warning_bg
                        val color = AppUtils.resolveThemeAttrData(colorAttr, requireContext())
                        updateColors(color, color, color)
                        container.background = ShapeBackgrounds.rectangle(
                            requireContext(),
                            fillColor = AppUtils.resolveThemeAttrData(bgAttr, requireContext()),
                            cornerRadius = dpToPx(10, requireContext()).toFloat()
                        )
                    }

                    else -> {
                        // The default look uses three separate colors for word, kana and romaji,
                        // and its own background fill.
                        val primaryText = AppUtils.resolveThemeAttrData(R.attr.primary_text, requireContext())
                        val secondaryText =
                            AppUtils.resolveThemeAttrData(R.attr.part, requireContext())
                        val moreAppsText = AppUtils.resolveThemeAttrData(R.attr.more_apps_text, requireContext())
                        updateColors(primaryText, secondaryText, moreAppsText)
                        container.background = ShapeBackgrounds.rectangle(
                            requireContext(),
                            fillColor = AppUtils.resolveThemeAttrData(R.attr.color_move_ups, requireContext()),
                            cornerRadius = dpToPx(10, requireContext()).toFloat()
                        )
                    }
                }
            }

        }
    }
}

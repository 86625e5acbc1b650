/*
 * Renders a pronunciation-challenge sheet's state and carries out its one-shot actions, depending
 * on which role the collector was built with. In the rendering role each emission is turned into a
 * sheet UI model with toAlphabetChallengeSheetUi, and then views for the name step, sentence
 * cards, romaji, mic control, hint, result and footer are updated from the model and the raw
 * state. It shares several pieces of state with the owning sheet: its binding, feedbackAnimator,
 * wordAdapter and permissionRequester. Rendering stops silently whenever the binding is gone. In
 * the action role it sends fragment results, dismisses the sheet, asks for the microphone
 * permission, opens app settings or shows the upgrade sheet.
 */
package alphabet.challenge

import com.belmevex.heyjapan.R
import app.drawing.FixedWidthSpan
import syrevel.CardStyle
import pronunciation.PronunciationGrade
import app.util5.AppUtils.resolveThemeAttrData
import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import billing.FrameTier
import com.bumptech.glide.UiHelpers2
import kotlinx.coroutines.flow.FlowCollector
import platinum.challenge.Correct
import platinum.challenge.Locked
import platinum.challenge.NeedsImprovement
import platinum.challenge.Tip

/**
 * A FlowCollector whose role is fixed by kind. Kind 0 renders PlatinumAlphabetChallengeUiState
 * into the sheet's views, and any other kind handles a ChallengeAction effect. A value of
 * the other type fails the cast with ClassCastException.
 */
class AlphabetChallengeSink(
    private val kind: Int,
    private val owner: PlatinumAlphabetChallengeBottomSheet,
) : FlowCollector<Any?> {
    /**
     * The role is checked again on every emission, and no type check comes before either cast, so
     * one instance must only be attached to a flow of the matching type.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as PlatinumAlphabetChallengeUiState
                // A null binding drops the state rather than queueing it; this is harmless only
                // because each later emission rewrites every view from the full state.
                val binding = owner.binding ?: return
                with(owner) {
                    val ui = toAlphabetChallengeSheetUi(state)
                    val sentence = state.sentence
                    val result = state.result
                    val step = state.step
                    // The name step is tested before the unlocked check in the content
                    // description, so during that step its string wins even when the flow is
                    // unlocked.
                    val isNameStep = step in nameStates
                    binding.E.contentDescription = getString(
                        when {
                            isNameStep -> R.string.is_name_step
                            state.flow.isUnlocked() -> 2131953714
                            else -> 2131953713
                        }
                    )
                    binding.b.isVisible = ui.showTopBack
                    binding.y.isVisible = isNameStep

                    if (isNameStep) {
                        // Move focus to the katakana field only when it is being revealed.
                        val focusKatakana = ui.showKatakanaInput && !binding.p.isVisible
                        binding.z.isVisible = ui.showKatakanaInput
                        binding.W.isVisible = ui.showKatakanaInput
                        binding.p.isVisible = ui.showKatakanaInput
                        binding.V.isVisible = !ui.showKatakanaInput
                        binding.o.isEnabled = ui.nameInputEnabled
                        // The field is rewritten only when its text differs from state, so an
                        // emission that echoes what the user typed leaves the cursor alone; after
                        // a rewrite the cursor is placed at the end.
                        if (binding.o.text?.toString() != state.nameInput) {
                            binding.o.setText(state.nameInput)
                            binding.o.setSelection(state.nameInput.length)
                        }
                        if (binding.p.text?.toString() != state.katakanaInput) {
                            binding.p.setText(state.katakanaInput)
                            binding.p.setSelection(state.katakanaInput.length)
                        }
                        // The example line is the partial-name string plus a formatted example;
                        // the highlight covers the two characters of the example only if indexOf
                        // finds them, otherwise no span is added.
                        binding.V.text = if (ui.showNameExample) {
                            val partialName = getString(R.string.partial_name)
                            val txt = partialName + " " + getString(R.string.txt, "シビ")
                            val sb = SpannableStringBuilder(txt)
                            val start = txt.indexOf("シビ")
                            if (start >= 0) applyHighlightSpan(sb, start, start + 2)
                            sb
                        } else {
                            getString(R.string.partial_name)
                        }
                        if (focusKatakana) {
                            binding.p.requestFocus()
                        }
                    }

                    // The whole block below runs only for a non-null sentence; when it is null
                    // those views keep whatever they last showed.
                    binding.u.isVisible = ui.showSentence
                    sentence?.let {
                        val total = it.totalChars
                        val reading = it.reading
                        val knownCount = it.knownCount
                        val phrase = it.display
                        val chars = it.words
                        val ctx = requireContext()
                        binding.P.setText(ui.playTextRes)
                        // When the result is hidden, displayResult is null, so the cards are
                        // coloured from known characters rather than scores.
                        val displayResult = if (ui.showResult) result else null

                        val displayCardStyles: List<CardStyle>
                        // Without a result there is one style per phrase character, spaces
                        // included; a character is CORRECT only when knownCount is set, it is not
                        // a space and it is not in unknownChars. For example, phrase "あい う" with
                        // unknownChars ["い"] gives CORRECT, NEUTRAL, NEUTRAL, CORRECT.
                        if (displayResult == null) {
                            val flatCards = mutableListOf<CardStyle>()
                            val totalChars = phrase.length
                            repeat(totalChars) { i ->
                                val ch = phrase[i]
                                flatCards.add(if (knownCount != null && ch != ' ' && !it.unknownChars.contains(ch.toString())) CardStyle.CORRECT else CardStyle.NEUTRAL)
                            }
                            displayCardStyles = flatCards
                        } else {
                            val flatCards = mutableListOf<CardStyle>()
                            val cellsList = displayResult.cells
                            var idx = 0
                            // A one-word sentence is scored per character, with cell idx for each
                            // character, while several words are scored per word, with one cell
                            // repeated for every character of that word. For example, words
                            // ["ab","c"] with cells [Correct, Tip] give CORRECT, CORRECT, WRONG.
                            for (word in chars) {
                                if (chars.size == 1) {
                                    for (ch in word) {
                                        flatCards.add(when (cellsList.getOrNull(idx)) {
                                            is Correct -> CardStyle.CORRECT
                                            is Tip, is NeedsImprovement -> CardStyle.WRONG
                                            is Locked, null -> CardStyle.NEUTRAL
                                        })
                                        idx++
                                    }
                                } else {
                                    val targetCell = cellsList.getOrNull(idx)
                                    repeat(word.length) {
                                        flatCards.add(when (targetCell) {
                                            is Correct -> CardStyle.CORRECT
                                            is Tip, is NeedsImprovement -> CardStyle.WRONG
                                            is Locked, null -> CardStyle.NEUTRAL
                                        })
                                    }
                                    idx++
                                }
                            }
                            var flatIdx = 0
                            // flatCards has no entries for spaces, so it is spread back over
                            // phrase positions: a space gets NEUTRAL and flatIdx advances only on
                            // other characters, and a missing entry also gives NEUTRAL.
                            displayCardStyles = phrase.map { ch -> if (ch == ' ') CardStyle.NEUTRAL else flatCards.getOrNull(flatIdx++) ?: CardStyle.NEUTRAL }
                        }

                        // Both branches yield a list indexed by phrase position, so dropping the
                        // spaces here leaves one style per word character. This lines up only if
                        // the phrase's non-space characters match the words joined together.
                        val actualNonSpaceIndices = phrase.indices.filter { i -> phrase[i] != ' ' }
                        val cardStylesNonSpace = actualNonSpaceIndices.map { i -> displayCardStyles.getOrNull(i) ?: CardStyle.NEUTRAL }
                        var charOffset = 0
                        // charOffset is a running sum of word lengths; for words ["ab","c"] the
                        // start offsets are 0 and 2.
                        val cardStylesByWord = chars.map { ww ->
                            val startOffset = charOffset
                            charOffset += ww.length
                            ww.indices.map { lcIdx ->
                                val globalCharIndex = startOffset + lcIdx
                                cardStylesNonSpace.getOrNull(globalCharIndex) ?: CardStyle.NEUTRAL
                            }
                        }
                        val wordGap = resources.getDimensionPixelSize(R.dimen.word_gap)
                        // Words are joined by a single space whose width is fixed to word_gap
                        // pixels by FixedWidthSpan. Each character gets a theme-colour span for
                        // CORRECT or WRONG, and NEUTRAL characters keep the default colour.
                        binding.h0.text = SpannableStringBuilder().apply {
                            chars.forEachIndexed { wordIdx, ww ->
                                if (wordIdx > 0) {
                                    append(" ")
                                    setSpan(FixedWidthSpan(wordGap), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                                ww.forEachIndexed { charIdx, ch ->
                                    append(ch)
                                    val colorAttr = when (cardStylesByWord.getOrNull(wordIdx)?.getOrNull(charIdx)) {
                                        CardStyle.CORRECT -> R.attr.accentColor
                                        CardStyle.WRONG -> R.attr.wrong
                                        else -> null
                                    }
                                    if (colorAttr != null) setSpan(ForegroundColorSpan(resolveThemeAttrData(colorAttr, ctx)), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }

                        binding.l.isVisible = ui.showResult
                        binding.g0.isVisible = ui.showSampleTag
                        binding.f0.isVisible = ui.showRomaji

                        // rsb holds one style per reading character and stays NEUTRAL unless a
                        // shown result can be mapped onto the reading.
                        val romajiSpannable = reading?.let {
                            val rSb = SpannableStringBuilder(reading)
                            val rsb = MutableList(reading.length) { CardStyle.NEUTRAL }
                            if (displayResult != null) {
                                val allScores = displayResult.cells
                                // For a single word, only the sample phrase is coloured, and only
                                // when its SampleWords joined together equal the reading; sample
                                // word wIdx takes cell wIdx.
                                if (chars.size == 1) {
                                    val sampleWords = if (phrase == "おはよう") SampleWords.words else null
                                    if (sampleWords != null && sampleWords.joinToString("") == reading) {
                                        rsb.clear(); sampleWords.forEachIndexed { wIdx, r -> val st = when(allScores.getOrNull(wIdx)){is Correct->CardStyle.CORRECT; is NeedsImprovement,is Tip->CardStyle.WRONG; is Locked,null->CardStyle.NEUTRAL}; repeat(r.length){rsb.add(st)} }
                                    }
                                } else {
                                    // For several words, the reading is split on spaces and
                                    // coloured only if the part count equals the word count. Each
                                    // part takes its word's cell, and the space between parts is
                                    // NEUTRAL. For example, "ab cd" with [Correct, Tip] gives C C
                                    // N W W.
                                    val parts = reading.split(" ")
                                    if (parts.size == chars.size) {
                                        rsb.clear(); parts.forEachIndexed { i, r -> val st = when(allScores.getOrNull(i)){is Correct->CardStyle.CORRECT; is NeedsImprovement,is Tip->CardStyle.WRONG; is Locked,null->CardStyle.NEUTRAL}; rsb.addAll(r.map { st }); if (i < parts.lastIndex) rsb.add(CardStyle.NEUTRAL) }
                                    }
                                }
                            }
                            // Every branch leaves rsb exactly as long as the reading, so i+1 never
                            // passes the end of rSb.
                            rsb.forEachIndexed { i, st -> val color = when(st){CardStyle.CORRECT->R.attr.accentColor; CardStyle.WRONG->R.attr.wrong; else->null}; if (color != null) rSb.setSpan(ForegroundColorSpan(resolveThemeAttrData(color, ctx)), i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
                            rSb
                        }
                        binding.f0.text = romajiSpannable
                        val playerName = it.name
                        // The label uses the name's source when a name exists, and a generic
                        // string otherwise.
                        val fallbackName = if (playerName != null) getString(2131953681, playerName.source) else getString(2131953702)
                        // R and S get the same text; which one shows depends on whether a result
                        // is shown or the flow is unlocked.
                        val showPronunciationLabels = ui.showResult || state.flow.isUnlocked()
                        binding.R.isVisible = !showPronunciationLabels
                        binding.S.isVisible = showPronunciationLabels
                        binding.R.text = fallbackName
                        binding.S.text = fallbackName
                        binding.O.isVisible = ui.showKnownCount
                        // The plural form is chosen by total, while knownCount and total fill the
                        // placeholders. O keeps its old text when knownCount is null.
                        if (knownCount != null) {
                            binding.O.text = resources.getQuantityString(2131820567, total, knownCount.toInt(), total)
                        }
                        binding.v.isVisible = ui.showEditNameChip
                        binding.i0.isVisible = ui.showEditNameChip
                        binding.d.isVisible = ui.showBottomStart
                        binding.f.isVisible = ui.showStartButton
                        binding.f.isEnabled = ui.startEnabled
                        binding.f.setBackgroundResource(if (ui.startEnabled) 2131232931 else 2131232932)
                        binding.Q.setTextColor(resolveThemeAttrData(if (ui.startEnabled) R.attr.color_tertiary else 2130969138, ctx))
                        binding.q.setColorFilter(resolveThemeAttrData(if (ui.startEnabled) R.attr.accentColor else 2130969507, ctx))
                        binding.x.isVisible = ui.micState != MicState.NONE
                        // The mic state picks the icon background, the tint attribute and the
                        // label together; RECORDING and BUSY have their own sets and every other
                        // state shares the default set.
                        val (iconBgRes, iconColorAttr, labelRes) = when (ui.micState) {
                            MicState.RECORDING -> Triple(2131232936, R.attr.textPrimary, 2131953718)
                            MicState.BUSY -> Triple(2131232935, R.attr.accentColor, 2131953709)
                            else -> Triple(2131232934, R.attr.textPrimary, 2131953717)
                        }
                        binding.g.setBackgroundResource(iconBgRes)
                        binding.x.setBackgroundResource(if (ui.micState == MicState.BUSY) 0 else 2131232937)
                        binding.r.setImageResource(if (ui.micState == MicState.BUSY) 2131231662 else 2131231595)
                        binding.r.setColorFilter(resolveThemeAttrData(iconColorAttr, ctx))
                        binding.T.setText(labelRes)
                        binding.g.isEnabled = ui.micState != MicState.BUSY
                        binding.g.contentDescription = getString(if (ui.micState == MicState.BUSY) 2131953710 else 2131953689)
                        // The spinner animator lives on the owner across emissions. It is created
                        // only when BUSY arrives and none exists, so repeated BUSY states do not
                        // stack animators. Any other state cancels it and resets the rotation,
                        // because an infinite animation never ends by itself.
                        if (ui.micState != MicState.BUSY) {
                            feedbackAnimator?.cancel()
                            feedbackAnimator = null
                            binding.r.rotation = 0f
                        } else if (feedbackAnimator == null) {
                            feedbackAnimator = ObjectAnimator.ofFloat(binding.r, View.ROTATION, 0f, 360f).apply {
                                duration = 1000L
                                interpolator = LinearInterpolator()
                                repeatCount = ValueAnimator.INFINITE
                                start()
                            }
                        }
                    }

                    // With HintKind.NONE the panel is hidden but keeps the images, texts and click
                    // listener from the last hint.
                    binding.B.isVisible = ui.hintKind != HintKind.NONE
                    run {
                        val ctx = requireContext()
                        when (ui.hintKind) {
                            HintKind.ERROR -> {
                                binding.C.setBackgroundResource(2131232938)
                                binding.s.setImageResource(2131231658)
                                binding.s.clearColorFilter()
                                binding.b0.setText(2131953708)
                                binding.Z.isVisible = false
                                binding.a0.setText(2131953704)
                                // The click listener is replaced on every emission, so it always
                                // opens the section that matches the current hint.
                                binding.i.setOnClickListener { openImmersiveSection(TroubleshootingSection.RECORDING) }
                            }
                            HintKind.MIC -> {
                                binding.C.setBackgroundResource(2131232939)
                                binding.s.setImageResource(2131231660)
                                binding.s.setColorFilter(resolveThemeAttrData(2130969512, ctx))
                                binding.b0.setText(2131955093)
                                binding.Z.isVisible = true
                                binding.Z.setText(2131955089)
                                binding.a0.setText(2131952697)
                                binding.i.setOnClickListener { openImmersiveSection(TroubleshootingSection.MIC) }
                            }
                            HintKind.NONE -> Unit
                        }
                    }
                    binding.D.isVisible = ui.showResult
                    // The score, texts and list are updated only when a result exists and is
                    // shown; otherwise D is hidden with its last content.
                    if (result != null && ui.showResult) {
                        binding.j0.setScore(result.score)
                        val (title, feedback) = when (result.grade) {
                            PronunciationGrade.GOOD -> 2131953680 to 2131953679
                            PronunciationGrade.FAIR -> 2131953678 to 2131953677
                            // NEUTRAL shares the BAD title and feedback.
                            PronunciationGrade.BAD, PronunciationGrade.NEUTRAL -> 2131953676 to 2131953675
                        }
                        binding.N.setText(title)
                        binding.M.setText(feedback)
                        binding.e0.isVisible = ui.showMissingChars
                        if (ui.showMissingChars) binding.e0.text = getString(2131953705, result.missingChars.joinToString(", "))
                        // compact is set before the list is submitted.
                        wordAdapter.compact = state.flow.isUnlocked()
                        wordAdapter.submitList(result.cells)
                    }

                    val showUnlockPanelFlag = ui.showUnlockPanel
                    val unlockOptions = ui.unlockOption
                    binding.w.isVisible = isNameStep || unlockOptions != UnlockOption.NONE || showUnlockPanelFlag
                    binding.A.isVisible = isNameStep
                    binding.h.isEnabled = ui.footerPrimaryEnabled
                    // A disabled footer is dimmed unless it is showing the loading indicator, so
                    // loading is not shown faded.
                    val dimLock = !ui.footerPrimaryEnabled && !ui.showNameLoading
                    binding.A.alpha = if (dimLock) 0.5f else 1f
                    binding.G.isVisible = ui.showNameLoading
                    binding.X.isVisible = !ui.showNameLoading
                    binding.X.setText(ui.footerLabelRes)
                    binding.n.isVisible = ui.showKatakanaInput
                    binding.F.isVisible = unlockOptions == UnlockOption.UNLOCK_FREE
                    binding.c0.isVisible = ui.showUnlockQuota
                    val quota = state.unlockQuota
                    if (quota != null && ui.showUnlockQuota) {
                        val quotaCtx = requireContext()
                        // The text is chosen by the enum ordinal, so reordering the kind's
                        // constants changes which string each kind gets; an ordinal above 4
                        // throws.
                        val quotaTextRes = when (quota.kind.ordinal) {
                            0 -> 2131953747
                            1 -> 2131953757
                            2 -> 2131953756
                            3 -> 2131953772
                            4 -> 2131953771
                            else -> throw NoWhenBranchMatchedException()
                        }
                        binding.c0.text = quotaCtx.getString(quotaTextRes, quota.amount)
                    }
                    binding.e.isVisible = unlockOptions == UnlockOption.UPGRADE_PREMIUM
                    // L is set whether or not the quota row is visible, falling back to a string
                    // without an amount when there is no quota.
                    binding.L.text = if (quota != null) getString(2131953673, quota.amount) else getString(2131953674)
                    binding.t.isGone = !showUnlockPanelFlag
                    binding.d0.setText(ui.unlockMessageRes)
                }
            }
            else -> {
                // Each action is handled once against the owner's current fragment state.
                val action = value as ChallengeAction
                with(owner) {
                    when (action) {
                        is ExitAction -> {
                            // The parent receives the exit as its enum name under this key, and
                            // the result is set before the sheet is dismissed.
                            parentFragmentManager.setFragmentResult("ptc_alpha_challenge_result", bundleOf("exit" to action.exit.name))
                            // dismissAllowingStateLoss also dismisses after the state has been
                            // saved, where a plain dismiss would throw.
                            dismissAllowingStateLoss()
                        }

                        DismissAction -> dismissAllowingStateLoss()
                        // Without a permissionRequester the request is silently skipped; the same
                        // holds for opening settings below.
                        RequestSpeechPermission -> permissionRequester?.let { it.launcher.launch(Manifest.permission.RECORD_AUDIO) }
                        OpenExternalApp -> {
                            permissionRequester?.let {
                                val activity = it.activity
                                // A package URI built from the activity's package name targets
                                // this app's own details screen in system settings.
                                val uri = Uri.fromParts("package", activity.packageName, null)
                                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
                            }
                        }
                        is OpenPaywall -> {
                            // The upgrade sheet is shown for the platinum tier, calls back
                            // onPlatinumUpgraded on success and passes the action's source
                            // through.
                            UiHelpers2.showIapUpgradeSheet(parentFragmentManager, FrameTier.PLATINUM, { onPlatinumUpgraded() }, action.source)
                        }
                    }
                }
            }
        }
    }
}

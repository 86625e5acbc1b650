/*
 * Adapts one constructor-time handler to a single-argument function: each instance carries a
 * target object and a kind number, and every call casts both the target and the argument to the
 * types that kind expects before acting. Some kinds push render states into stroke-drawing
 * fragments, some route speech errors, rewarded-ad results or startup input, and others format a
 * timestamp, write bytes, compare entries or gate a Runnable. The kind is fixed at construction,
 * so a wrong pairing of target, kind and argument surfaces only as a cast failure when the
 * callback fires.
 */
package app.quiz.ui

import adconfig.RewardedResult
import alphabet.lesson.AlphabetLessonCompleteWordRenderState
import alphabet.lesson.FillMissingKanaRenderState
import app.alphabet.lesson.ListenMode
import app.blackfriday.PushType
import app.coroutine4.ActionLambda
import app.functions.SpeakEngine
import app.lesson3.DravoVexPendingProgressEntry
import app.lessons.PaywallAdsOrUpgradeDialog
import app.ui.binding.FragmentWriteStrokeBinding
import app.ui.binding.QuizFrameState
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import speech2.SpeechErrorCode
import svg.util.SvgUtils

/** Single-argument callback whose handler is selected by [kind]; [target] is the object that handler works on. */
class CallbackDispatcher(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    // the kind-15 (channel, options) constructor moved to app.quiz.ui.ChannelCloseCallback (nothing creates it).

    override fun invoke(arg: Any?): Any? {
        // The branch is chosen only by kind, which never changes after construction; any kind
        // without a branch throws IllegalArgumentException naming the number, for example "kind
        // 15".
        when (kind) {
            // kind 0 moved to app.quiz.ui.ChooseWritingStateRenderer (nothing creates it).
            1 -> {
                // Both casts are unchecked until here, so a kind-1 dispatcher built around any
                // other fragment or fed another state type fails with ClassCastException.
                val fragment = target as AlphabetWriteStrokeFragment
                val state = arg as AlphabetLessonCompleteWordRenderState
                val fragBinding = (fragment.binding as FragmentWriteStrokeBinding)
                val uiModel = state.uiModel
                if (uiModel != null) {
                    fragment.strokeData = uiModel
                    fragBinding.romajiView.text = uiModel.romaji
                    fragBinding.scriptView.text = uiModel.scriptLabel
                }
                val displaySvg = state.displaySvg
                val quizSvg = state.quizSvg
                // The fragment caches the last display SVG in characterRomaji, so an identical SVG
                // arriving in a later state is skipped and the view is not reloaded; a null SVG
                // only hides the hint and leaves the cached value as it was.
                if (displaySvg != null && displaySvg != fragment.characterRomaji) {
                    fragment.characterRomaji = displaySvg
                    val strokeView = fragBinding.displayStrokeView
                    strokeView.setStrokeSvg(displaySvg)
                    strokeView.setHintVisible(false)
                    strokeView.busy = true
                    // The view is marked busy before the StrokeClearTask is posted, so that task
                    // runs later from the view's queue rather than inside this call.
                    strokeView.post(StrokeClearTask(strokeView, 0))
                } else if (displaySvg == null) {
                    fragBinding.displayStrokeView.setHintVisible(false)
                }
                // The quiz view follows the same cache rule through characterKana, and its
                // handwriting mode and completion and wrong-stroke callbacks are attached only
                // when a new SVG is loaded, not on every state.
                if (quizSvg != null && quizSvg != fragment.characterKana) {
                    fragment.characterKana = quizSvg
                    fragBinding.quizStrokeView.setStrokeSvg(quizSvg)
                    fragBinding.quizStrokeView.setHintVisible(false)
                    fragBinding.quizStrokeView.setHandwriteMode(true)
                    fragBinding.quizStrokeView.setHandwriteAutoFeedback(false)
                    fragBinding.quizStrokeView.setOnComplete(
                        LessonStateAction(
                            fragment,
                            1
                        )
                    )
                    fragBinding.quizStrokeView.setOnWrong(LessonStateAction(fragment, 2))
                }
                // The check button's style is reapplied on every state, whether or not any SVG
                // changed.
                if (state.isCheckEnabled) {
                    fragBinding.checkButton.applyDefaultStyle()
                } else {
                    fragBinding.checkButton.resetState()
                }
                return Unit
            }
            2 -> {
                val fragment = target as FillKanaFragment
                val state = arg as FillMissingKanaRenderState
                val fragBinding = (fragment.binding as QuizFrameState)
                val fullSVG = state.fullSvg
                // lastText holds the last full SVG, so repeated states with the same SVG neither
                // reload the view nor replace its completion callback; the hint shows only when
                // the fragment's hasLoaded flag is set.
                if (fullSVG != null && fullSVG != fragment.lastText) {
                    fragment.lastText = fullSVG
                    fragBinding.strokeView.setStrokeSvg(fullSVG)
                    fragBinding.strokeView.setHintVisible(fragment.hasLoaded)
                    fragBinding.strokeView.setOnComplete(
                        ActionLambda(
                            fragment,
                            18
                        )
                    )
                }
                // A completed state always records a correct MISSING_LINE (ONLY_AUDIO_WITH_KANA_CHOICES) answer and submits it.
                // Missing item fields are passed as null.
                if (state.isCompleted) {
                    // The view is marked busy before the answer is recorded and submitted, and
                    // recordAnswer runs before submitAnswer(true).
                    fragBinding.strokeView.busy = true
                    val lessonViewModel = fragment.lessonViewModel()
                    val item = fragment.currentItem
                    lessonViewModel.recordAnswer(
                        ListenMode.ONLY_AUDIO_WITH_KANA_CHOICES,
                        true,
                        item?.audioUrl,
                        item?.correctAnswer,
                        romaji = item?.romaji
                    )
                    lessonViewModel.submitAnswer(true)
                    // The dialog is shown only when a navigator is present; a null romaji becomes
                    // an empty answer string there.
                    val navigator = fragment.navigator
                    if (navigator != null) {
                        val currentItem = fragment.currentItem
                        navigator.showLessonDialog(
                            true,
                            currentItem?.audioUrl,
                            currentItem?.correctAnswer,
                            answer = currentItem?.romaji.orEmpty()
                        )
                    }
                }
                return Unit
            }
            3 -> {
                val fragment = target as IntroduceWordFragment
                // The argument is cast but not read; any list or null simply triggers showWord.
                val list = arg as List<*>?
                fragment.showWord()
                return Unit
            }
            // kind 4 moved to app.quiz.ui.ButtonChoiceAnswerCallback (nothing creates it).
            // kind 5 moved to app.quiz.ui.WriteGuideStrokeRenderer (nothing creates it).
            6 -> {
                val fragment = target as MediaPlayerFragment
                // As with kind 3, the list only acts as a trigger for updateCounter.
                val list = arg as List<*>?
                fragment.updateCounter()
                return Unit
            }
            7 -> {
                // Builds a label from the entry's key field, a single space and the timestamp
                // rendered by the supplied formatter, all passed to SvgUtils.concatThree; the Long
                // is treated as epoch milliseconds by Date.
                val dateFormat = target as SimpleDateFormat
                val entry = arg as Map.Entry<PushType, Long>
                val timestamp = entry.value
                val type = entry.key
                val date = Date(timestamp)
                val label = type.key
                return SvgUtils.concatThree(label, " ", dateFormat.format(date))
            }
            8 -> {
                val engine = target as SpeakEngine
                val error = arg as SpeechErrorCode
                val method = error.displayMessage
                // The engine's healthy flag is read once, before any failure is reported, and only
                // affects the else branch below.
                val isQuota = engine.healthy
                val code = error.ordinal
                // The true flag goes to onGoogleFailure for ordinal 4, 19 or 20; for any other
                // error, true is passed only when the error is GOOGLE_NETWORK or
                // GOOGLE_NETWORK_TIMEOUT and the engine was healthy, otherwise false.
                if (code != 4) {
                    when (code) {
                        19 -> engine.onGoogleFailure(
                            method,
                            true
                        )
                        20 -> engine.onGoogleFailure(
                            method,
                            true
                        )
                        else -> {
                            val isTimeout = error == SpeechErrorCode.GOOGLE_NETWORK ||
                                error == SpeechErrorCode.GOOGLE_NETWORK_TIMEOUT
                            if (isTimeout && isQuota) {
                                engine.onGoogleFailure(method, true)
                            } else {
                                engine.onGoogleFailure(method, false)
                            }
                        }
                    }
                } else {
                    engine.onGoogleFailure(method, true)
                }

                return Unit
            }
            9 -> {
                val activity = target as MainActivity
                val input = arg as String
                // startupFlag is set before the input is handed to startupHelper, so the handler
                // already sees the flag; this kind returns null rather than Unit.
                activity.startupFlag = true
                activity.startupHelper.handle(input)
                return null
            }
            10 -> {
                (target as OldMainActivity).mainViewModel.handle(arg as String)
                return null
            }
            11 -> {
                (arg as OutputStream).write(target as ByteArray)
                return Unit
            }
            12 -> {
                val entry = target as DravoVexPendingProgressEntry
                val other = arg as DravoVexPendingProgressEntry
                // Acts as a predicate: two entries match when their lessonId values are equal,
                // whatever their other fields hold.
                return other.lessonId == entry.lessonId
            }
            13 -> {
                val action = target as Runnable
                val flag = arg as Boolean?
                if (flag == true) {
                    action.run()
                }
                return Unit
            }
            14 -> {
                val dialog = target as PaywallAdsOrUpgradeDialog
                val result = arg as RewardedResult
                val stateCode = result.ordinal
                // Ordinals 0 and 2 both send result 2 and ordinal 1 sends 0, and every branch
                // dismisses the dialog after sending; any other ordinal throws
                // NoWhenBranchMatchedException.
                when (stateCode) {
                    0 -> {
                        dialog.sendResult(2)
                        dialog.dismissAllowingStateLoss()
                    }
                    1 -> {
                        dialog.sendResult(0)
                        dialog.dismissAllowingStateLoss()
                    }
                    2 -> {
                        dialog.sendResult(2)
                        dialog.dismissAllowingStateLoss()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            // kind 15 moved to app.quiz.ui.ChannelCloseCallback (nothing creates it).
            // kind 16 moved to app.quiz.ui.TypeProjectionFormatter (nothing creates it).
            // kind 17 moved to app.quiz.ui.PolymorphicDescriptorBuilder (nothing creates it).
            // kind 18 moved to app.quiz.ui.GamificationCalendarRenderer (nothing creates it).
            // kind 19 and processPurchaseUpdate moved to app.quiz.ui.IapPurchaseUpdateHandler (nothing creates it).
            // kinds 20 to 28 and the default (else) moved to app.quiz.ui.InMobiSdkCallbacks (nothing creates them).
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}

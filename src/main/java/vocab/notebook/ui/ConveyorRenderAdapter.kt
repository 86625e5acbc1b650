/*
 * Turns flow emissions from the conveyor game fragment into view updates, choosing the path by
 * kind. Kind 0 copies host-level state into the view model and an injected helper. Any other kind
 * redraws the conveyor screen from a BelmeRiaConveyorUiState. That path stores each state on the
 * belt view as lastState and compares it with the previous one, so plates, target and customer are
 * rebuilt only when a field they read has changed. It then settles any pending dropped plate,
 * schedules the belt's frame callback, and refreshes the top bar, order panel, dim overlay, blur
 * and dialogs. Equality and hashing go through a function reference to the fragment's render or
 * renderHost method.
 */
package vocab.notebook.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Shader
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.dispatch5.DispatchTask
import app.viewmodel2.ComponentContextWrapper
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorOrderView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorPlateView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGameTopBarView
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import com.belmevex.heyjapan.listener.ViewCallback
import vocab.notebook.BeltPlateAnimatorUpdater
import vocab.notebook.DispatchRunnable
import vocab.notebook.PlateAnimationEndListener
import vocab.notebook.BelmeRiaStyles
import belmeria.AnswerResult
import belmeria.ConveyorPhase
import belmeria.ConveyorTarget
import belmeria.NoneHighlight
import belmeria.SummaryResult
import belmeria.BelmeRiaConveyorUiState
import belmeria.BelmeRiaGameHostUiState

/**
 * Flow collector that renders the fragment for the given kind: 0 handles
 * BelmeRiaGameHostUiState, any other value handles BelmeRiaConveyorUiState.
 */
class ConveyorRenderAdapter(
    val host: VocabConveyorGameFragment,
    val kind: Int
) : FlowCollector<Any?>, FunctionAdapter {
    /**
     * The value is cast to the state type that matches kind, so a value of the other type fails
     * with ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val ext = value as BelmeRiaGameHostUiState
                // Only the muted flag is copied, and update re-runs the copy if another writer
                // changed the state meanwhile, so other fields are kept.
                host.viewModel.uiState.update { it.copy(muted = ext.muted) }
                host.injected.value.applyState(ext.pendingRecordIds)
            }
            else -> {
                val s = value as BelmeRiaConveyorUiState
                // With no binding the state is dropped and lastState stays untouched, so the next
                // emission that finds a binding compares against the last state actually rendered.
                val g = host.binding ?: return
                val phase = s.phase
                val result = s.result
                val wordCount = s.wordCount
                val askIdx = s.questionIndex
                (g.content as LinearLayout).setVisibility(if (phase == ConveyorPhase.LOADING) View.INVISIBLE else View.VISIBLE)

                val v = g.belt as BelmeRiaConveyorBeltView
                val answerWordId = s.answerWordId
                val hintBlink = s.hintBlink
                val lockedInput = s.inputLocked
                val skinIdx = s.customerSkinIndex
                val incomingCust = s.customerIndex
                val target = s.target
                val dragThreshold = s.dragThresholdDp
                val plates = s.plates
                // The previous state is taken before lastState is overwritten; it is null on the
                // first render, which forces every rebuild and first-show branch below.
                val prev2 = v.lastState
                v.lastState = s
                // The drag threshold is pushed to the view only on the first render or when it
                // changes.
                if (prev2 == null || prev2.dragThresholdDp != dragThreshold) {
                    v.setDragThresholdDp(dragThreshold)
                }
                v.beltTravelDp = s.beltTravelDp
                // uptimeMillis is monotonic, so this timestamp is unaffected by wall-clock
                // changes.
                v.stateTimeMs = SystemClock.uptimeMillis()
                v.beltSpeedDpPerSec = s.beltSpeedDpPerSec
                // The belt animates only while running and in PLAYING; this flag also gates frame
                // scheduling further down.
                v.animating = s.running && phase == ConveyorPhase.PLAYING
                // 前回と同じ状態なら皿と客の再構築を省く
                if (prev2 == null || prev2.plates != plates || prev2.target != target || prev2.customerIndex != incomingCust || prev2.customerSkinIndex != skinIdx || prev2.questionIndex != askIdx || prev2.phase != phase || prev2.inputLocked != lockedInput || prev2.hintBlink != hintBlink || prev2.answerWordId != answerWordId) {
                    val container = v.plateContainer
                    val startPositions = v.plateStartPositions
                    val animators = v.blinkAnimators
                    val plateViews = v.plateViews
                    // Any plate view whose id is missing from the new state is removed, together
                    // with its blink animator and saved start position.
                    val ids = plates.map { it.id }.toSet()
                    // The removed ids are copied into a list first, so plateViews can be changed
                    // while looping over them.
                    val removed = plateViews.keys.filter { !ids.contains(it) }
                    for (id in removed) {
                        animators.remove(id)?.cancel()
                        startPositions.remove(id)
                        val view = plateViews.remove(id)
                        if (view != null) {
                            // The view has already left plateViews, so a later state with the same
                            // id creates a fresh view instead of reusing this fading one; the fade
                            // lasts 200 ms.
                            view.animate().alpha(0.0f).setDuration(200L).withEndAction(DispatchRunnable(1, v, view)).start()
                        }
                    }
                    for (plate in plates) {
                        val id = plate.id
                        val state = plate.state
                        var view = plateViews[id]
                        // A plate seen for the first time gets a new view, sized and margined from
                        // dimension resources, and is registered in plateViews under its id.
                        if (view == null) {
                            view = BelmeRiaConveyorPlateView(v.getContext(), null)
                            val params = FrameLayout.LayoutParams(
                                v.getResources().getDimensionPixelSize(2131168538),
                                v.getResources().getDimensionPixelSize(2131168535)
                            )
                            params.topMargin = v.getResources().getDimensionPixelSize(2131168537)
                            view.setOnAccessibilityPick(ViewCallback(v, 25))
                            container.addView(view, params)
                            plateViews[id] = view
                        }
                        // The old state is read before bind, so a change into FLYING can be
                        // detected; a new view has no plate yet, so it reads as null.
                        val previousState = view.plate?.state
                        view.bind(plate)
                        // Only the plate matching both the current question index and the answer
                        // word blinks, and only while hintBlink is on; every other plate is reset
                        // to not blinking on each rebuild.
                        view.setBlinking(hintBlink && plate.questionIndex == askIdx && plate.wordId == answerWordId)
                        // Plates that are not NORMAL are raised above the rest so they draw on
                        // top.
                        if (state != AnswerResult.NORMAL) {
                            view.bringToFront()
                        }
                        // 飛び始めた皿だけ鍋へ飛ばすアニメーションを始める
                        if (state == AnswerResult.FLYING && previousState != AnswerResult.FLYING) {
                            // Any running animator for this plate is cancelled. The start point
                            // comes from a saved start position if there is one, otherwise from
                            // where the view is now.
                            animators.remove(id)?.cancel()
                            val start = startPositions.remove(id) ?: v.platePosition(view)
                            val metrics = v.metrics
                            // The animator runs from 0 to 1 over 400 ms with deceleration, and the
                            // updater places the view between the start point and the fly target
                            // from metrics.
                            val anim = ValueAnimator.ofFloat(0.0f, 1.0f)
                            anim.setDuration(400L)
                            anim.setInterpolator(DecelerateInterpolator())
                            anim.addUpdateListener(BeltPlateAnimatorUpdater(v, view, start.first, metrics.flyTargetX, start.second, metrics.flyTargetY))
                            anim.addListener(PlateAnimationEndListener(v, id, 0))
                            anim.start()
                            // The animator is kept by id so a later removal or a new flight can
                            // cancel it.
                            animators[id] = anim
                        }
                    }
                    v.applyTarget(target)
                    // The shake starts only on the change into BAD, not on each state that stays
                    // BAD, and any earlier shake is cancelled first.
                    if (target == ConveyorTarget.BAD && prev2?.target != ConveyorTarget.BAD) {
                        val t = v.shakeAnimator
                        if (t != null) t.cancel()
                        val amp = v.getResources().getDimension(R.dimen.vocab_conveyor_miss_shake_dp)
                        // With an amplitude of 8 px, for example, the keyframes are 0, -8, 8, -8,
                        // 8, 0 over 360 ms, about 72 ms per swing.
                        val anim2 = ObjectAnimator.ofFloat(v.targetView, View.TRANSLATION_X, 0.0f, -amp, amp, -amp, amp, 0.0f)
                        anim2.setDuration(360L)
                        anim2.start()
                        v.shakeAnimator = anim2
                    }
                    val cid = v.customerView
                    val customers = BelmeRiaConveyorBeltView.CUSTOMER_DRAWABLES
                    // The skin index is capped at the last drawable, so with 5 drawables an index
                    // of 7 uses the fifth.
                    val custId = customers[skinIdx.coerceAtMost(customers.lastIndex)]
                    // During HOW_TO the customer stays invisible, but its drawable is still set so
                    // it is ready once it is shown.
                    if (phase == ConveyorPhase.HOW_TO) {
                        cid.animate().cancel()
                        cid.setVisibility(View.INVISIBLE)
                        v.showCustomer(custId)
                    } else {
                        // Visibility is read before it is forced to VISIBLE, so a customer coming
                        // back from hidden can be told apart.
                        val wasHidden = cid.getVisibility() != View.VISIBLE
                        cid.setVisibility(View.VISIBLE)
                        // On the first render the customer is placed at once, with no animation,
                        // and alpha and offset are reset.
                        if (prev2 == null) {
                            cid.animate().cancel()
                            v.showCustomer(custId)
                            cid.setAlpha(1.0f)
                            cid.setTranslationX(0.0f)
                        } else if (wasHidden) {
                            v.showCustomer(custId)
                            v.animateCustomerIn()
                        } else if (prev2.customerIndex != incomingCust) {
                            // 客が替わるときは今の客を滑らせて消してから差し替える
                            cid.animate().cancel()
                            // The slide out takes 180 ms, and the new drawable id is handed to the
                            // end action.
                            cid.animate().alpha(0.0f).translationX(-v.customerSlideDistance).setDuration(180L).withEndAction(DispatchTask(v, custId, 3)).start()
                        } else {
                            v.showCustomer(custId)
                        }
                    }
                }
                // 入力ロック中か対局中でないときは保留中の皿を確定する
                if (lockedInput || phase != ConveyorPhase.PLAYING) {
                    // The pending plate and its flag are read and cleared before anything acts on
                    // them, so code run by onPlateDelivered finds no plate pending.
                    val fly = v.pendingPlateId
                    val confirmed = v.pendingDropConfirmed
                    v.pendingPlateId = null
                    v.pendingDropConfirmed = false
                    // A temporary target override is undone by applying the target from lastState,
                    // which at this point is the current state.
                    if (v.targetOverridden) {
                        v.targetOverridden = false
                        val current = v.lastState
                        if (current != null) {
                            v.applyTarget(current.target)
                        }
                    }
                    // Only a confirmed drop consumes the plate and calls onPlateDelivered; an
                    // unconfirmed pending plate is dropped without a callback.
                    if (fly != null && confirmed) {
                        v.consumePlate(fly)
                        val onF = v.onPlateDelivered
                        if (onF != null) {
                            onF.invoke(fly)
                        }
                    }
                }
                // Plates are laid out on every emission, even when the rebuild above was skipped.
                v.layoutPlates()
                // frameScheduled keeps the frame callback from being posted more than once while
                // it is already waiting.
                if (v.animating && !v.frameScheduled) {
                    v.frameScheduled = true
                    v.postOnAnimation(v.frameCallback)
                }

                (g.topBar as BelmeRiaGameTopBarView).bind(s.remainingMs, s.timerWarn, s.muted)

                val v3 = g.order as BelmeRiaConveyorOrderView
                // After an ENDED summary the count shows every word. Otherwise the question index
                // is held within 0 to wordCount, so index 12 of 10 words shows 10 and -1 shows 0.
                val targetLabel = if (phase == ConveyorPhase.ENDED && result is SummaryResult) {
                    wordCount
                } else {
                    askIdx.coerceIn(0, wordCount)
                }
                val titleText = host.getString(R.string.vocab_conveyor_order_progress, targetLabel.toString(), wordCount.toString())
                val meaning = s.meaning
                val tone = s.tone
                val plain = s.highlight == NoneHighlight
                val combo = s.comboCount
                // The combo counter is shown only when it is above zero and not hidden.
                val showCombo = combo > 0 && !s.comboHidden
                val meaningView = v3.meaningView
                v3.comboView.bind(combo, plain, showCombo)
                // Each order field is cached on the view, so text, color and background are set
                // only when their value changes.
                if (v3.progressText != titleText) {
                    v3.progressText = titleText
                    v3.progressView.setText(titleText)
                }
                if (v3.meaningText != meaning) {
                    v3.meaningText = meaning
                    meaningView.setText(meaning)
                }
                if (v3.tone != tone) {
                    v3.tone = tone
                    // Each tone ordinal maps to a color attribute; a tone beyond the three
                    // branches throws.
                    val colorAttr = when (tone.ordinal) {
                        0 -> 2130970837
                        1 -> 2130970754
                        2 -> 2130970730
                        else -> throw NoWhenBranchMatchedException()
                    }
                    meaningView.setTextColor(AppUtils.resolveColor(colorAttr, v3.getContext()))
                }
                if (v3.plainStyle != plain) {
                    v3.plainStyle = plain
                    v3.setBackground(BelmeRiaStyles.orderBackground(v3.getContext(), plain))
                }
                // The wave color is resolved on every emission, and the meaning view is redrawn
                // only when the color or the plain style changes.
                val waveColor = AppUtils.resolveColor(2130970858, v3.getContext())
                val wavePaint = meaningView.wavePaint
                if (meaningView.plainStyle != plain || wavePaint.getColor() != waveColor) {
                    meaningView.plainStyle = plain
                    wavePaint.setColor(waveColor)
                    meaningView.invalidate()
                }

                val g3 = host.binding
                if (g3 != null) {
                    val sceneArt = g3.belt as BelmeRiaConveyorBeltView
                    val dim = g3.dimView as View
                    // A dim attribute of 0 means no overlay and hides the dim view. The cached
                    // attribute starts as null, so the first emission always applies it.
                    val worldColorRes = if (phase == ConveyorPhase.HOW_TO) {
                        R.attr.vocab_conveyor_how_to_overlay_dim
                    } else {
                        0
                    }
                    val cachedDim = host.dimColorAttr
                    if (cachedDim == null || cachedDim != worldColorRes) {
                        host.dimColorAttr = worldColorRes
                        if (worldColorRes == 0) {
                            dim.setVisibility(View.GONE)
                        } else {
                            val ctx = host.requireContext()
                            dim.setBackgroundColor(AppUtils.resolveColor(worldColorRes, ctx))
                            dim.setVisibility(View.VISIBLE)
                        }
                    }

                    // オーバーレイ表示中は belt と操作パネルを少し拡大してぼかす
                    if (host.overlayShown != s.isOverlayShown) {
                        host.overlayShown = s.isOverlayShown
                        val cornerDp = host.getResources().getDimension(R.dimen.vocab_game_scene_dialog_squeeze_corner_dp)
                        // When an overlay is shown, the belt is scaled to 1.04 and blurred; the
                        // blur is used only on API 31 and above, so older devices get the scale
                        // alone.
                        val scale = if (s.isOverlayShown) 1.04f else 1.0f
                        sceneArt.setScaleX(scale)
                        sceneArt.setScaleY(scale)
                        if (Build.VERSION.SDK_INT >= 31) {
                            com.bumptech.glide.UiHelpers.setBlur(sceneArt, s.isOverlayShown, cornerDp, Shader.TileMode.CLAMP)
                        }
                        // The control panel is blurred but not scaled, and uses DECAL tiling where
                        // the belt uses CLAMP.
                        val panel = g3.content as LinearLayout
                        if (Build.VERSION.SDK_INT >= 31) {
                            com.bumptech.glide.UiHelpers.setBlur(panel, s.isOverlayShown, cornerDp, Shader.TileMode.DECAL)
                        }
                    }
                }

                val ctx = host.getContext()
                // While the fragment has no context the dialogs are not updated.
                if (ctx != null) {
                    val dialogs = host.injected.value
                    // How-to content is passed only in HOW_TO; the exit dialog and result are
                    // passed in every phase.
                    val howTo = if (phase == ConveyorPhase.HOW_TO) s.howTo else null
                    dialogs.updateDialogs(ctx as ComponentContextWrapper, howTo, s.exitDialog, result)
                }
            }
        }
    }

    /**
     * Any collector that is also a FunctionAdapter compares equal when its function reference is
     * equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is FlowCollector<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }

    /**
     * A new reference is built on each call: kind 0 points to renderHost and any other kind to
     * render.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> AdaptedFunctionReference(
            2, host, VocabConveyorGameFragment::class.java, "renderHost",
            "renderHost(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaGameHostUiState;)V",
            4
        )
        else -> AdaptedFunctionReference(
            2, host, VocabConveyorGameFragment::class.java, "render",
            "render(Lcom/belmevex/heyjapan/clean_architecture/feature/vocab_notebook/presentation/viewmodel/BelmeRiaConveyorUiState;)V",
            4
        )
    }

    /**
     * The hash comes from the same reference as equals, so the two agree.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}

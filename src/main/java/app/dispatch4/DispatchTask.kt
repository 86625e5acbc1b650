/*
 * Holds up to four untyped values plus an integer kind and, when run, casts them back to the types
 * the matching branch expects and performs one UI step. Depending on the kind, that step hands
 * loaded text to one of two incoming-message view holders, updates the shared AccountRankView
 * frame cache and loads a frame, places a celebration mascot, or animates an answer into a slot.
 * The constructor used decides which field holds which argument, so callers must pair each kind
 * with matching argument types or run throws ClassCastException. Fields are set once and only read
 * in run.
 */
package app.dispatch4

import app.functions2.ThunkAction
import app.model2.AnswerItem
import lesson.answer.selection.AnswerSelectionController

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import kotlin.math.roundToInt
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity

import com.belmevex.heyjapan.view.messages.commons.models.conversation2.CustomIncomingTextViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.CustomIncomingTextMessageViewHolder
import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message
import com.belmevex.heyjapan.view.view_custom.user.AccountRankView





class DispatchTask : Runnable {

    @JvmField val primary: Any?
    @JvmField val label: Any?
    @JvmField val secondary: Any?
    @JvmField val tertiary: Any?

    @JvmField val kind: Int

    constructor(kind: Int, label: String?, primary: Any?, secondary: Any?, tertiary: Any?) {
        this.kind = kind
        this.primary = primary
        this.label = label
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Fixes kind at 3, so run passes these four values to
     * CustomIncomingTextViewHolder.onTextLoaded, with the timestamp stored in label.
     */
    constructor(
        message: CustomIncomingTextViewHolder,
        payload: CustomIncomingTextViewHolder.Payload,
        originalMessage: Message,
        timestamp: String
    ) {
        this.kind = 3
        this.primary = message
        this.secondary = payload
        this.tertiary = originalMessage
        this.label = timestamp
    }

    /**
     * Argument order differs from the first constructor: the second argument goes to secondary and
     * the third to label, so callers must line up with the casts run applies for their kind.
     */
    constructor(k: Any?, a: Any?, s: Any?, t: Any?, kind: Int) {
        this.kind = kind
        this.primary = k
        this.secondary = a
        this.label = s
        this.tertiary = t
    }

    override fun run() {
        when (kind) {
            // kind 0 moved to app.dispatch4.WordTypeResultTask (nothing creates it).

            3 -> {
                // label is cast to a non-null String, so a null timestamp makes this throw.
                CustomIncomingTextViewHolder.onTextLoaded(primary as CustomIncomingTextViewHolder, secondary as CustomIncomingTextViewHolder.Payload, tertiary as Message, label as String)
            }

            // kind 4 moved to app.dispatch4.CompleteSimilarWordsTask (nothing creates it).

            // kind 5 moved to app.dispatch4.NotebookSimilarWordsTask (nothing creates it).

            // kind 6 moved to app.dispatch4.NotebookSimilarWordsLoadTask (nothing creates it).

            // kind 7 moved to app.dispatch4.DetailSearchResultTask (nothing creates it).

            // kind 8 moved to app.dispatch4.KanjiMeaningResultTask (nothing creates it).

            // kind 9 moved to app.dispatch4.VerbExampleResultTask (nothing creates it).

            10 -> {
                // Here label is passed second, unlike kind 3, where it is passed last.
                CustomIncomingTextMessageViewHolder.onTextLoaded(primary as CustomIncomingTextMessageViewHolder,
                    label as String,
                    secondary as CustomIncomingTextMessageViewHolder.Payload,
                    tertiary as Message
                )
            }

            11 -> {
                val view = primary as AccountRankView
                val newFrameUrl = label as String?
                val tex = secondary as String?
                val bg = tertiary as String?
                if (newFrameUrl != null && !newFrameUrl.isEmpty()) {
                    // These cache fields are static and shared by every AccountRankView. They are
                    // overwritten only for a non-empty URL, so a null or empty result keeps the
                    // previous cache. A null text is stored as an empty string, while a null
                    // background stays null.
                    AccountRankView.cachedFrameUrl = newFrameUrl
                    AccountRankView.cachedAt = System.currentTimeMillis()
                    AccountRankView.cachedText = tex ?: ""
                    AccountRankView.cachedBackground = bg
                }
                // Runs even when the URL is null or empty.
                view.loadFrame(newFrameUrl)
            }

            // Kind 21 (lays out the celebration mascot) is back here: GamificationCelebrationActivity creates it.
            21 -> {
                val rootV = primary as FrameLayout
                val ivMascot = secondary as ImageView
                val activity = label as GamificationCelebrationActivity
                val shiftedV = tertiary as LinearLayout

                // rootH is zero before the root is laid out, and then the branch returns below
                // without changing anything.
                val rootH = rootV.height
                val marginLayout = ivMascot.layoutParams
                if (marginLayout == null) return
                val mascotFallbackH = marginLayout.height

                // Reads the same layoutParams object again, this time for the frame width used in
                // the fit-center scaling.
                val frameLayout = ivMascot.layoutParams
                if (frameLayout == null) return
                val mascotFrameW = frameLayout.width
                if (rootH <= 0 || mascotFallbackH <= 0) return

                val drawable = ivMascot.drawable
                val drawableW = drawable?.intrinsicWidth ?: 0
                val drawableH = drawable?.intrinsicHeight ?: 0

                // Relative height of the mascot's anchor point inside its frame, adjusted for fit-center scaling
                var anchorRatio = 0.49889f
                if (mascotFrameW > 0 && mascotFallbackH > 0 && drawableW > 0 && drawableH > 0) {
                    val frameH = mascotFallbackH.toFloat()
                    val imageH = drawableH.toFloat()
                    // Example: a 200x300 frame with a 100x100 drawable gives min(2, 3) * 100 =
                    // 200, so anchorRatio = (99.78 + 50) / 300, about 0.4993.
                    val scaledH = Math.min(mascotFrameW.toFloat() / drawableW, frameH / imageH) * imageH
                    anchorRatio = (scaledH * 0.49889f + (frameH - scaledH) / 2.0f) / frameH
                }

                val dest = IntArray(2)
                shiftedV.getLocationInWindow(dest)
                val shiftedTop = dest[1]

                // Only LinearLayout params carry the topMargin written below; with any other
                // params type the mascot is left untouched.
                val layoutParams = if (marginLayout is LinearLayout.LayoutParams) {
                    marginLayout
                } else {
                    null
                }

                if (layoutParams == null) return
                val screenW = activity.resources.displayMetrics.widthPixels
                var desiredMid = 0f
                if (screenW > 0 && rootH > 0) {
                    // Background is scaled to cover a 752x1624 design frame
                    val scale = Math.max(screenW / 752.0f, rootH.toFloat() / 1624.0f)
                    val backgroundH = scale * 1624.0f
                    val anchorY = backgroundH * 0.33f + ((rootH - backgroundH) / 2.0f).roundToInt()
                    desiredMid = anchorY - scale * 2.0f * 4.25f
                }
                // Continuing the example with a 300 px mascot at ratio 0.4993: 779.4 - 149.8
                // rounds to 630, and with shiftedTop 100 the margin is 530. A negative result is
                // clamped to 0.
                var topMargin = (desiredMid - anchorRatio * mascotFallbackH).roundToInt() - shiftedTop
                if (topMargin < 0) topMargin = 0
                // Assigning layoutParams requests a new layout, so it happens only when the margin
                // actually changes.
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin
                    ivMascot.layoutParams = layoutParams
                }
            }
            // kinds 1, 2, 12-20 and 22-25 (library roles) moved to app.dispatch4.DispatchTaskLibraryRoles (nothing creates them).

            else -> {
                // Any kind without its own branch falls through to this animation branch.
                val animator = primary as AnswerSelectionController
                // Every kind other than 3, 10, 11 and 21 lands here, so its fields must hold these
                // exact types.
                val targetView = secondary as View
                val anchorView = label as View
                // Once the animation completes, the lambda invokes ThunkAction with kind 13, the
                // anchor view and the controller.
                animator.animateAnswerToSlot(targetView, anchorView, tertiary as AnswerItem) { ThunkAction(13, anchorView, animator).invoke() }
            }
        }
    }
}

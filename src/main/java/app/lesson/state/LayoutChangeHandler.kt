/*
 * Runs one-time layout work chosen by kind, casting target and extra to the types that kind
 * expects. Each handled branch first removes this listener, so its work runs on the first layout
 * change only. Kind 0 resizes a pronunciation popup and positions it once its anchor is laid out.
 * Kind 1 centres alphabet cards in a ViewPager2 with side padding. Kinds 3 and 4 start a talk
 * fragment's animations or place an outline text view. Any other kind does nothing and leaves the
 * listener registered.
 */
package app.lesson.state

import alphabet.home.AlphabetHomeFragment
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.blackfriday.TalkStep
import app.blackfriday3.EventBlackFridayTalkFragment
import app.blackfriday4.AnchorPoints
import app.lesson.pronunciation.PronunciationFeedbackPopup
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView
import vocab.notebook.ui.LayoutChangeAction

class LayoutChangeHandler(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                (v as View).removeOnLayoutChangeListener(this)
                val popup = target as PronunciationFeedbackPopup
                popup.updatePopupWidth()
                val anchor = extra as View
                // The popup is positioned now only if the anchor has finished a layout pass and
                // has none pending. Otherwise a LayoutChangeAction of kind 2 waits on the anchor's
                // next layout.
                if (anchor.isLaidOut && !anchor.isLayoutRequested) {
                    popup.positionPopup()
                } else {
                    anchor.addOnLayoutChangeListener(LayoutChangeAction(popup, 2))
                }
            }
            1 -> {
                (v as View).removeOnLayoutChangeListener(this)
                val fragment = target as AlphabetHomeFragment
                val itemWidth = fragment.resources
                    .getDimensionPixelSize(R.dimen.card_alphabet_home_width)
                val viewPager = extra as ViewPager2
                val viewPagerWidth = viewPager.width
                // Example: a pager width of 1080 and an item width of 800 give (1080-800)/2 = 140
                // on each side. An item wider than the pager is clamped to 0, and an unmeasured
                // pager or item also gives 0.
                val sidePadding = if (viewPagerWidth <= 0 || itemWidth <= 0) 0
                else ((viewPagerWidth - itemWidth) / 2).coerceAtLeast(0)
                // Padding is written only when the start or end value differs, and the top and
                // bottom padding stay unchanged.
                if (viewPager.getPaddingStart() != sidePadding ||
                    viewPager.getPaddingEnd() != sidePadding
                ) {
                    viewPager.setPaddingRelative(
                        sidePadding, viewPager.getPaddingTop(),
                        sidePadding, viewPager.getPaddingBottom(),
                    )
                }
            }
            // kind 2 moved to app.lesson.state.VisibleLayoutListener (nothing creates it).
            3 -> {
                (v as View).removeOnLayoutChangeListener(this)
                val step = extra as TalkStep
                val fragment = target as EventBlackFridayTalkFragment
                // This acts only while the fragment still has a binding and its current cue is
                // still this step. A callback that arrives after the view is gone, or after the
                // cue has moved on, does nothing.
                if (fragment.binding != null && fragment.talkCue == step) {
                    // Index 1 starts the entrance animations and index 2 the shake; every other
                    // index starts the particle effects.
                    when (step.index) {
                        1 -> EventBlackFridayTalkFragment.startEntranceAnimations(fragment)
                        2 -> EventBlackFridayTalkFragment.startShakeAnimation(fragment)
                        else -> EventBlackFridayTalkFragment.startParticleEffects(fragment)
                    }
                }
            }
            4 -> {
                v.removeOnLayoutChangeListener(this)
                val fragment = target as EventBlackFridayTalkFragment
                val view = extra as EventBlackFridayOutlineTextView
                // The view is moved to the outer-left anchor of the computed bounds. Its pivot is
                // then set to its centre, so any scaling or rotation turns around its middle.
                val anchor = fragment.computeLanmelixBounds()
                val yukkuri = AnchorPoints.resolveAnchor(anchor, AnchorPoints.outerLeftAnchor)
                EventBlackFridayTalkFragment.setTranslationFrom(view, yukkuri)
                view.pivotX = view.width / 2f
                view.pivotY = view.height / 2f
            }
            // kind "else" moved to app.lesson.state.ConfettiLayoutListener (nothing creates it).
        }
    }
}

/*
 * Implements a two-face flashcard on a ViewFlipper, where child 0 is the front and child 1 the
 * back, turned by a two-stage Y rotation. flip rotates the visible face to ±90° while fading it
 * out, calls showNext at the midpoint, rotates the other face in, then calls resetFlip. `flipped`
 * is true only while a flip runs, and it blocks further flips. The flip listener receives
 * FlipStart and FlipEnd around an animated turn, and SideChanged after an instant jump to the
 * front. bindCard and bindDetails only fill content and do not touch flip state.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui

import com.belmevex.heyjapan.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView
import databinding.ViewTheoryFlashcardBinding
import flashcard.CardSide
import flashcard.FlashcardEvent
import flashcard.FlashcardRunnable
import flashcard.SideActionRunnable
import flashcard.FlipEnd
import flashcard.FlipStart
import flashcard.SideChanged
import app.model2.SettingDisplay
import util.AppUtils.animateTextScale
import extensions.setGone
import extensions.setVisible

class TheoryFlashcardView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    @JvmField
    val binding: ViewTheoryFlashcardBinding
    /**
     * Time for the whole turn, since each of the two stages runs for half. 300 ms gives two 150 ms
     * stages.
     */
    @JvmField
    val FLIP_DURATION: Long
    private var flipListener: ((FlashcardEvent) -> Unit)? = null
    @JvmField
    var flipped = false

    init {
        // The inflated root is the ViewFlipper itself (cast below). It is added unattached so it
        // becomes this frame's single child.
        val view = LayoutInflater.from(context).inflate(R.layout.view_theory_flashcard, this, false)
        addView(view)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val detailButton =
            ViewBindings.findChildViewById<ImageButton>(view, 2131362408)
                ?: throw missingView(2131362408)
        val firstAudioButton =
            ViewBindings.findChildViewById<ImageButton>(view, R.id.iv_previous)
                ?: throw missingView(R.id.iv_previous)
        val secondAudioButton =
            ViewBindings.findChildViewById<ImageButton>(view, 2131362560)
                ?: throw missingView(2131362560)
        val flipLayout =
            ViewBindings.findChildViewById<LinearLayout>(view, 2131362846)
                ?: throw missingView(2131362846)
        val imageButton =
            ViewBindings.findChildViewById<ImageButton>(view, 2131363525)
                ?: throw missingView(2131363525)
        val backCard =
            ViewBindings.findChildViewById<ConstraintButton>(view, 2131363931)
                ?: throw missingView(2131363931)
        val frontCard =
            ViewBindings.findChildViewById<ConstraintButton>(view, 2131364156)
                ?: throw missingView(2131364156)
        val scrollView =
            ViewBindings.findChildViewById<NestedScrollView>(view, 2131365272)
                ?: throw missingView(2131365272)
        // The result is discarded, but the lookup still makes construction fail when this child is
        // missing. The same holds for the other unassigned lookups.
        ViewBindings.findChildViewById<TextButton>(view, 2131365794)
            ?: throw missingView(2131365794)
        val wordText =
            ViewBindings.findChildViewById<TextView>(view, 2131365968)
                ?: throw missingView(2131365968)
        ViewBindings.findChildViewById<TextView>(view, 2131366010)
            ?: throw missingView(2131366010)
        val headerSentenceView =
            ViewBindings.findChildViewById<JapaneseSentenceView>(view, R.id.word_view)
                ?: throw missingView(R.id.word_view)
        val flipper = view as ViewFlipper
        val sentenceView =
            ViewBindings.findChildViewById<JapaneseSentenceView>(view, R.id.sentence_view_156c)
                ?: throw missingView(R.id.sentence_view_156c)
        val simpleSentenceView =
            ViewBindings.findChildViewById<JapaneseSentenceView>(view, 2131367435)
                ?: throw missingView(2131367435)
        ViewBindings.findChildViewById<Space>(view, 2131367456)
            ?: throw missingView(2131367456)

        // The flipper fills both the root slot and the cardFlipper slot.
        binding =
            ViewTheoryFlashcardBinding(
                flipper,
                detailButton,
                firstAudioButton,
                secondAudioButton,
                flipLayout,
                imageButton,
                backCard,
                frontCard,
                scrollView,
                wordText,
                headerSentenceView,
                flipper,
                sentenceView,
                simpleSentenceView,
            )
        FLIP_DURATION = 300L
        // Camera distance is scaled by screen density so the rotation's perspective looks alike
        // across densities. The large distance keeps the turning face from looming toward the
        // viewer.
        val distance = resources.displayMetrics.density * 8000F
        frontCard.cameraDistance = distance
        backCard.cameraDistance = distance
        showFront(false)

        frontCard.setOnClick(FlashcardRunnable(this, 0))
        backCard.setOnClick(FlashcardRunnable(this, 1))

        // Taps on these areas also flip to the back. flipToBack ignores them when the back is
        // already shown.
        scrollView.setOnClickListener {
            if (!flipped) flipToBack()
        }
        flipLayout.setOnClickListener {
            if (!flipped) flipToBack()
        }

        // Caps the image width at half the screen height when the screen is wider than that.
        // Example: on 2400x1080 the width becomes 540, while on 1080x2400 (half height 1200)
        // nothing changes.
        val widthPixels = resources.displayMetrics.widthPixels
        val halfHeight = resources.displayMetrics.heightPixels / 2

        if (widthPixels > halfHeight) {
            imageButton.layoutParams.width = halfHeight
        }
    }

    fun bindCard(
        imageUrl: String?,
        kanji: String?,
        kana: String?,
        romaji: String?,
        simpleSentence: String?,
        displayState: SettingDisplay,
    ) {
        // btnSpeak is the Glide image target. A null or empty URL hides it, and any other URL
        // shows it and loads the image.
        if (imageUrl != null) {
            if (imageUrl.isEmpty()) {
                binding.btnSpeak.setGone()
            } else {
                binding.btnSpeak.setVisible()
                Glide
                    .with(context)
                    .load(imageUrl)
                    .into(binding.btnSpeak)
            }
        } else {
            binding.btnSpeak.setGone()
        }

        binding.sentence.run {
            // Null texts become empty strings so the sentence view always gets three values.
            setSentenceDefault(kanji ?: "", kana ?: "", romaji ?: "")
            this.displayState = displayState
        }

        // The simple sentence is hidden when it is null, empty or only whitespace.
        if (!simpleSentence.isNullOrBlank()) {
            binding.textviewSimpleSentence.setVisible()
            binding.textviewSimpleSentence.setSimpleSentence(simpleSentence)
        } else {
            binding.textviewSimpleSentence.setGone()
        }
    }

    fun bindDetails(
        kanji: String?,
        kana: String?,
        romaji: String?,
        word: String?,
        displayState: SettingDisplay,
    ) {
        binding.headerSentence.setSentenceDefault(kanji ?: "", kana ?: "", romaji ?: "")
        binding.contentWord.text = word ?: ""
        binding.headerSentence.displayState = displayState
        // Animates the word's text size to the size given by the display settings rather than
        // jumping to it.
        binding.contentWord.animateTextScale(displayState.textSizeSpace)
    }

    /**
     * Runs at the end of each animated flip. It drops the hardware layers used only for the
     * animation, clears the running state and reports the side now shown from displayedChild.
     */
    fun resetFlip() {
        binding.run {
            frontShadow.setLayerType(View.LAYER_TYPE_NONE, null)
            backShadow.setLayerType(View.LAYER_TYPE_NONE, null)
        }
        flipped = false
        // Transient state is set while a flip runs so that parents such as RecyclerView do not
        // recycle the view mid-animation.
        setHasTransientState(false)

        flipListener?.invoke(
            FlipEnd(if (binding.cardFlipper.displayedChild == 0) CardSide.FRONT else CardSide.BACK),
        )
    }

    /**
     * toBack chooses which face animates out, but the child always changes through showNext, which
     * toggles between the two children. Callers must therefore pass the side opposite the one
     * shown, as flipToBack and showFront do.
     */
    fun flip(toBack: Boolean) {
        if (flipped) return

        val startSide = if (binding.cardFlipper.displayedChild == 0) CardSide.FRONT else CardSide.BACK
        val endSide = if (toBack) CardSide.BACK else CardSide.FRONT

        flipListener?.invoke(FlipStart(startSide, endSide))
        flipped = true
        setHasTransientState(true)

        // Snaps both faces to the resting pose of the current child, so the animation starts from
        // 0° and full alpha.
        applyFaceState(binding.cardFlipper.displayedChild)

        if (toBack) {
            binding.frontShadow
                .animate()
                .rotationY(90f)
                .alpha(0f)
                .setDuration(FLIP_DURATION / 2)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withStartAction {
                    // Hardware layers make the rotating faces cheaper to redraw while the
                    // animation runs.
                    binding.frontShadow.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    binding.backShadow.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }.withEndAction {
                    // Switches children at the midpoint, when the outgoing face is edge-on and
                    // transparent.
                    binding.cardFlipper.showNext()
                    binding.backShadow
                        .animate()
                        .rotationY(0f)
                        .alpha(1f)
                        .setDuration(FLIP_DURATION / 2)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .withEndAction {
                            // Fixes the exact final pose before resetFlip reports the end.
                            applyFaceState(binding.cardFlipper.displayedChild)
                            resetFlip()
                        }.start()
                }.start()
        } else {
            // Reverse turn: the back rotates to −90° and the front returns from the 90° set by
            // applyFaceState.
            binding.backShadow
                .animate()
                .rotationY(-90f)
                .alpha(0f)
                .setDuration(FLIP_DURATION / 2)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withStartAction {
                    binding.frontShadow.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    binding.backShadow.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }.withEndAction {
                    binding.cardFlipper.showNext()
                    binding.frontShadow
                        .animate()
                        .rotationY(0f)
                        .alpha(1f)
                        .setDuration(FLIP_DURATION / 2)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .withEndAction {
                            applyFaceState(binding.cardFlipper.displayedChild)
                            resetFlip()
                        }.start()
                }.start()
        }
    }

    /**
     * At child 0 the front is flat and opaque and the back sits hidden at −90°. At child 1 the
     * back is shown and the front hidden at 90°. Cancelling drops the pending withEndAction of a
     * running flip, because those actions run only when an animation ends normally.
     */
    fun applyFaceState(childIndex: Int) {
        binding.frontShadow.animate().cancel()
        binding.backShadow.animate().cancel()

        if (childIndex == 0) {
            binding.frontShadow.rotationY = 0f
            binding.frontShadow.alpha = 1f
            binding.backShadow.rotationY = -90f
            binding.backShadow.alpha = 0f
        } else {
            binding.backShadow.rotationY = 0f
            binding.backShadow.alpha = 1f
            binding.frontShadow.rotationY = 90f
            binding.frontShadow.alpha = 0f
        }
    }

    /**
     * A null callback still installs a handler, which then does nothing.
     */
    fun setOnAudioClickListeners(
        onFirstAudioClicked: (() -> Unit)?,
        onSecondAudioClicked: (() -> Unit)?,
    ) {
        binding.run {
            firstAudioButton.setOnClickAction(SideActionRunnable(this@TheoryFlashcardView, { onFirstAudioClicked?.invoke() }, 0))
            secondAudioButton.setOnClickAction(SideActionRunnable(this@TheoryFlashcardView, { onSecondAudioClicked?.invoke() }, 1))
        }
    }

    /**
     * Passing null stops all flip events.
     */
    fun setOnFlipEventListener(listener: ((FlashcardEvent) -> Unit)?) {
        flipListener = listener
    }

    fun setOnWordDetailClick(listener: () -> Unit) {
        binding.detailView.setOnClickAction(SideActionRunnable(this, listener, 2))
    }

    companion object {
        /** A tap on the front face: flips to the back unless a flip is running. */
        @JvmStatic
        fun onTapFlipToBack(view: TheoryFlashcardView) {
            if (!view.flipped) view.flipToBack()
        }

        /** A tap on the back face: turns to the front unless a flip is running. */
        @JvmStatic
        fun onTapFlipToFront(view: TheoryFlashcardView) {
            if (!view.flipped) view.showFront(true)
        }
    }

    fun flipToBack() {
        // Does nothing when the back is already shown. A running flip is blocked by flip's own
        // check.
        if (binding.cardFlipper.displayedChild == 1) return
        flip(true)
    }

    /**
     * Does nothing when the front is already shown. With animate true it turns through flip(false)
     * and reports FlipStart and FlipEnd. Otherwise it jumps straight to child 0 and reports only
     * SideChanged.
     */
    fun showFront(animate: Boolean) {
        if (binding.cardFlipper.displayedChild != 0) {
            if (animate) {
                flip(false)
            } else {
                binding.cardFlipper.displayedChild = 0
                applyFaceState(0)
                // An instant jump during a flip has just cancelled the animation whose end action
                // would call resetFlip, so that cleanup is done here.
                if (flipped) {
                    binding.frontShadow.setLayerType(View.LAYER_TYPE_NONE, null)
                    binding.backShadow.setLayerType(View.LAYER_TYPE_NONE, null)
                    flipped = false
                    setHasTransientState(false)
                }
                flipListener?.invoke(SideChanged(CardSide.FRONT))
            }
        }
    }
}

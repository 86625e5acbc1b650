package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import belmeria.BelmeRiaSpeakingUi
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.ViewBelmeRiaSpeakBoardBinding
import theme.ThemeAttrs.resolveThemeAttrData
import vocab.notebook.SpeakShard
import vocab.notebook.widget.BoardLook
import vocab.notebook.widget.FeedbackFace

/**
 * The speaking exercise's word board: a card ([binding] cardFrame) with the word, its feedback
 * face and text and a listen button, under a torii. The speak screen keeps two boards and swaps
 * them between words; [setLook] shows the whole board, only the torii, or nothing. The burst
 * effect breaks the card into [particles] that fly out as [startTime] advances.
 */
class BelmeRiaSpeakBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: ViewBelmeRiaSpeakBoardBinding =
        ViewBelmeRiaSpeakBoardBinding.inflate(LayoutInflater.from(context), this)

    /** The effect animator running on this board, so a new one can cancel it. */
    var currentAnimator: Animator? = null

    /** Where the card was when the burst started, in this view's coordinates. */
    val bounds = RectF()

    /** The burst's pieces; empty when no burst runs. */
    var particles: List<SpeakShard> = emptyList()

    /** Play time of the burst in ms; -1 before it starts. */
    var startTime = -1L

    private var onListenClick: (() -> Unit)? = null

    private val shardPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resolveThemeAttrData(R.attr.colorPrimaryContainerBelmeRia, context)
    }
    private val shardRect = RectF()

    init {
        // The shards are drawn over the children.
        setWillNotDraw(false)
        binding.listenButton.setOnClickListener { onListenClick?.invoke() }
    }

    fun setOnListenClickListener(listener: () -> Unit) {
        onListenClick = listener
    }

    /** Shows [item]'s word with the verdict [face] and [feedbackText]. */
    fun bindItem(item: BelmeRiaSpeakingUi, face: FeedbackFace, feedbackText: String) {
        binding.wordText.text = feedbackText.ifEmpty { item.displayText }
        binding.romajiText.text = item.romaji
        binding.romajiText.isVisible = !item.romaji.isNullOrBlank()
        binding.meaningText.text = item.meaning
        binding.faceImage.setImageResource(
            when (face) {
                FeedbackFace.DEFAULT -> R.drawable.vocab_notebook_speak_face_default
                FeedbackFace.OK -> R.drawable.vocab_notebook_speak_face_ok
                FeedbackFace.BAD -> R.drawable.vocab_notebook_speak_face_bad
            }
        )
    }

    /** The listen button: shown while the word can be heard, usable when [enabled]. */
    fun setListenButtonState(visible: Boolean, enabled: Boolean) {
        binding.listenButton.isVisible = visible
        binding.listenButton.isEnabled = enabled
        binding.listenButton.alpha = if (enabled) 1f else 0.4f
    }

    fun setLook(look: BoardLook) {
        binding.toriiImage.isVisible = look != BoardLook.NONE
        binding.cardFrame.isVisible = look == BoardLook.FULL
    }

    /** Puts the board back where the layout has it, whole and opaque. */
    fun resetTransform() {
        currentAnimator?.cancel()
        currentAnimator = null
        for (view in listOf<View>(this, binding.cardFrame)) {
            view.translationX = 0f
            view.translationY = 0f
            view.scaleX = 1f
            view.scaleY = 1f
            view.rotation = 0f
            view.alpha = 1f
        }
        particles = emptyList()
        startTime = -1L
        binding.cardFrame.visibility = View.VISIBLE
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (particles.isEmpty() || startTime < 0L) return
        for (shard in particles) {
            val t = ((startTime - shard.start) / SHARD_MS.toFloat()).coerceIn(0f, 1f)
            if (t >= 1f) continue
            shardPaint.alpha = ((1f - t) * 255).toInt()
            canvas.save()
            val left = bounds.left + shard.x + shard.dx * t
            val top = bounds.top + shard.y + shard.dy * t
            shardRect.set(left, top, left + shard.width, top + shard.height)
            canvas.rotate(shard.rotation * t, shardRect.centerX(), shardRect.centerY())
            canvas.drawRect(shardRect, shardPaint)
            canvas.restore()
        }
    }

    companion object {
        private const val SHARD_MS = 650L

        /** Shakes [view] sideways by [amplitude] px, settling back to rest. */
        @JvmStatic
        fun shakeAnimator(view: View, amplitude: Float): Animator =
            ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(
                    View.TRANSLATION_X,
                    0f, -amplitude, amplitude, -amplitude * 0.6f, amplitude * 0.6f, -amplitude * 0.3f, 0f,
                ),
            ).setDuration(450L)
    }
}

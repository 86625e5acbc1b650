package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui

import app.ui.list.ChoiceListAdapter2 as ChoiceListAdapter
import app.coroutine4.ActionLambda
import app.homevideo.SubtitleTabClickListener
import app.dispatch9.LambdaDispatcher
import app.video.VideoTranscriptLine
import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import databinding.VocabNotebookBinding
import app.util6.DataUtils
import app.util5.AppUtils
import app.util6.DataUtils.sdpToPixels

/**
 * Subtitle tab of the home video screen.
 * Lines from [lockedFrom] on are passed to the adapter as locked, and an upgrade
 * button is shown once the list has scrolled up to them.
 */
class VideoSubtitleTabView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    internal val binding = VocabNotebookBinding.inflate(LayoutInflater.from(context), this)
    // The line adapter's two callbacks: LambdaDispatcher kind 26 hands a tapped line to onLineClick,
    // ActionLambda kind 11 (a tap on a locked line) runs onToggleRomaji.
    internal val adapter = ChoiceListAdapter(
        LambdaDispatcher(this, 26),
        ActionLambda(this, 11),
    )

    var onLineClick: ((VideoTranscriptLine) -> Unit)? = null
    var onToggleRomaji: (() -> Unit)? = null
    var onUpgradeClick: (() -> Unit)? = null

    private var items: List<Any> = emptyList()

    /**
     * Re-checks after layouts that involve no scroll, such as a list that first fills or changes
     * size.
     */
    private val globalListener =
        android.view.ViewTreeObserver.OnGlobalLayoutListener { updateLimitVisibility() }

    /**
     * Compared against in updateLimitVisibility, so a post happens only when the shown state
     * flips.
     */
    private var atLimit = false // last state posted to the upgrade button

    init {
        orientation = VERTICAL
        binding.imageView.layoutManager = LinearLayoutManager(context)
        binding.imageView.adapter = adapter

        binding.headerView.setOnClickListener(SubtitleTabClickListener(this, 0))
        binding.toggleView.setOnClickListener(SubtitleTabClickListener(this, 1))
        binding.buttonView.root.setOnClickListener(SubtitleTabClickListener(this, 2))

        binding.imageView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override
            fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                updateLimitVisibility()
            }
        })

    }

    /** Re-evaluates whether the upgrade button is shown. */
    fun updateLimitVisibility() {
        val limit = lockedFrom
        val total = items.size
        // With the default Int.MAX_VALUE nothing is beyond the limit, so the button stays hidden.
        // For example, lockedFrom 5 with 8 items shows it once the last visible index is 5 or
        // more.
        val beyond = limit < total

        val lm = binding.imageView.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager this falls back to -1, which equals NO_POSITION, so
        // reachedLimit stays false.
        val lastVisible = lm?.findLastVisibleItemPosition() ?: -1
        val reachedLimit = beyond && lastVisible != RecyclerView.NO_POSITION && lastVisible >= limit
        if (reachedLimit != atLimit) {
            atLimit = reachedLimit
            val button = binding.buttonView.root
            // Posted so the visibility change runs after the current scroll or layout callback
            // rather than inside it.
            button.post {
                button.visibility = if (reachedLimit) View.VISIBLE else View.GONE
            }
        }
    }
    private var selected = RecyclerView.NO_POSITION
    private var lockedFrom = Int.MAX_VALUE

    /** The lines the tab shows (the detail screen sets them); the locked-limit check counts them. */
    var transcript: List<VideoTranscriptLine>
        @Suppress("UNCHECKED_CAST")
        get() = items as List<VideoTranscriptLine>
        set(value) {
            items = value
            updateLimitVisibility()
        }

    /** The active (playing) line, or NO_POSITION (-1) when none is. */
    var activeIndex: Int
        get() = selected
        set(value) {
            selected = value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered only while attached and removed on detach, so it never
        // outlives the window.
        viewTreeObserver.addOnGlobalLayoutListener(globalListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(globalListener)
        super.onDetachedFromWindow()
    }

    /** First line index that is locked. */
    fun setLockedFrom(position: Int) {
        // Stored even when the adapter needs no rebind, so the limit check below uses the new
        // value.
        lockedFrom = position
        if (adapter.dimFromPosition != position) {
            adapter.dimFromPosition = position
            adapter.notifyDataSetChanged()
        }
        updateLimitVisibility()
    }

    /** Tints the romaji switch and moves its thumb to the end while romaji is on. */
    fun setRomaji(active: Boolean) {
        val themeBg = AppUtils.resolveThemeColorHex(
            if (active) R.attr.colorVocabOn else R.attr.colorCard,
            context
        )
        binding.footerView.background = ShapeBackgrounds.rectangle(
            context,
            themeBg,
            cornerRadius = 10.sdpToPixels(context)
        )
        val thumb = binding.titleView
        val params = thumb.layoutParams as FrameLayout.LayoutParams
        // CENTER_VERTICAL keeps the thumb centred while it moves between the ends.
        params.gravity = (if (active) Gravity.END else Gravity.START) or Gravity.CENTER_VERTICAL
        thumb.layoutParams = params
        if (adapter.showDetails != active) {
            adapter.showDetails = active
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val UNSET = 0
    }
}

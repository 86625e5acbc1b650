/*
 * Inflates the speaking tab's binding into a vertical LinearLayout, shows sentence pages in a
 * ViewPager2 through a SpeakSentenceAdapter, and passes taps on the pager, record control and
 * buttons out through nullable callback fields. The host assigns those fields after construction.
 * The onListen, onTranslate, speaker and page-change lambdas read their field only when they run,
 * so a callback assigned later still takes effect. The lock, limit and retry setters change the
 * adapter and rebind the pages only when the value really changes.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui

import app.ui.list.SpeakSentenceAdapter
import app.homevideo.SpeakingTabCallback
import app.homevideo.SpeakingTabRunnable
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * Speaking tab of the home video screen.
 * Uses [VideoSpeakingTabBinding]/[SpeakSentenceAdapter] and the lesson's speak record button.
 */
class VideoSpeakingTabView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0) {

    val binding = VideoSpeakingTabBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Built in a field initializer, so the adapter exists before init attaches it to the pager. A
     * tap whose callback field is still null does nothing.
     */
    private val pagerAdapter = SpeakSentenceAdapter(
        onListen = { onListen?.invoke() },
        onResultDetailClick = SpeakingTabCallback(this, 1) as () -> Unit,
        onUpgradeClick = SpeakingTabCallback(this, 2) as () -> Unit,
        onTranslate = { s, st -> onTranslate?.invoke(s, st) },
    )

    @JvmField
    var onRecord: (() -> Unit)? = null
    @JvmField
    var onStop: (() -> Unit)? = null
    @JvmField
    var onPrev: (() -> Unit)? = null
    @JvmField
    var onNext: (() -> Unit)? = null
    @JvmField
    var onComplete: (() -> Unit)? = null
    @JvmField
    var onSpeaker: (() -> Unit)? = null
    @JvmField
    var onListen: (() -> Unit)? = null
    @JvmField
    var onResultDetailClick: (() -> Unit)? = null
    var onPageChanged: ((Int) -> Unit)? = null
    @JvmField
    var onUpgradeClick: (() -> Unit)? = null
    /** (position, translation now shown), from the sentence row's translation toggle. */
    var onTranslate: ((Int, Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL

        binding.record.onRecordClick = SpeakingTabCallback(this, 3) as () -> Unit
        binding.record.onStopClick = SpeakingTabCallback(this, 4) as () -> Unit

        binding.skip.applyStyle(SpeakingTabRunnable(this, 3))
        binding.previous.applyStyle(SpeakingTabRunnable(this, 0))
        binding.next.applyStyle(SpeakingTabRunnable(this, 1))
        binding.speaker.applyStyle { onSpeaker?.invoke() }

        binding.bar.adapter = pagerAdapter

        // Forwards page changes to onPageChanged
        binding.bar.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Runs for each newly selected page, whether the user swiped or code called
            // setCurrentItem.
            override fun onPageSelected(position: Int) {
                onPageChanged?.invoke(position)
            }
        })

    }
    fun setLockedFrom(position: Int) {
        // Returns early when the value is unchanged, because notifyDataSetChanged rebinds every
        // page.
        if (pagerAdapter.dimFromPosition == position) return
        pagerAdapter.dimFromPosition = position
        pagerAdapter.notifyDataSetChanged()
    }

    fun setVisibleLimit(limit: Int) {
        if (pagerAdapter.itemLimit == limit) return
        pagerAdapter.itemLimit = limit
        pagerAdapter.notifyDataSetChanged()
    }

    val currentPage: Int get() = binding.bar.currentItem

    /** The sentence pages' adapter; the detail screen fills its sentences. */
    val adapter: SpeakSentenceAdapter get() = pagerAdapter

    /** Shows an updated sentence (its scores after a recording) on its page. */
    fun bindSentence(index: Int, item: app.video.PracticeSentence) {
        // An out-of-range index is ignored, for example index 5 when there are 3 sentences. Only
        // that one page is rebound.
        if (index !in pagerAdapter.sentences.indices) return
        pagerAdapter.sentences[index] = item
        pagerAdapter.notifyItemChanged(index)
    }
    fun setResultDetailVisible(visible: Boolean) {
        if (pagerAdapter.showRetryButton == visible) return
        pagerAdapter.showRetryButton = visible
        pagerAdapter.notifyDataSetChanged()
    }
    /** Whether review mode is on; changes how [setRecordLocked] shows the record UI. */
    private var reviewMode = false

    /** Review mode: shows the record button and its layout. */
    fun setReviewMode(review: Boolean) {
        reviewMode = review
        // Turning review mode off hides nothing. The record views keep their visibility until
        // setRecordLocked runs again.
        if (review) {
            binding.record.visibility = View.VISIBLE
            binding.recordLayout.visibility = View.VISIBLE
        }
    }

    fun setRecordLocked(locked: Boolean) {
        // In review mode, locking hides only recordLayout and leaves record's visibility as it is.
        // Unlocking also forces record visible.
        if (reviewMode) {
            if (locked) binding.recordLayout.visibility = View.GONE
            else {
                binding.record.visibility = View.VISIBLE
                binding.recordLayout.visibility = View.VISIBLE
            }
            return
        }
        // Outside review mode only recordLayout is toggled, and record keeps whatever visibility
        // it already had.
        binding.recordLayout.visibility = if (locked) View.GONE else View.VISIBLE
    }


    fun setNextEnabled(enabled: Boolean) {
        binding.next.isEnabled = enabled
        // A disabled next button is drawn at 40% opacity so it looks inactive.
        binding.next.alpha = if (enabled) 1f else 0.4f
    }

    fun setSwipeEnabled(enabled: Boolean) {
        // Blocks only user swipes. Page changes made by code through the pager still happen and
        // still reach onPageChanged.
        binding.bar.isUserInputEnabled = enabled
    }
}

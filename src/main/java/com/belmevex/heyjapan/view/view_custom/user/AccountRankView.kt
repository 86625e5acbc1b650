package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.callbacks3.ActionCallback
import app.callbacks3.ValueListener
import com.bumptech.glide.Glide

/**
 * The account tab's rank card: the user's rank frame image with its text and background colour.
 * The frame data is loaded elsewhere (LevelRepository, DispatchTask kind 11), cached in the
 * companion fields and shown through [loadFrame]; while loading only the progress bar shows.
 */
class AccountRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The card's parts: the action controls and the loading spinner. */
    class Binding(
        @JvmField val buttonView: View,
        @JvmField val extraView: View,
        @JvmField val primaryTextButton: TextView,
        @JvmField val progressBar: ProgressBar,
        @JvmField val secondaryTextButton: TextView
    )

    /** Opens the ranking (charts). */
    @JvmField var itemListener: ActionCallback? = null
    /** Opens one user's rank details; receives the user's data. */
    @JvmField var callback: ValueListener? = null
    @JvmField val contentView: FrameLayout = FrameLayout(context)
    @JvmField val binding: Binding
    private val frameView = ImageView(context)

    init {
        orientation = VERTICAL
        contentView.addView(frameView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        frameView.adjustViewBounds = true
        val progress = ProgressBar(context)
        contentView.addView(progress, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val primary = TextView(context)
        val secondary = TextView(context)
        addView(primary)
        addView(secondary)
        binding = Binding(frameView, contentView, primary, progress, secondary)
        secondary.setOnClickListener { itemListener?.execute() }
        progress.visibility = GONE
        if (cachedFrameUrl != null) loadFrame(cachedFrameUrl)
    }

    /**
     * Shows the frame at [url] with the cached text and background; a null or empty url hides the
     * frame. Either way the loading state ends.
     */
    fun loadFrame(url: String?) {
        binding.progressBar.visibility = GONE
        binding.buttonView.visibility = VISIBLE
        binding.extraView.visibility = VISIBLE
        binding.primaryTextButton.visibility = VISIBLE
        binding.secondaryTextButton.visibility = VISIBLE
        binding.primaryTextButton.text = cachedText
        val bg = cachedBackground
        if (!bg.isNullOrEmpty()) {
            try {
                contentView.setBackgroundColor(Color.parseColor(bg))
            } catch (e: IllegalArgumentException) {
            }
        }
        if (url.isNullOrEmpty()) {
            frameView.visibility = GONE
            return
        }
        frameView.visibility = VISIBLE
        Glide.with(frameView).load(url).into(frameView)
    }

    companion object {
        const val TAG = "AccountRankView"
        @JvmField var cachedFrameUrl: String? = null
        @JvmField var cachedAt: Long = 0L
        @JvmField var cachedText: String = ""
        @JvmField var cachedBackground: String? = null
    }
}

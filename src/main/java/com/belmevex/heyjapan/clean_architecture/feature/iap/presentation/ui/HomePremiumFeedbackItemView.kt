/*
 * Shows user feedback as a horizontal, snap-paged carousel with indicator dots. At construction it
 * loads json_feedback_user.json from assets, parses it with Gson and keeps the entries whose
 * language matches the app_common_language string, showing at most four. When the asset, the parse
 * or the filter yields nothing, the whole view is hidden. setupRecyclerView feeds the adapter,
 * builds one dot per item and attaches a FeedScrollListener. selectDot recolours the dots, using
 * currentIndex to turn the previous one back off.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import app.adapter.MultiViewAdapter
import android.content.Context
import android.support.v4.media.session.ShapeBackgrounds
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import billing.HomePremiumFeedback
import app.ui.binding.FeatureCardsBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import app.click.ItemDiffCallback
import extensions.setGone
import extensions.setVisible
import app.billing.model.HomePremiumFeedbackModel
import app.lanmelix.chat.FeedScrollListener
import app.util6.DataUtils
import app.util6.DataUtils.sdpToPixels

class HomePremiumFeedbackItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout (context, attrs) {

    private val binding: FeatureCardsBinding
    private var adapter: MultiViewAdapter? = null

    /**
     * Cap on shown cards: with 7 matching entries, only the first 4 are submitted.
     */
    private val maxItems = 4

    // ── Indicator dots ───────────────────────────────────────────────────────
    /** Danh sách ImageView đại diện cho từng dot trong layout chứa dots. */
    var dotViews: ArrayList<ImageView>? = null

    // Vị trí item đang hiển thị (để biết dot nào cần "deactivate" trước khi activate dot mới).
    var currentIndex: Int = 0

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.feedback_home_premium, this, false)
        addView(view)
        // missingId follows the lookup in progress, so the exception names the first required view
        // that is absent.
        var missingId = R.id.dots_layout
        val dotsLayout = BindingHelpers.findChildViewById(view, R.id.dots_layout) as LinearLayout?
        var recyclerView: RecyclerView? = null
        var hasTitle = false
        if (dotsLayout != null) {
            missingId = 2131365078
            recyclerView = BindingHelpers.findChildViewById(view, 2131365078) as RecyclerView?
            if (recyclerView != null) {
                missingId = R.id.text_title
                hasTitle = BindingHelpers.findChildViewById(view, R.id.text_title) as TextView? != null
            }
        }
        if (dotsLayout == null || recyclerView == null || !hasTitle) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = FeatureCardsBinding(view as LinearLayout, dotsLayout, recyclerView, 25)
        var json = ""
        // A missing or unreadable asset becomes an empty string, which hides the view instead of
        // failing construction.
        json = try {
            HeyJapanHelper.readAssetFile(context, "json_feedback_user.json")
        } catch (e: Exception) {
            ""
        }
        var feedBacks: List<HomePremiumFeedbackModel>? = null
        if (json.isNotEmpty()) {
            val type = object : TypeToken<List<HomePremiumFeedbackModel>>() {}.type
            // Only JsonSyntaxException is caught; malformed JSON yields null and the view is
            // hidden.
            feedBacks = try {
                Gson().fromJson<List<HomePremiumFeedbackModel>>(json, type)
            } catch (e: JsonSyntaxException) { null }
        }
        if (feedBacks.isNullOrEmpty()) {
            binding.root.setGone()
        } else {
            val currentLanguage = context.getString(R.string.app_common_language)
            val arrayFeedBack = arrayListOf<HomePremiumFeedback>()

            // Entries are converted before filtering, so language is compared on the
            // HomePremiumFeedback form by exact string equality.
            feedBacks.map { it.toFeedbackItem() }.forEach { feedback ->
                if (feedback.language == currentLanguage) {
                    arrayFeedBack.add(feedback)
                }
            }
            if (arrayFeedBack.isEmpty()) {
                binding.root.setGone()
            } else {
                binding.root.setVisible()
                BindingHelpers.shuffled(arrayFeedBack)

                // subList is a view of the first maxItems entries; setupRecyclerView copies it
                // with toList before submitting.
                if (arrayFeedBack.size > maxItems) {
                    setupRecyclerView(arrayFeedBack.subList(0, maxItems))
                } else {
                    setupRecyclerView(arrayFeedBack)
                }
            }
        }
    }

    // ── Indicator helpers ────────────────────────────────────────────────────

    private fun setupIndicatorDots(count: Int) {
        (binding.firstView as LinearLayout).removeAllViews()
        // Together with removeAllViews above, each call starts a fresh dot row. The first dot is
        // red_500 and the rest are yellow_100, the same colours selectDot uses for active and
        // inactive.
        dotViews = ArrayList(count)

        // Each dot is 6 sdp square with 2 sdp of margin on each side, so neighbouring dots sit 4
        // sdp apart.
        val dotSizePx  = 6.sdpToPixels(context).toInt()
        val marginPx = 2.sdpToPixels(context).toInt()

        repeat(count) { index ->
            val dot = ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(dotSizePx, dotSizePx).apply {
                    setMargins(marginPx, 0, marginPx, 0)
                }
                background = ShapeBackgrounds.solid(
                    context,
                    if (index == 0) context.getColor(R.color.red_500)
                    else context.getColor(R.color.yellow_100),
                    null,
                    null,
                    null,
                    null,
                    124
                )
            }
            (binding.firstView as LinearLayout).addView(dot)
            dotViews?.add(dot)
        }
    }

    private fun setupRecyclerView(arrayFeedBack: List<HomePremiumFeedback>) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val recyclerView = binding.secondView as RecyclerView
        recyclerView.layoutManager = layoutManager

        // Snap item khi kéo ngang.
        PagerSnapHelper().attachToRecyclerView(recyclerView)

        // The adapter is created once; later calls reuse it and only submit a new list.
        if (adapter == null) {
            adapter = MultiViewAdapter(ItemDiffCallback(4), 2)
            recyclerView.adapter = adapter
        }
        adapter?.submitList(arrayFeedBack.toList())
        setupIndicatorDots(arrayFeedBack.size)
        // Clearing first leaves a single scroll listener even if this method runs again.
        recyclerView.clearOnScrollListeners()
        recyclerView.addOnScrollListener(FeedScrollListener(layoutManager, this, 3))

        // With one item nothing is selected explicitly; its dot is already red from
        // setupIndicatorDots.
        if (arrayFeedBack.size > 1) {
            recyclerView.scrollToPosition(0)
            selectDot(0)
        }
    }

    /**
     * Cập nhật trạng thái active/inactive cho các dot chỉ thị.
     * Dot mới → R.color.red_500, dot cũ → R.color.yellow_100.
     */
    fun selectDot(index: Int) {
        // Does nothing before dots exist or for an index outside them: with 4 dots, index 4 is
        // ignored.
        val dots = dotViews ?: return
        if (index !in dots.indices) return
        // Deactivate dot cũ
        dots.getOrNull(currentIndex)?.background =
            ShapeBackgrounds.solid(context, context.getColor(R.color.yellow_100), null, null, null, null, 124)
        // Activate dot mới
        dots[index].background =
            ShapeBackgrounds.solid(context, context.getColor(R.color.red_500), null, null, null, null, 124)
        // Remembered so the next call knows which dot to turn back to yellow.
        currentIndex = index
    }

}

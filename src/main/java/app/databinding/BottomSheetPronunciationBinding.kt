package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PitchChartView
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of bottom_sheet_pronunciation: the pronunciation result sheet (score ring, sample and
 * spoken text with their play buttons, the support/feedback tabs, the pitch chart with its
 * syllable regions, and the feedback list).
 */
class BottomSheetPronunciationBinding private constructor(
    private val rootView: View,
    @JvmField val btnClose: View,
    @JvmField val btnHide: View,
    @JvmField val btnPlaySample: ImageView,
    @JvmField val btnPlaySpoken: ImageView,
    @JvmField val btnTabFeedback: TextButton,
    @JvmField val btnTabSupport: TextButton,
    @JvmField val btnToggleSize: View,
    @JvmField val cShimmer: View,
    @JvmField val components: View,
    @JvmField val containerVideoPronunciationSyllables: LinearLayout,
    @JvmField val flPitchChart: FrameLayout,
    @JvmField val flUserChart: FrameLayout,
    @JvmField val ivPlaybackPitchChart: ImageView,
    @JvmField val ivScoreCircle: PronunciationScoreRingView,
    @JvmField val paneRegions: View,
    @JvmField val pitchChartView: PitchChartView,
    @JvmField val rvFeedback: RecyclerView,
    @JvmField val svSyllableTimeline: HorizontalScrollView,
    @JvmField val tvEvaluation: TextView,
    @JvmField val tvFeedbackTitle: TextView,
    @JvmField val tvLowConfidence: TextView,
    @JvmField val tvRegionWord: TextView,
    @JvmField val tvSampleJp: TextView,
    @JvmField val tvSampleSpoken: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetPronunciationBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_pronunciation, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): BottomSheetPronunciationBinding {
        val btnClose = ViewBindings.findChildViewById<View>(rootView, R.id.btnClose) ?: return missing(rootView, R.id.btnClose)
        val btnHide = ViewBindings.findChildViewById<View>(rootView, R.id.btnHide) ?: return missing(rootView, R.id.btnHide)
        val btnPlaySample = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btnPlaySample) ?: return missing(rootView, R.id.btnPlaySample)
        val btnPlaySpoken = ViewBindings.findChildViewById<ImageView>(rootView, R.id.btnPlaySpoken) ?: return missing(rootView, R.id.btnPlaySpoken)
        val btnTabFeedback = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btnTabFeedback) ?: return missing(rootView, R.id.btnTabFeedback)
        val btnTabSupport = ViewBindings.findChildViewById<TextButton>(rootView, R.id.btnTabSupport) ?: return missing(rootView, R.id.btnTabSupport)
        val btnToggleSize = ViewBindings.findChildViewById<View>(rootView, R.id.btnToggleSize) ?: return missing(rootView, R.id.btnToggleSize)
        val cShimmer = ViewBindings.findChildViewById<View>(rootView, R.id.cShimmer) ?: return missing(rootView, R.id.cShimmer)
        val components = ViewBindings.findChildViewById<View>(rootView, R.id.components) ?: return missing(rootView, R.id.components)
        val containerVideoPronunciationSyllables = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.containerVideoPronunciationSyllables) ?: return missing(rootView, R.id.containerVideoPronunciationSyllables)
        val flPitchChart = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.flPitchChart) ?: return missing(rootView, R.id.flPitchChart)
        val flUserChart = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.flUserChart) ?: return missing(rootView, R.id.flUserChart)
        val ivPlaybackPitchChart = ViewBindings.findChildViewById<ImageView>(rootView, R.id.ivPlaybackPitchChart) ?: return missing(rootView, R.id.ivPlaybackPitchChart)
        val ivScoreCircle = ViewBindings.findChildViewById<PronunciationScoreRingView>(rootView, R.id.ivScoreCircle) ?: return missing(rootView, R.id.ivScoreCircle)
        val paneRegions = ViewBindings.findChildViewById<View>(rootView, R.id.paneRegions) ?: return missing(rootView, R.id.paneRegions)
        val pitchChartView = ViewBindings.findChildViewById<PitchChartView>(rootView, R.id.pitchChartView) ?: return missing(rootView, R.id.pitchChartView)
        val rvFeedback = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvFeedback) ?: return missing(rootView, R.id.rvFeedback)
        val svSyllableTimeline = ViewBindings.findChildViewById<HorizontalScrollView>(rootView, R.id.svSyllableTimeline) ?: return missing(rootView, R.id.svSyllableTimeline)
        val tvEvaluation = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvEvaluation) ?: return missing(rootView, R.id.tvEvaluation)
        val tvFeedbackTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvFeedbackTitle) ?: return missing(rootView, R.id.tvFeedbackTitle)
        val tvLowConfidence = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvLowConfidence) ?: return missing(rootView, R.id.tvLowConfidence)
        val tvRegionWord = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvRegionWord) ?: return missing(rootView, R.id.tvRegionWord)
        val tvSampleJp = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSampleJp) ?: return missing(rootView, R.id.tvSampleJp)
        val tvSampleSpoken = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvSampleSpoken) ?: return missing(rootView, R.id.tvSampleSpoken)
            return BottomSheetPronunciationBinding(rootView, btnClose, btnHide, btnPlaySample, btnPlaySpoken, btnTabFeedback, btnTabSupport, btnToggleSize, cShimmer, components, containerVideoPronunciationSyllables, flPitchChart, flUserChart, ivPlaybackPitchChart, ivScoreCircle, paneRegions, pitchChartView, rvFeedback, svSyllableTimeline, tvEvaluation, tvFeedbackTitle, tvLowConfidence, tvRegionWord, tvSampleJp, tvSampleSpoken)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

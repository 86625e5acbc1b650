/*
 * Shows one intro slide. onCreateView inflates the slide layout, fails fast on a missing image or
 * text view, and stores the views in a binding. onViewCreated then fills them from the "position"
 * argument. The binding lives only between onCreateView and onDestroyView, which clears it.
 */
package app.onboarding2

import com.belmevex.heyjapan.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.binding.HomeLearningDownloadBinding

class OnboardingPageFragment : Fragment() {

    // ----------------------------------------------------------
    // UI State
    // ----------------------------------------------------------

    var binding: HomeLearningDownloadBinding? = null

    // ----------------------------------------------------------
    // Fragment Lifecycle
    // ----------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val saveFeedback = inflater.inflate(R.layout.layout_feature_intro, container, false)
        // Each lookup throws with the missing view's resource name, so a layout change shows up at
        // inflation.
        val mediaMoment = saveFeedback.findViewById<ImageView>(R.id.imageView)
            ?: throw NullPointerException("Missing required view with ID: " + saveFeedback.resources.getResourceName(R.id.imageView))
        val summaryDetailCard = saveFeedback.findViewById<TextView>(R.id.textView3)
            ?: throw NullPointerException("Missing required view with ID: " + saveFeedback.resources.getResourceName(R.id.textView3))
        val applicationTagStatus = saveFeedback.findViewById<TextView>(R.id.textView4)
            ?: throw NullPointerException("Missing required view with ID: " + saveFeedback.resources.getResourceName(R.id.textView4))
        val searchTaskAction = saveFeedback as ConstraintLayout
        // Built from the root and the three found views; the casts in onViewCreated depend on this
        // argument order.
        binding = HomeLearningDownloadBinding(searchTaskAction, mediaMoment, summaryDetailCard, applicationTagStatus, 21)
        return searchTaskAction
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep references to the destroyed view tree.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments nothing is set and the layout's own image and texts stay;
        // Bundle.getInt returns 0 for a missing "position" key, so such a bundle shows the first
        // slide.
        arguments?.let { bundle ->
            when (bundle.getInt("position")) {
                // Positions 0, 1 and 2 each set a matching image, title string and description
                // string; any other position leaves the layout defaults.
                0 -> {
                    (binding!!.hlHomeBottomDownloadImg as ImageView).setImageResource(R.drawable.earth_1)
                    (binding!!.hlHomeBottomDownloadProgressBar as TextView).setText(R.string.onboarding_slide_1_title)
                    (binding!!.hlHomeBottomDownloadTitle as TextView).setText(R.string.onboarding_slide_1_desc)
                }
                1 -> {
                    (binding!!.hlHomeBottomDownloadImg as ImageView).setImageResource(R.drawable.earth_2)
                    (binding!!.hlHomeBottomDownloadProgressBar as TextView).setText(R.string.onboarding_slide_2_title)
                    (binding!!.hlHomeBottomDownloadTitle as TextView).setText(R.string.onboarding_slide_2_desc)
                }
                2 -> {
                    (binding!!.hlHomeBottomDownloadImg as ImageView).setImageResource(R.drawable.earth_3)
                    (binding!!.hlHomeBottomDownloadProgressBar as TextView).setText(R.string.onboarding_slide_3_title)
                    (binding!!.hlHomeBottomDownloadTitle as TextView).setText(R.string.onboarding_slide_3_desc)
                }
            }
        }
    }
}

/*
 * Shows one intro page for a stage. It inflates the layout, checks that each required child view
 * exists and wraps those views in a ScreenBinding3. It then fills the image, the two texts and the
 * button from resource IDs taken from the fragment arguments. onCreateView must run before
 * onViewCreated, because onViewCreated reads the binding, and onDestroyView drops the binding
 * again. The stage number also decides which screen-view analytics event is logged.
 */
package app.ultimate.dialogue

import com.belmevex.heyjapan.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.dispatch5.TaggedListener
import app.ui.binding.ScreenBinding3
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class StageIntroFragment : Hilt_StageIntroFragment() {

    private var _binding: ScreenBinding3? = null
    /**
     * Throws if read before onCreateView has set the binding or after onDestroyView has cleared
     * it.
     */
    private val binding get() = _binding!!

    @Inject
    lateinit var analytics: AnalyticsTracker

    /** Run when the start button is tapped; set by the pager that creates the page. */
    var onStartClick: (() -> Any?)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_stage_intro, container, false)
        // missingId always holds the ID about to be looked up, so when a lookup returns null the
        // exception below names the first absent view; each successful check moves it on to the
        // next ID.
        var missingId = R.id.start_button
        val startButton = ViewBindings.findChildViewById<TextButton>(view, R.id.start_button)
        if (startButton != null) {
            missingId = R.id.mascot_view
            val mascotView = ViewBindings.findChildViewById<ImageView>(view, R.id.mascot_view)
            if (mascotView != null) {
                missingId = 2131363422
                if (ViewBindings.findChildViewById<ImageView>(view, 2131363422) != null) {
                    missingId = R.id.category_mask_view
                    val firstText = ViewBindings.findChildViewById<TextView>(view, R.id.category_mask_view)
                    if (firstText != null) {
                        missingId = R.id.text_title
                        val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.text_title)
                        if (secondText != null) {
                            // The layout root is cast to FrameLayout; a root of any other type
                            // throws ClassCastException here.
                            val layout = view as FrameLayout
                            _binding = ScreenBinding3(layout, startButton, mascotView, firstText, secondText, 24)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments the page logs nothing and leaves the views as inflated.
        val args = arguments ?: return
        val mascotRes = args.getInt(MASCOT_RES_KEY)
        val titleRes = args.getInt(TITLE_RES_KEY)
        val descRes = args.getInt(DESC_RES_KEY)
        val buttonRes = args.getInt(BUTTON_RES_KEY)
        // A missing stage reads as 0. Like any value other than 3, that logs the pattern event;
        // only stage 3 logs the dialogue event.
        val stage = args.getInt(STAGE_NUMBER, 0)
        val screen = if (stage == 3) "ult_stage_intro_dialogue_scr_view" else "ult_stage_intro_pattern_scr_view"
        analytics.client.logEvent(screen, null)
        (binding.secondView as ImageView).setImageResource(mascotRes)
        (binding.contentView as TextView).setText(titleRes)
        (binding.titleView as TextView).setText(descRes)
        (binding.firstView as TextButton).text = getString(buttonRes)
        (binding.firstView as TextButton).applyStyle(TaggedListener(this, stage, 28))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is no longer referenced while the fragment
        // instance itself may live on.
        _binding = null
    }

    /**
     * Argument keys: the first four are read as int resource IDs, the last as the stage number.
     */
    companion object {
        const val MASCOT_RES_KEY = "mascot_res"
        const val TITLE_RES_KEY = "title_res"
        const val DESC_RES_KEY = "desc_res"
        const val BUTTON_RES_KEY = "button_res"
        const val STAGE_NUMBER = "stage_number"
    }
}

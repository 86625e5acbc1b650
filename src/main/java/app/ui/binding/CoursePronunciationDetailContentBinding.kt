package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationPitchChartView
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView

/**
 * Binding of include_course_pronunciation_detail_content, the result content of the course pronunciation
 * detail sheet (BottomSheetCoursePronunciationDetailBinding.layoutRv), under the names app.lesson.detail.PronunciationViewBinder
 * reads: the header ([scoreRingView], grade [payoutNine], graded sentence [payoutTwelve], romaji [payoutTen], spoken text
 * [payoutEleven]); the two tabs ([secondaryPanel] pronunciation, [containerLayout] pitch, each with a label, a count chip and
 * an extra icon); the sound cards [recyclerTwo]; the chart list [recyclerOne] in its blurrable [chartListFrame]; the pitch
 * details (chart [pitchChartView], match chip [scoreCircle], cell pills [layoutU] in [row1], sentence issue rows [layoutX],
 * word rows [layoutA]); the bottom button [primaryButton] with [textTwo]/[textOne]; and the sections the state shows or hides.
 * The same views the merged LayoutBinding's variant 2 holds under generic names.
 */
class CoursePronunciationDetailContentBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val scoreRingView: PronunciationScoreRingView,
    @JvmField val payoutNine: LineHeightTextView,
    @JvmField val payoutTen: LineHeightTextView,
    @JvmField val payoutEleven: LineHeightTextView,
    @JvmField val payoutTwelve: LineHeightTextView,
    @JvmField val secondaryPanel: LinearLayout,
    @JvmField val markerThree: LineHeightTextView,
    @JvmField val markerOne: LineHeightTextView,
    @JvmField val imageFive: ImageView,
    @JvmField val containerLayout: LinearLayout,
    @JvmField val markerTwo: LineHeightTextView,
    @JvmField val dividerTwo: LineHeightTextView,
    @JvmField val imageFour: ImageView,
    @JvmField val imageOne: ImageView,
    @JvmField val imageTwo: ImageView,
    @JvmField val imageThree: ImageView,
    @JvmField val recyclerOne: RecyclerView,
    @JvmField val recyclerTwo: RecyclerView,
    @JvmField val chartListFrame: FrameLayout,
    @JvmField val chartContainer: LinearLayout,
    @JvmField val pitchChartView: PronunciationPitchChartView,
    @JvmField val scoreCircle: LineHeightTextView,
    @JvmField val row1: LinearLayout,
    @JvmField val layoutU: LinearLayout,
    @JvmField val layoutX: LinearLayout,
    @JvmField val layoutA: LinearLayout,
    @JvmField val layoutS: LinearLayout,
    @JvmField val layoutW: LinearLayout,
    @JvmField val containerB: LinearLayout,
    @JvmField val containerC: LinearLayout,
    @JvmField val containerD: LinearLayout,
    @JvmField val containerE: LinearLayout,
    @JvmField val containerF: LinearLayout,
    @JvmField val containerScore: LinearLayout,
    @JvmField val footerOne: LinearLayout,
    @JvmField val footerTwo: LinearLayout,
    @JvmField val footerThree: LinearLayout,
    @JvmField val textTen: LineHeightTextView,
    @JvmField val rowFull: LinearLayout,
    @JvmField val separator: View,
    @JvmField val spacer: View,
    @JvmField val primaryButton: LinearButton,
    @JvmField val textOne: LineHeightTextView,
    @JvmField val textTwo: LineHeightTextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): CoursePronunciationDetailContentBinding = CoursePronunciationDetailContentBinding(
            rootView as LinearLayout,
            find(rootView, R.id.cpd_score_ring),
            find(rootView, R.id.cpd_grade),
            find(rootView, R.id.cpd_romaji),
            find(rootView, R.id.cpd_spoken),
            find(rootView, R.id.cpd_sentence),
            find(rootView, R.id.cpd_tab_pronunciation),
            find(rootView, R.id.cpd_tab_pronunciation_label),
            find(rootView, R.id.cpd_tab_pronunciation_count),
            find(rootView, R.id.cpd_tab_pronunciation_extra),
            find(rootView, R.id.cpd_tab_pitch),
            find(rootView, R.id.cpd_tab_pitch_label),
            find(rootView, R.id.cpd_tab_pitch_count),
            find(rootView, R.id.cpd_tab_pitch_extra),
            find(rootView, R.id.cpd_image_one),
            find(rootView, R.id.cpd_image_two),
            find(rootView, R.id.cpd_image_three),
            find(rootView, R.id.cpd_chart_list),
            find(rootView, R.id.cpd_sound_cards),
            find(rootView, R.id.cpd_chart_list_frame),
            find(rootView, R.id.cpd_chart_container),
            find(rootView, R.id.cpd_pitch_chart),
            find(rootView, R.id.cpd_pitch_match),
            find(rootView, R.id.cpd_pitch_cells_row),
            find(rootView, R.id.cpd_pitch_cells),
            find(rootView, R.id.cpd_pitch_sentence_issues),
            find(rootView, R.id.cpd_pitch_words),
            find(rootView, R.id.cpd_layout_s),
            find(rootView, R.id.cpd_pitch_details),
            find(rootView, R.id.cpd_container_b),
            find(rootView, R.id.cpd_container_c),
            find(rootView, R.id.cpd_container_d),
            find(rootView, R.id.cpd_container_e),
            find(rootView, R.id.cpd_container_f),
            find(rootView, R.id.cpd_container_score),
            find(rootView, R.id.cpd_answer_cta),
            find(rootView, R.id.cpd_progress),
            find(rootView, R.id.cpd_footer_three),
            find(rootView, R.id.cpd_text_ten),
            find(rootView, R.id.cpd_row_full),
            find(rootView, R.id.cpd_separator),
            find(rootView, R.id.cpd_spacer),
            find(rootView, R.id.cpd_primary_button),
            find(rootView, R.id.cpd_listen_text),
            find(rootView, R.id.cpd_primary_text),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}

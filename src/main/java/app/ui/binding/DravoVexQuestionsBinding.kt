package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexBannerView

/**
 * Views of layout activity_dravo_vex_questions (the questions screen of an ultimate lesson), under
 * the names its callers use: secondaryView is the question pager, thirdView the progress bar,
 * extraView the result banner, tagSwapRole the swap-role tag (inside layoutGroup), primaryView the
 * pause button, buttonView the check button, contentView the grammar-hint button, fifthView the
 * settings button and sixthView the report button; QuestionsCallback shows or hides them per
 * question kind.
 */
class DravoVexQuestionsBinding(
    private val rootLayout: ConstraintLayout,
    @JvmField val secondaryView: ViewPager2,
    @JvmField val thirdView: CustomProgressBar,
    @JvmField val primaryView: View,
    @JvmField val buttonView: View,
    @JvmField val contentView: View,
    @JvmField val fifthView: View,
    @JvmField val sixthView: View,
    @JvmField val layoutGroup: View,
    @JvmField val tagSwapRole: TextButton,
    @JvmField val extraView: DravoVexBannerView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DravoVexQuestionsBinding =
            bind(inflater.inflate(R.layout.activity_dravo_vex_questions, null, false))

        @JvmStatic
        fun bind(view: View): DravoVexQuestionsBinding = DravoVexQuestionsBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.questions_pager),
            view.findViewById(R.id.questions_progress),
            view.findViewById(R.id.questions_pause),
            view.findViewById(R.id.questions_check),
            view.findViewById(R.id.questions_hint),
            view.findViewById(R.id.questions_settings),
            view.findViewById(R.id.questions_report),
            view.findViewById(R.id.questions_swap_role_group),
            view.findViewById(R.id.questions_swap_role_tag),
            view.findViewById(R.id.questions_banner),
        )
    }
}

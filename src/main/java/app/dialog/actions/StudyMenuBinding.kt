package app.dialog.actions

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of [StudyMenuFragment] (layout 2131558603): the eight action buttons, the four option rows
 * (presets, variants, levels, steps) and the two label buttons.
 */
class StudyMenuBinding(
    private val rootView: LinearLayout,
    val firstActionButton: TextButton,
    val secondActionButton: TextButton,
    val thirdActionButton: TextButton,
    val fourthActionButton: TextButton,
    val fifthActionButton: TextButton,
    val sixthActionButton: TextButton,
    val seventhActionButton: TextButton,
    val eighthActionButton: TextButton,
    val presetsLayout: LinearLayout,
    val variantsLayout: LinearLayout,
    val levelsLayout: LinearLayout,
    val stepsLayout: LinearLayout,
    val firstLabelButton: TextButton,
    val secondLabelButton: TextButton,
) : ViewBinding {
    override fun getRoot(): View = rootView

    /** The stage picker (StudyMenuClickHandler kind 2) shows the chosen stage. */
    val stageButton: TextButton get() = seventhActionButton

    /** The clock picker (StudyMenuClickHandler kind 3) shows the chosen clock. */
    val clockButton: TextButton get() = fifthActionButton

    /** The label that shows the chosen tier (no picker on the sheet sets one). */
    val tierButton: TextButton get() = rootView.findViewById(R.id.tier_button)
}

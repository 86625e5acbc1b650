package app.dialog.actions

import android.view.View
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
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
}

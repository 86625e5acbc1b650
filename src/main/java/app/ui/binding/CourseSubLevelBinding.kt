package app.ui.binding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton

/**
 * Typed references to the views that HomeLearningCourseSubLevelView looks up, in the order it passes them.
 */
class CourseSubLevelBinding(
    private val rootView: LinearButton,
    @JvmField val icon: ImageView,
    @JvmField val levels: LinearLayout,
    @JvmField val button: LinearButton,
    @JvmField val title: TextView,
    @JvmField val firstLevel: ViewButton,
    @JvmField val secondLevel: ViewButton,
    @JvmField val thirdLevel: ViewButton,
) : ViewBinding {
    override fun getRoot(): LinearButton = rootView
}

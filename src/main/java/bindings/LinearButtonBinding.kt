package bindings

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * A LinearButton root holding one label; used by HomeLearningCourseButton and StreakRewardButtonView.
 */
class LinearButtonBinding(
    private val rootView: LinearButton,
    @JvmField val button: LinearButton,
    @JvmField val label: TextView,
) : ViewBinding {
    override fun getRoot(): LinearButton = rootView
}

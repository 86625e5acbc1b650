package databinding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Views of the trophy dialog HeyJapanHelper.showTrophyDialog builds: the OK button, the trophy
 * image and its copy, the share block, and the description and title texts with their copies (the
 * copies are the share block's picture of the dialog).
 */
class DialogTrophyBinding(
    @JvmField val rootView: FrameButton,
    @JvmField val btnOk: TextButton,
    @JvmField val ivTrophy: CircleImageView,
    @JvmField val ivTrophyCopy: CircleImageView,
    @JvmField val layoutShare: RelativeLayout,
    @JvmField val tvDescription: TextView,
    @JvmField val tvDescriptionCopy: TextView,
    @JvmField val tvTitle: TextView,
    @JvmField val tvTitleCopy: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

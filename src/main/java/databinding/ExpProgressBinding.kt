package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar

/** Views of layout_xp_progress_bar, which ExpProgressView inflates. */
class ExpProgressBinding(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val progressContainer: RelativeLayout,
    @JvmField val progressBar: CustomProgressBar,
    @JvmField val amountText: TextView,
    @JvmField val titleText: TextView,
    @JvmField val subtitleText: TextView,
    @JvmField val countText: TextView,
    @JvmField val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}

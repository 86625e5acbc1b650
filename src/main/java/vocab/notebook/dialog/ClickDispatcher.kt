package vocab.notebook.dialog

import android.view.View
import com.belmevex.heyjapan.adapter.user.OtherAppAdapter

/**
 * The other-apps row tap (kind 12): reports the row's position to the adapter's listener.
 */
class ClickDispatcher(
    private val adapter: OtherAppAdapter,
    private val position: Int,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        adapter.listener?.onIndexSelected(position)
    }
}

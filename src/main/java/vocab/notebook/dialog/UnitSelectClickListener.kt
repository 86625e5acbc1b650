package vocab.notebook.dialog

import android.view.View
import app.handlers.MultiCallbackAdapter
import com.belmevex.heyjapan.activity.practice.UnitActivity

/** Moved from [AdapterCallback] kind 9 (nothing creates it): selects the tapped unit. */
class UnitSelectClickListener(
    val target: Any,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(
        view: View,
    ) {
                val act = (target as MultiCallbackAdapter).target
                (act as UnitActivity).selectUnit(index)
                return
    }
}

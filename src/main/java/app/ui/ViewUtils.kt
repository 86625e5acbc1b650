package app.ui

import android.widget.TextView
import com.belmevex.heyjapan.R

/** Small view helpers shared by screens. */
object ViewUtils {

    /**
     * Makes [button] the screen's close button: it reads "Close", and accessibility services
     * announce it as closing the screen.
     */
    @JvmStatic
    fun setupCloseButton(button: TextView) {
        button.setText(R.string.view_close_button)
        button.contentDescription = button.context.getString(R.string.view_close_button_description)
    }
}

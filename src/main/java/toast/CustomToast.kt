package toast

import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.Toast

/** A short toast drawn with the given style. */
object CustomToast {
    @JvmStatic
    fun make(context: Context, styleRes: Int, text: CharSequence): Toast =
        Toast.makeText(ContextThemeWrapper(context, styleRes), text, Toast.LENGTH_SHORT)
}

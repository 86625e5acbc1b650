/*
 * Handles the input dialog's button clicks and window insets, with the type code given at
 * construction choosing the behaviour. InputDialogFragment uses type 1 for the image button, type
 * 2 for the text button and type 0 as the root view's insets listener. Every path reads the
 * owner's binding with !!, so it must run only while the owner's view exists.
 */
package app.dialogs

import android.view.View
import app.callbacks3.ActionCallback
import kotlin.math.max
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class DialogActionListener(
    val owner: InputDialogFragment,
    val type: Int
) : ActionCallback, OnApplyWindowInsetsListener {

    /**
     * Bottom padding takes the larger of the imeType inset and the system bars inset, so the form clears
     * whichever is taller.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeType = insets.getInsets(8)
        val systemType = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        val root = owner.binding!!.root
        root.setPadding(
            root.paddingLeft,
            root.paddingTop,
            root.paddingRight,
            max(imeType.bottom, systemType.bottom)
        )
        return insets
    }

    override fun execute() {
        when (type) {
            1 -> owner.dismiss()
            else -> {
                // Example: "  cat " is passed as "cat"; empty or whitespace-only input skips
                // onConfirm but still dismisses.
                val text = owner.binding!!.inputText.text?.toString()?.trim() ?: ""
                if (text.length > 0) {
                    owner.onConfirm?.invoke(text)
                }
                owner.dismiss()
            }
        }
    }

}

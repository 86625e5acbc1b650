/*
 * Adapts TextWatcher to one String callback run after each edit, passing an empty string for a
 * null Editable; the other callbacks do nothing.
 */
package app.profile

import android.text.Editable
import android.text.TextWatcher

class TextChangeListener(
    private val onTextChanged: (String) -> Unit
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) = onTextChanged.invoke(s?.toString() ?: "")
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}

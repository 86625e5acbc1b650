package app.settings

import android.widget.EditText
import app.ui.binding.MultiLayoutBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.profile.presentation.ProfileChangePasswordActivity
import app.callbacks3.ActionCallback

/**
 * Kind 27 of the R8-merged app.settings.ClickActionHandler's execute, moved here because nothing in
 * the tree creates that kind: toggles a password field's visibility on ProfileChangePasswordActivity (its listeners set is absent). [first] and [second] are the captured values. The lines are as
 * they stood there.
 */
@Suppress("UNCHECKED_CAST")
class PasswordVisibilityToggleAction(
    val first: Any?,
    val second: Any?,
) : ActionCallback {
    override fun execute() {
                // Toggles the visibility of the password field and its eye icon
                val profileChangePasswordActivity = first as ProfileChangePasswordActivity
                val multiLayoutBinding = second as MultiLayoutBinding
                val editText = multiLayoutBinding.view1 as EditText
                val fieldId = editText.id
                // The key adds the binding's hash to the field id; while the key is in listeners,
                // that field counts as shown.
                val key = multiLayoutBinding.hashCode() + fieldId
                val listeners = profileChangePasswordActivity.listeners
                // isVisible is the state before this click, so the input type and icon set below
                // are the opposite of what it says.
                val isVisible = listeners.contains(key)
                if (!isVisible) {
                    listeners.add(key)
                } else {
                    listeners.remove(key)
                }
                editText.inputType = (if (isVisible) 128 else 144) or 1
                val text: CharSequence? = editText.text
                // After the input type changes, the cursor is placed after the last character, or
                // at 0 when the text is null.
                editText.setSelection(text?.length ?: 0)
                (multiLayoutBinding.button as ImageButton).setImageResource(if (isVisible) 2131231690 else 2131231689)
    }
}

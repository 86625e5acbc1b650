package app.changepassword.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.ui.binding.MultiLayoutBinding

/**
 * The views of one included password field (view_password_field) under the names the
 * forgot-password sheet reads: the input is held in view1, the field box in view2 and the error
 * text in textView (see AccountLayoutBinding.bindPasswordField).
 */
val MultiLayoutBinding.editText: EditText
    get() = view1 as EditText

val MultiLayoutBinding.helperContainer: View
    get() = view2 as View

val MultiLayoutBinding.errorText: TextView
    get() = textView as TextView

/*
 * A clickable span whose behaviour follows type. Type 0 runs a ReadMoreTextView's listener, flips
 * its expanded state and uses its text color. Other types open the terms page from a
 * ChangePasswordFragment, with no underline.
 */
package app.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.changepassword.ui.ChangePasswordFragment
import app.util5.AppUtils
import com.belmevex.heyjapan.view.social.ReadMoreTextView

 class ClickSpan(private val target: Any, private val type: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
when (type) {
0 -> {
// The target must match the type, or this cast throws.
val it = target as ReadMoreTextView
it.onReadMoreClickListener?.execute()
it.expanded = !it.expanded
it.updateViewState()
}
else -> {
val fragment = target as ChangePasswordFragment
AppUtils.openLinkInBrowser(fragment.requireContext(), "https://company.example/apps/app/terms.html")
}
}
    }

   override fun updateDrawState(ds: TextPaint) {
when (type) {
0 -> {
val view = target as ReadMoreTextView
with(ds) {
color = view.textColor
}
}
else -> {
with(ds){
isUnderlineText = false
}
}
}
    }
}

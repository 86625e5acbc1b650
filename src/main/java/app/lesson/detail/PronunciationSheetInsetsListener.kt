package app.lesson.detail

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Window insets of the course pronunciation detail sheet's action container: the top inset plus
 * [arg] (the bottom navigation height) pads the container, the bottom inset pads the sheet's
 * content. This was kind 1 of the R8-merged app.dispatch5.TaggedListener, moved here beside its
 * owner and its only caller (BottomSheetShowListener kind 0), because it needs the sheet's own
 * binding (contentLayout), which the sheet does not have yet (it still uses the merged
 * FragmentAnswerBinding); the lines are as they stood there.
 */
class PronunciationSheetInsetsListener(val owner: Any, val arg: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val s = owner as CoursePronunciationDetailBottomSheet
        val ib = com.bumptech.glide.CommonHelpers.systemBarInsets(insets)
        // arg is a fixed offset added on top of the inset value.
        v.setPadding(v.paddingLeft, ib.top + arg, v.paddingRight, v.paddingBottom)
        val binding = s.binding
        if (binding != null) {
            val contentLayout = binding.layoutContent
            contentLayout?.setPadding(
                contentLayout.paddingLeft,
                contentLayout.paddingTop,
                contentLayout.paddingRight,
                ib.bottom
            )
        }
        return insets
    }
}

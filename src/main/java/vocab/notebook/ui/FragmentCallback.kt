/*
 * For kind 0, treats its argument as a loading flag: the trailing view in the target's icon
 * binding is shown while loading and hidden otherwise. Other kinds do nothing, and every call
 * returns Unit.
 */
package vocab.notebook.ui

import android.view.View
import app.ui.binding.VocabScreenBinding
import course.model.CourseModel

class FragmentCallback(
    private val target: UnitListFragment,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when (kind) {
        0 ->         {
            // The argument must be a non-null Boolean, or this cast throws.
            val isLoading = p1 as Boolean
            (target.binding.icon as VocabScreenBinding).trailingView.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // the last (else) kind moved to vocab.notebook.ui.CourseLevelSelectCallback (nothing creates it).
        }
        return Unit
    }
}

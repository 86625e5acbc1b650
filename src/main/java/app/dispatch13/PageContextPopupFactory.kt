package app.dispatch13

import app.pages.PageFragment
import app.widgets.ContextPopup

/**
 * Case 2 of the R8-merged DispatchingAction, moved here because nothing in the tree creates it:
 * a PageFragment building a ContextPopup (both in no file). The lines are as they stood there.
 */
class PageContextPopupFactory(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
                // Throws if the fragment's binding is null, for example after its view is
                // destroyed.
                return ContextPopup((target as PageFragment).binding!!.root.context)
    }
}

package app.transport.dispatch

import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView

/**
 * c() of the R8-merged TaskDispatcher, moved here because nothing in the tree sets a TaskDispatcher
 * as this callback: Yandex Div's PagerIndicatorView items-updated callback (a library role).
 * The lines are as they stood there.
 */
class PagerIndicatorItemsUpdatedCallback(
    val target: Any,
) : DivPagerView.OnItemsUpdatedCallback {
    /**
     * Kind 2 builds the in-app messaging component; every other kind builds the display component.
     */

    override fun c() {
        PagerIndicatorView.a(target as PagerIndicatorView)
    }
}

package app.transport.dispatch

import com.belmevex.heyjapan.view.view_custom.main.MainNavigationView

/**
 * Kind 8 of onIndexSelected of the R8-merged TaskDispatcher, moved here because nothing in the tree
 * creates it: MainNavigationView (in no file) passing the index to its listener. The lines are as they stood there.
 */
class MainNavigationIndexListener(
    val target: Any,
) : app.callbacks3.IndexListener {
    override fun onIndexSelected(index: Int) {
            (target as MainNavigationView)
                .listener
                ?.onIndexSelected(index)
    }
}

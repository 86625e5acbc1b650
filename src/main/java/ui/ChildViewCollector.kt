package ui

import android.view.View
import android.view.ViewGroup
import base.ChildSource

internal class ChildViewCollector(val view: View) {
    suspend fun collect(scope: SequenceScope<View>) {
        // The view itself always comes first, even when it is not a group.
        scope.yield(view)
        if (view is ViewGroup) {
            // then every view below the group
            scope.yieldAll(ViewTreeIterator(ChildSource(view, 5)))
        }
    }
}

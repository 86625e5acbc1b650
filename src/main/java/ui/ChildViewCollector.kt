package ui

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

internal class ChildViewCollector(val view: View) {
    // SequenceScope restricts suspension, so yield is only callable with the scope as receiver.
    suspend fun SequenceScope<View>.collect() {
        // The view itself always comes first, even when it is not a group.
        yield(view)
        if (view is ViewGroup) {
            // then every view below the group
            yieldAll(view.descendants)
        }
    }
}

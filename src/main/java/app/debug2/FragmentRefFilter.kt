package app.debug2

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/** Helper nhỏ — removeAll cục bộ cho từng fragment ref một. */
class FragmentRefFilter(val fragment: Fragment) : Function1<WeakReference<Fragment>, Boolean> {
    override fun invoke(ref: WeakReference<Fragment>): Boolean {
        // This also matches cleared refs, so each removeAll also prunes fragments that have
        // already been collected.
        return ref.get() == null || ref.get() === fragment
    }
}

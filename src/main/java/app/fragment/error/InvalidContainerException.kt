package app.fragment.error

import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Thrown when a fragment is added to an unsupported container: [kind] 1 reports a container that is
 * not a FragmentContainerView, any other value the use of a `<fragment>` tag.
 */
class InvalidContainerException(
    fragment: Fragment,
    @JvmField val container: ViewGroup,
    kind: Int,
) : FragmentException(fragment, when (kind) {
    /**
     * Only kind 1 selects the FragmentContainerView message; every other value, including 0 or
     * negatives, reports the fragment tag case.
     */
    1 -> "Attempting to add fragment $fragment to container $container which is not a " +
        "FragmentContainerView"
    else -> "Attempting to use <fragment> tag to add fragment $fragment to container $container"
})

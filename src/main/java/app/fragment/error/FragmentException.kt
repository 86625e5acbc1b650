package app.fragment.error

import androidx.fragment.app.Fragment

/**
 * This expected to be thrown if some error occurs with attaching a fragment to a container.
 */
abstract class FragmentException(@JvmField val fragment: Fragment, message: String)
    : RuntimeException(message)

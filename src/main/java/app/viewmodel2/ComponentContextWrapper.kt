package app.viewmodel2

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

/**
 * The context that a fragment of the app's own graph hands out: it wraps the host's context, and
 * its layout inflater is bound to this context, as Hilt's fragment context wrapper does.
 */
class ComponentContextWrapper(
    base: Context?,
    @JvmField val fragment: Fragment,
    private val baseInflater: LayoutInflater?
) : ContextWrapper(base) {

    constructor(base: Context?, fragment: Fragment) : this(base, fragment, null)

    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, fragment, inflater)

    private var inflater: LayoutInflater? = null

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE != name) {
            return baseContext.getSystemService(name)
        }
        return inflater ?: (baseInflater ?: LayoutInflater.from(baseContext)).cloneInContext(this).also { inflater = it }
    }
}

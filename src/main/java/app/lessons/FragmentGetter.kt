/*
 * Wraps a paywall dialog in a zero-argument function that returns that same dialog for every mode.
 */
package app.lessons

import kotlin.jvm.internal.Lambda

class FragmentGetter(val fragment: BasePaywallDialog<*>, val mode: Int) : Lambda<BasePaywallDialog<*>>(0), () -> BasePaywallDialog<*> {
    override fun invoke(): BasePaywallDialog<*> {
        return when (mode) {
            0 -> fragment
            else -> fragment
        }
    }
}

/*
 * Supplies, by caseIndex, the host activity's view-model store, creation extras or default
 * factory; any other index returns the fragment itself.
 */
package vocab.notebook.ui

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class HostViewModelLambda(@JvmField public val host: BelmeRiaSlashFragment, @JvmField public val caseIndex: Int) :
    Lambda<Any?>(0), Function0<Any?> {
    public override operator fun invoke(): Any = when (caseIndex) {
        0 -> host.requireActivity().viewModelStore
        1 -> host.requireActivity().defaultViewModelCreationExtras
        2 -> host.requireActivity().defaultViewModelProviderFactory
        else -> host
    }
}

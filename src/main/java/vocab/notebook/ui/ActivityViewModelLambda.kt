/*
 * Returns, chosen by caseIndex, the host activity's view-model store, creation extras or default
 * factory; any other index returns the fragment itself.
 */
package vocab.notebook.ui

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class ActivityViewModelLambda(
    @JvmField public val activity: BelmeRiaFragment6,
    @JvmField public val caseIndex: Int
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * requireActivity throws when the fragment is not attached, so call this only while it is
     * attached.
     */
    public override operator fun invoke(): Any = when (caseIndex) {
        0 -> activity.requireActivity().viewModelStore
        1 -> activity.requireActivity().defaultViewModelCreationExtras
        2 -> activity.requireActivity().defaultViewModelProviderFactory
        else -> activity
    }
}

/*
 * Returns one of the activity's view-model providers chosen by index: 0 and 3 give the default
 * factory, 1 and 4 the store, and any other value, including 2 or a negative, the default creation
 * extras.
 */
package dravovex

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity

/** Supplies the activity's view model factory, store or creation extras, chosen by [index]. */
class ActivityViewModelSupplier(@JvmField val activity: DravoVexQuestionsActivity, @JvmField val index: Int) : () -> Any {

    public override fun invoke(): Any {
        return when (index) {
            0 -> this.activity.defaultViewModelProviderFactory
            1 -> this.activity.viewModelStore
            2 -> this.activity.defaultViewModelCreationExtras
            3 -> this.activity.defaultViewModelProviderFactory
            4 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}

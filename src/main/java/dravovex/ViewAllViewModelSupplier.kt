package dravovex

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexViewAllActivity

/** Supplies the activity's view model factory, store or creation extras, chosen by [index]. */
class ViewAllViewModelSupplier(@JvmField val activity: DravoVexViewAllActivity, @JvmField val index: Int) : () -> Any {

    public override fun invoke(): Any {
        // Any index other than 0 or 1 falls through to the default creation extras.
        return when (index) {
            0 -> this.activity.defaultViewModelProviderFactory
            1 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}

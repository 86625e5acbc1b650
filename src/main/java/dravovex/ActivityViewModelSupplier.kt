package dravovex

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity

/** Supplies the activity's view model factory, store or creation extras, chosen by [index]. */
class ActivityViewModelSupplier(@JvmField val activity: DravoVexQuestionsActivity, @JvmField val index: Int) : () -> Any {

    public override fun invoke(): Any {
        // Indices 3 to 5 return the same objects as 0 to 2. Any index above 4 yields the creation
        // extras.
        return when (index) {
            0 -> this.activity.getDefaultViewModelProviderFactory()
            1 -> this.activity.getViewModelStore()
            2 -> this.activity.getDefaultViewModelCreationExtras()
            3 -> this.activity.getDefaultViewModelProviderFactory()
            4 -> this.activity.getViewModelStore()
            else -> this.activity.getDefaultViewModelCreationExtras()
        }
    }
}

/*
 * Returns one of the activity's view-model objects, chosen by kind: 0 gives the default factory, 1
 * the store, and any other value the creation extras.
 */
package app.testmode2

import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestKindFilterActivity

class ActivityViewModelSource(private val activity: TestKindFilterActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        // Each call reads the property again at that moment.
        return when (kind) {
            0 -> {
                activity.defaultViewModelProviderFactory
            }
            1 -> { activity.viewModelStore }
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }

    }


}

/*
 * Zero-argument producer that returns one of the activity's ViewModel building blocks. Indices 0,
 * 3 and 6 give the default factory, and 1, 4 and 7 give the ViewModelStore. Index 2, index 5 and
 * any other index give the default creation extras.
 */
package app.testmode2

import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity
import kotlin.jvm.internal.Lambda

class TestModeViewModelLookup(val activity: TestModeActivity, private val index: Int) :
    Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelCreationExtras
            6 -> activity.defaultViewModelProviderFactory
            7 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }

}

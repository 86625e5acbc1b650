/*
 * Holds one observable pending result, which starts as null.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PendingResultViewModel : ViewModel() {
    val pendingLiveData = MutableLiveData<PendingResult?>(null)
}

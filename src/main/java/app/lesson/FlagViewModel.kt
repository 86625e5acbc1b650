/*
 * Holds a nullable message that starts null and a loading flag that starts false.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FlagViewModel : ViewModel() {
    val message = MutableLiveData<String?>(null)
    val loading = MutableLiveData(false)
}

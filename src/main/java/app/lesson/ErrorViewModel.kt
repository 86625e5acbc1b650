/*
 * Holds one observable error message; null means no error.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ErrorViewModel : ViewModel() {
    val error = MutableLiveData<String?>(null)
}

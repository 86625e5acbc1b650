/*
 * Keeps LiveData for an update prompt model and for whether it was dismissed; each public property
 * exposes the same object as its private mutable field.
 */
package app.tasks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback2.MultiTaskHolder
import app.delegate.DelegateHandler

class UpdateViewModel(
    private val repository: MultiTaskHolder,
    private val settings: DelegateHandler
) : ViewModel() {

    private val mutableUpdate = MutableLiveData<AppUpdateUiModel>()
    val update = mutableUpdate
    private val mutableDismissed = MutableLiveData<Boolean>()
    val dismissed = mutableDismissed
}

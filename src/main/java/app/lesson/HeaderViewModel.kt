/*
 * Hilt creates this holder for an injected GetAlphabetScriptMode and three LiveData fields, and it
 * has no methods.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.model2.AnswerItem
import app.usecase.GetAlphabetScriptMode

@HiltViewModel
class HeaderViewModel @Inject constructor(
    val config: GetAlphabetScriptMode,
) : ViewModel() {
    val visible = MutableLiveData<List<AnswerItem>>()
    /**
     * Starts at -1, outside any list position.
     */
    val selectedIndex = MutableLiveData(-1)
    /**
     * Starts null, which is distinct from an empty list.
     */
    val current = MutableLiveData<List<Any?>?>(null)
}

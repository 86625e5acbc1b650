package sale

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.activation.SaleFinder
import app.activation.VocabHowtoTracker

class OfferViewModel(
    val config: VocabHowtoTracker,
    private val session: SaleFinder
) : ViewModel() {

    /**
     * Exposed read-only, so only this class can set the value.
     */
    private val _state = MutableLiveData<Any>()
    val state: LiveData<Any> = _state

}

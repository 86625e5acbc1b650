/*
 * Owns the fill-missing-kana render state and exposes it read-only through state and writable
 * through mutableState, both backed by the same LiveData. It computes nothing itself; currentWord,
 * isEnabled and isLoading are plain fields that callers set.
 */
package alphabet.lesson

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmevex.heyjapan.utils.instance.AppServiceHolder

@HiltViewModel
internal class FillMissingKanaViewModel @Inject constructor(
    @Named("alphabet_strokes") val preferences: AppServiceHolder,
) : ViewModel() {

    private val _state = MutableLiveData(FillMissingKanaRenderState(null, false))
    val state: LiveData<FillMissingKanaRenderState> = _state
    /** The writable side of [state], for the pages that push the render state. */
    val mutableState: MutableLiveData<FillMissingKanaRenderState> get() = _state

    var currentWord: String? = null
    var isEnabled: Boolean = false
    var isLoading: Boolean = false

}

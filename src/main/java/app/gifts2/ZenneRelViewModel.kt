/*
 * Hilt-built view model holding three injected collaborators and a single nullable GiftReceipt
 * value, with no methods of its own.
 */
package app.gifts2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.dispatch.HasZenneRelAccessUseCase
import app.zennerel.popup.ZenneRelPopupChecker
import com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources.ZenneRelStore

@HiltViewModel
class ZenneRelViewModel @Inject constructor(
    val source: HasZenneRelAccessUseCase,
    val repository: ZenneRelPopupChecker,
    val tierCoverage: ZenneRelStore
) : ViewModel() {

    /**
     * Starts at null, so observers receive null before any receipt is set.
     */
    val mutableResult = MutableLiveData<GiftReceipt?>(null)
    /**
     * Same object as mutableResult and still typed as mutable, so either name can change the
     * value.
     */
    val result: MutableLiveData<GiftReceipt?> = mutableResult

}

/*
 * Reports a session or cache failure to an AdService, with the mode choosing which error is sent
 * for the given session repository.
 */
package app.ads3

import adservice.AdService
import adsession.SessionRepository
import adcache.CacheErrorCode as RequestErrorCode
import aderrors.ShowErrorCode
import app.error.ShowError
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import events.ShowEvent

class AdCommandInvoker(val adService: AdService, val sessionRepository: SessionRepository, val mode: Int) : Function0<Unit> {
    override fun invoke() {
        // Mode 0 sends a request error, 1 sends a show error for a session not started, and any
        // other value sends a no-cached-ad show error.
        when (mode) {
            0 -> adService.notifyRequestError(DelegateHolder(sessionRepository), SavedStateStore(RequestErrorCode.SESSION_NOT_STARTED))
            1 -> adService.notifyShowError(ShowEvent(null, sessionRepository), ShowError(ShowErrorCode.SESSION_NOT_STARTED))
            else -> adService.notifyShowError(ShowEvent(null, sessionRepository), ShowError(ShowErrorCode.NO_CACHED_AD))
        }
    }
}

/*
 * Adapts AdCallback events onto a StudyPlanTask. Most events go to the task's matching handle
 * methods. App and misc events skip those handlers and go straight to the task's callback. The
 * only state kept is the task reference.
 */
package app.ads3

import callbacks.AdCallback
import app.error.ErrorReport
import app.support6.AppHelper
import app.media.MediaCodecHelper
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import app.ads6.OfferPriceParser
import app.gamification.SubscriptionHelper
import events.ConfigType
import app.lesson4.MultiRoleHolder
import app.util3.MiscUtils

internal class ListenerDispatcher(val dispatcher: StudyPlanTask) :
    AdCallback {
    override fun onError(error: ErrorReport) {
        dispatcher.handleError(error)
    }

    /**
     * Requires dispatcher.callback to be an AdCallback; otherwise the cast throws
     * ClassCastException.
     */
    override fun onAppEvent(helper: AppHelper) {
        (dispatcher.callback as AdCallback).onAppEvent(helper)
    }

    override fun onMediaEvent(helper: MediaCodecHelper) {
        dispatcher.handleMediaEvent(helper)
    }

    override fun onDelegateEvent(holder: DelegateHolder, store: SavedStateStore) {
        dispatcher.handleDelegateEvent(holder, store)
    }

    override fun onOfferEvent(parser: OfferPriceParser, helper: SubscriptionHelper) {
        dispatcher.handleOfferEvent(parser, helper)
    }

    override fun onEvent(event: ConfigType) {
        dispatcher.handleEvent(event)
    }

    override fun onEventWithRole(event: ConfigType, holder: MultiRoleHolder) {
        dispatcher.handleEventWithRole(event, holder)
    }

    override fun onMiscEvent(utils: MiscUtils) {
        (dispatcher.callback as AdCallback).onMiscEvent(utils)
    }
}

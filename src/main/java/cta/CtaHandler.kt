package cta

import app.collector.PaywallAnalytics
import app.events.persistence.ContentMappers.Companion.logBelmeRiaResultCtaClick
import app.learning.LearningViewModelHost
import belmeria.BelmeRiaSpeech
import belmeria.BelmeRiaViewModel4
import javax.inject.Inject

/**
 * Handles the result screen's calls to action of a notebook session: each click is logged
 * (vnb_result_cta_click), then the session screen closes. [host] is set by the view model.
 */
class CtaHandler @Inject constructor(private val analytics: PaywallAnalytics) {
    lateinit var host: LearningViewModelHost

    fun onCtaClicked(cta: result.ResultCta) {
        analytics.logBelmeRiaResultCtaClick(cta.value)
        (host.viewModel as BelmeRiaViewModel4).emitEvent(BelmeRiaSpeech.CloseEvent)
    }
}

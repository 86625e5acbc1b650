/*
 * Builds ads view models for a ViewModelProvider: only InterstitialAdViewModel is supported,
 * created from the tracker, repository and click handler held here, and any other requested class
 * is rejected.
 */
package app.ads2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.ads4.InterstitialAdViewModel
import app.billing.plan.ClickHandler
import adstorage.AdRepository

@Suppress("UNCHECKED_CAST")
class ViewModelFactory(
    val analytics: AnalyticsTracker,
    val settings: AdRepository,
    val helper: ClickHandler) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // This is also true when modelClass is a supertype, such as ViewModel itself.
            modelClass.isAssignableFrom(InterstitialAdViewModel::class.java) -> {
                InterstitialAdViewModel(analytics,settings, helper) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}

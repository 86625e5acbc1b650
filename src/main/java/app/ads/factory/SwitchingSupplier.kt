package app.ads.factory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import vocab.notebook.dialog.AdapterCallback
import app.ads3.AdLoaderFactory
import app.ads3.AdPolicyHolder
import app.ads3.AdProvider
import app.ads3.AdRequestBuilder
import app.ads3.AdSessionFactory
import app.ads3.AndroidComponent
import app.ads3.ApplicationComponent
import app.ads3.ContextProvider
import app.ads3.ExpiryMarker
import app.ads3.ProviderHolder
import app.session3.AnalyticsLogger
import app.badge.BadgeInjectionFactory
import app.badge.BadgeIntegrityHelper
import app.badge.BadgePresenterFactory
import app.badge.BelmeRiaAddWordActivity
import app.badge.BelmeRiaArchiveActivity
import app.callback.ExpiredCallback
import app.dispatch.MultiDelegate
import app.dispatch.RequestEnvelope
import app.error.StudyHomeFragment
import app.lesson2.HomeLearningCoursePickerFragment
import app.review.HomeLearningReviewStudioFragment
import vocab.notebook.ui.DashSegmentFragment
import vocab.notebook.ui.QuestWizardFragment
import vocab.notebook.ui.SayBlankFragment
import vocab.notebook.ui.SayMemorizeFragment
import vocab.notebook.ui.StudyMicFragment
import vocab.notebook.ui.UnitListFragment
import vocab.notebook.ui.BelmeRiaArchiveFragment
import vocab.notebook.ui.BelmeRiaQuizFragment
import vocab.notebook.ui.BelmeRiaScreenFragment
import vocab.notebook.ui.VocabSourceNoteFragment
import vocab.notebook.ui.BelmeRiaSlashFragment
import vocab.notebook.ui.BelmeRiaFragment
import vocab.notebook.ui.BelmeRiaFragment2
import vocab.notebook.ui.BelmeRiaUnitsFragment
import java.util.concurrent.atomic.AtomicReference

// One function object for many call sites: view-model factory producers (owner's factory first,
// then the screen's own) and builders of ad components, chosen by kind.
class SwitchingSupplier(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val source: Any?
) : () -> Any? {

    /**
     * Builds kind 3 with the callback as target and the fragment as source. The marker is not
     * stored.
     */
    constructor(callback: ExpiredCallback, ad: StudyHomeFragment, marker: ExpiryMarker) : this(3, callback, ad)

    /**
     * Each kind expects a fixed pairing of target and source types. A mismatched pair fails here
     * with a ClassCastException, not at construction. Kinds 3 and 6 run only for their side effect
     * and return Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Kinds 0, 1 and 9 onward share one rule. Reading the lazy owner forces it on the
                // first call. If the owner does not implement HasDefaultViewModelProviderFactory,
                // the screen's own default factory is returned instead.
                val self = target as BannerPickerDialog
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            1 -> {
                val self = target as TestModeDialog
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            2 -> {
                val self = target as AndroidComponent
                val ac = source as ApplicationComponent
                // Reading adConfig and configRepository resolves both lazies at call time, not
                // when this supplier is built.
                return AdLoaderFactory(self.context, self.adConfig.value, self.configRepository.value, ac.httpClient())
            }
            3 -> {
                val pub = target as ExpiredCallback
                val ad = source as StudyHomeFragment
                // A failing listener is logged and swallowed so it cannot break the caller that
                // reports expiry. Only Exception is caught; an Error still propagates.
                try {
                    pub.onAdExpired(ad)
                } catch (e: Exception) {
                    AnalyticsLogger.e("Error delivering onAdExpired callback", e)
                }
                // Unit is returned whether or not delivery succeeded, so callers cannot tell the
                // two apart.
                return Unit
            }
            4 -> {
                val builder = target as RequestEnvelope
                val locator = builder.holder.serviceLocator
                // Arguments are positional. The source supplies the adapter callback and the
                // envelope supplies the request, while everything else comes from the envelope's
                // service locator.
                return AdRequestBuilder(
                    locator.appContext(),
                    locator.scheduler(),
                    source as AdapterCallback,
                    locator.adSource.value,
                    locator.adCache.value,
                    builder.request,
                    locator.adTracker.value,
                    locator.settings()
                )
            }
            5 -> {
                val self = target as AndroidComponent
                val gcm = source as AdPolicyHolder
                // The policy is read from the holder on each call, so every invocation builds a
                // new session factory from the current policy.
                return AdSessionFactory(ContextProvider(self.context), gcm.policy())
            }
            6 -> {
                val self = target as com.google.ads.mediation.chartboost.d_2
                val callback = source as MultiDelegate
                // Only forwards the MultiDelegate to the target. Nothing from that call is
                // returned.
                self.a(callback)
                return Unit
            }
            7 -> {
                val cb = target as ApplicationComponent
                val retryController = source as ProviderHolder
                val android = cb.androidComponent
                // Context and device info come from the application component's Android component.
                // The open-measurement value is the only argument taken from the source holder.
                return AdProvider(
                    android.context,
                    cb.userAgent(),
                    cb.executor(),
                    cb.httpClient(),
                    android.deviceInfo(),
                    cb.adRenderer.value,
                    cb.networkMonitor.value,
                    cb.clock(),
                    retryController.openMeasurement.value,
                    null,
                    cb.adEventStore.value
                )
            }
            8 -> {
                val self = target as (AndroidComponent) -> Any?
                val ac = source as ApplicationComponent
                // The target function runs once per invoke against the application's Android
                // component, and its result, which may be null, is wrapped in a fresh
                // AtomicReference.
                return AtomicReference(self.invoke(ac.androidComponent))
            }
            9 -> {
                val self = target as BadgeInjectionFactory
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            10 -> {
                val self = target as BadgeIntegrityHelper
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            11 -> {
                val self = target as BadgePresenterFactory
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            12 -> {
                val self = target as BelmeRiaAddWordActivity
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            13 -> {
                val self = target as BelmeRiaArchiveActivity
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            14 -> {
                val self = target as BelmeRiaFragment2
                // Same lookup as the other screen kinds. Only the local name differs.
                val viewModel = source as kotlin.Lazy<ViewModelStoreOwner>
                return (viewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            15 -> {
                val self = target as BelmeRiaArchiveFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            16 -> {
                val self = target as BelmeRiaQuizFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            17 -> {
                val self = target as UnitListFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            18 -> {
                val self = target as QuestWizardFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            19 -> {
                val self = target as SayBlankFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            20 -> {
                val self = target as VocabSourceNoteFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            21 -> {
                val self = target as StudyMicFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            22 -> {
                val self = target as SayMemorizeFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            23 -> {
                val self = target as BelmeRiaSlashFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            24 -> {
                val self = target as BelmeRiaFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            25 -> {
                val self = target as BelmeRiaUnitsFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            26 -> {
                val self = target as BelmeRiaScreenFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            27 -> {
                val self = target as DashSegmentFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            28 -> {
                val self = target as HomeLearningCoursePickerFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            else -> {
                // Every kind not matched above lands here, including negatives and values of 29 or
                // more. Those values then fail the cast unless the target really is this fragment.
                val self = target as HomeLearningReviewStudioFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
        }
    }
}

/*
 * Supplies a ViewModelProvider.Factory for one of many screens, and the screen is picked by the
 * integer kind given at construction. invoke casts target to that kind's screen type and casts
 * source to a lazily created ViewModelStoreOwner. It then reads the owner and returns the owner's
 * default factory when the owner offers one, falling back to the screen's own default factory. The
 * three fields are fixed at construction and nothing else is stored, so each call repeats the same
 * lookup.
 */
package app.ads.factory

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.badge.BadgeInjectionFactory
import app.badge.BadgeIntegrityHelper
import app.badge.BadgePresenterFactory
import app.badge.BelmeRiaAddWordActivity
import app.badge.BelmeRiaArchiveActivity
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

// One function object for many call sites: view-model factory producers (owner's factory first,
// then the screen's own) and builders of ad components, chosen by kind.
class SwitchingSupplier(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val source: Any?
) : () -> Any? {

    // (The Chartboost SDK's constructor for kind 3 stood here: dropped with that role.)

    override fun invoke(): Any? {
        // Every branch has the same shape and differs only in the type the target is cast to; a
        // kind with no branch of its own falls to else. A target or source of the wrong type
        // throws ClassCastException rather than returning null, so kind and target must be paired
        // correctly when the supplier is built.
        when (kind) {
            0 -> {
                // The cast checks that kind 0 was built with a BannerPickerDialog and gives access
                // to its defaultViewModelProviderFactory, which is the fallback below.
                val self = target as BannerPickerDialog
                // Only Lazy itself is checked by this cast at runtime, because the type argument
                // is erased.
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                // Reading value runs the Lazy's initializer on first use, so the owner is resolved
                // only when a factory is actually requested. For example, an owner that implements
                // HasDefaultViewModelProviderFactory has its factory returned. An owner that
                // implements only ViewModelStoreOwner makes the as? cast yield null, and the elvis
                // then picks the dialog's own factory.
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            // Same lookup as kind 0, with TestModeDialog supplying the fallback factory.
            1 -> {
                val self = target as TestModeDialog
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
            // (Kinds 2 to 8, the Chartboost SDK's dependency-container suppliers, expiry callback and mediation
            // listener hand-off, stood here: library code R8 merged in, no app caller.)
            9 -> {
                // Kind 9 starts the run of branches that repeat the kind 0 lookup, with only the
                // cast type changing from here on.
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
                // The fallback factory is read from the target on every call rather than cached in
                // this object.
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
                // The cast type here is BelmeRiaFragment2, which is not the same type as
                // BelmeRiaFragment at kind 24, so the two kinds cannot be swapped.
                val self = target as BelmeRiaFragment2
                // This Lazy is named viewModel, but like every other branch it holds the store
                // owner whose factory is preferred.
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
                // The owner is read from the Lazy again on each invoke. With a standard lazy, the
                // first read's result is reused, so later calls consult the same owner.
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
                // Any kind not matched above ends here, including negative or out-of-range values.
                // Such a supplier must therefore be built with a HomeLearningReviewStudioFragment
                // target, or invoke throws ClassCastException.
                val self = target as HomeLearningReviewStudioFragment
                val key = source as kotlin.Lazy<ViewModelStoreOwner>
                // As in the other branches, the returned factory is never null when the as? cast
                // fails, because the target's own default factory is always available as the
                // fallback.
                return (key.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: self.defaultViewModelProviderFactory
            }
        }
    }
}

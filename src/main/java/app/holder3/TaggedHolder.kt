package app.holder3

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import accounts.AccountLabels
import app.blackfriday.PlanTier
import app.model.TrialAccess
import app.prefs.PreferencesHelper
import app.pronunciation3.RedirectInput
import app.purchase.PlanTierProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vocab.notebook.dialog.BelmeRiaAddSourceBottomSheet
import vocab.notebook.dialog.BelmeRiaAddWordStoreBottomSheet
import vocab.notebook.dialog.BelmeRiaResultListener
import vocab.notebook.dialog.VocabCollection

/**
 * Three-slot holder that several small classes were merged into. Each caller reads the slots as
 * the types it put there: the result sheet's three button callbacks, a repository with its
 * preferences, or the notebook's add-word flow (host fragment, open-word callback, optional
 * collection-picked callback). [popup] holds the popup window a screen keeps open.
 */
class TaggedHolder(
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
    @JvmField var tertiary: Any?,
) {

    /** The popup window shown by the holder's screen, or null when none is open. */
    @JvmField
    var popup: Any? = null

    /**
     * Result-sheet end buttons (UiHelpers.bindEndButtons): CONTINUE runs [primary], REPLAY [secondary] and EXIT
     * [tertiary], the order GameDialogManager hands its continue, replay and exit callbacks in.
     */
    @Suppress("UNCHECKED_CAST")
    fun onAction(action: vocab.notebook.EndAction) {
        when (action) {
            vocab.notebook.EndAction.CONTINUE -> (primary as () -> Unit)()
            vocab.notebook.EndAction.REPLAY -> (secondary as () -> Unit)()
            vocab.notebook.EndAction.EXIT -> (tertiary as () -> Unit)()
        }
    }

    /** The result sheet's close button leaves the game, like EXIT. */
    @Suppress("UNCHECKED_CAST")
    fun onClose() {
        (tertiary as () -> Unit)()
    }

    /**
     * Add-word flow: listens, on the host fragment's child fragment manager and for as long as
     * its view lives, for the add-source sheet's result (kind 0) and the add-word store sheet's
     * result (kind 1).
     */
    fun setup() {
        val host = primary as Fragment
        host.childFragmentManager.setFragmentResultListener(
            "vocab_notebook_add_source_sheet",
            host.viewLifecycleOwner,
            BelmeRiaResultListener(this, 0),
        )
        host.childFragmentManager.setFragmentResultListener(
            "vocab_notebook_add_word_store_sheet",
            host.viewLifecycleOwner,
            BelmeRiaResultListener(this, 1),
        )
    }

    /** Opens the add-source sheet; [collection] comes back with its result. */
    fun showAddSourceSheet(collection: VocabCollection?) {
        val manager = (primary as Fragment).childFragmentManager
        // Nothing is shown after the state is saved or while the sheet is already open.
        if (manager.isStateSaved || manager.findFragmentByTag("BelmeRiaAddSourceBottomSheet") != null) return
        val sheet = BelmeRiaAddSourceBottomSheet()
        sheet.arguments = bundleOf("result_vocab_notebook_add_source_collection" to collection?.let(::toBundle))
        sheet.show(manager, "BelmeRiaAddSourceBottomSheet")
    }

    /** Opens the add-word store sheet for [collection]; "back" returns it to the add-source sheet. */
    fun showAddWordStoreSheet(collection: VocabCollection?) {
        val manager = (primary as Fragment).childFragmentManager
        if (manager.isStateSaved || manager.findFragmentByTag("BelmeRiaAddWordStoreBottomSheet") != null) return
        val sheet = BelmeRiaAddWordStoreBottomSheet()
        sheet.arguments = bundleOf("result_vocab_notebook_add_store_collection" to collection?.let(::toBundle))
        sheet.show(manager, "BelmeRiaAddWordStoreBottomSheet")
    }

    /**
     * The course-pronunciation trial store (TrialAccessGate's trialStore: [primary] the plan tier
     * provider, [secondary] the app's preferences helper). Platinum uses course pronunciation in
     * full; any other plan gets one question on trial: the first question asked for spends it, and
     * stays open, while every other question is locked.
     */
    suspend fun resolveAccessLevel(user: RedirectInput): TrialAccess {
        if ((primary as PlanTierProvider).subscriptionTier == PlanTier.PLATINUM) return TrialAccess.FULL
        val preferences = secondary as PreferencesHelper
        val entity = withContext(Dispatchers.IO) { AccountLabels(preferences.getString(KEY_TRIAL_QUESTION)) }
        val spentOn = entity.trialQuestion
        if (spentOn == null) {
            val updated = entity.copy(trialQuestion = user.key())
            withContext(Dispatchers.IO) { preferences.putString(KEY_TRIAL_QUESTION, updated.trialQuestion) }
            return TrialAccess.TRIAL_AVAILABLE
        }
        return if (spentOn == user.key()) TrialAccess.TRIAL_AVAILABLE else TrialAccess.LOCKED
    }

    /** The "id" / "name" bundle the sheets hand back and BelmeRiaResultListener reads. */
    private fun toBundle(collection: VocabCollection) =
        bundleOf("id" to collection.collectionId, "name" to collection.name)

    private companion object {
        /** Where the trial record keeps the question the trial was spent on. */
        const val KEY_TRIAL_QUESTION = "course_pron_trial_question"
    }
}

package alphabet.challenge

import android.Manifest
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.PlatinumAlphabetChallengeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The alphabet challenge sheet. Its arguments hold a PlatinumAlphabetChallengeArgs under
 * "ptc_alpha_challenge_args", which the view model reads from its SavedStateHandle. The sheet
 * reports how it was closed through the "ptc_alpha_challenge_result" fragment result.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PlatinumAlphabetChallengeBottomSheet : Hilt_PlatinumAlphabetChallengeBottomSheet() {

    /** Holds the mic-permission launcher and the activity used to open the app's settings page. */
    class PermissionRequester(
        val activity: FragmentActivity,
        val launcher: ActivityResultLauncher<String>,
    )

    val viewModel: PlatinumAlphabetChallengeViewModel by viewModels()

    /** Null before onCreateView and after onDestroyView; the renderer drops states while null. */
    var binding: PlatinumAlphabetChallengeBinding? = null

    /** The spinner on the mic icon while the recording is scored. */
    var feedbackAnimator: ObjectAnimator? = null

    val wordAdapter = ChallengeAdapter(KeyDiffCallback)

    var permissionRequester: PermissionRequester? = null

    /** Steps of the name phase, the ones the view model saves as "NAME" or "NAME_ERROR". */
    val nameStates: Set<ChallengeState> =
        setOf(ChallengeState.NAME_LOADING, ChallengeState.NAME, ChallengeState.NAME_ERROR)

    /** Both the mic-permission callback and the window-insets listener. */
    private val insetsListener = PlatinumAlphabetInsetsListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher has to be registered before the fragment is started.
        permissionRequester = PermissionRequester(
            requireActivity(),
            registerForActivityResult(ActivityResultContracts.RequestPermission(), insetsListener),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated = PlatinumAlphabetChallengeBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        ViewCompat.setOnApplyWindowInsetsListener(view, insetsListener)
        val nameWatcher = PlatinumAlphabetTextChangeWatcher(this, 0)
        val katakanaWatcher = PlatinumAlphabetTextChangeWatcher(this, 1)
        b.o.doAfterTextChanged { nameWatcher(it?.toString().orEmpty()) }
        b.p.doAfterTextChanged { katakanaWatcher(it?.toString().orEmpty()) }
        // Debug state and effects are collected for the view's whole life; the UI state only
        // while STARTED.
        for (variant in 0..2) {
            viewLifecycleOwner.lifecycleScope.launch { ChallengeStateCollector(this@PlatinumAlphabetChallengeBottomSheet, variant).run() }
        }
    }

    /** Renders one UI state into the views. */
    suspend fun render(state: PlatinumAlphabetChallengeUiState) {
        AlphabetChallengeSink(0, this).emit(state)
    }

    /** Applies debug overrides: typed inputs are put into the state, and submitName confirms the name. */
    fun onDebugStateChanged(debug: PlatinumAlphabetChallengeDebug?) {
        debug ?: return
        debug.nameInput?.let { name -> viewModel.updateState { it.copy(nameInput = name) } }
        debug.katakanaInput?.let { kana -> viewModel.updateState { it.copy(katakanaInput = kana) } }
        if (debug.submitName) viewModel.confirmName()
    }

    /** After a Platinum purchase from the paywall: the offer is reloaded and a shown result is scored again. */
    fun onPlatinumUpgraded() {
        lifecycleScope.launch {
            viewModel.refreshOffer()
            viewModel.rescoreIfResult()
        }
    }

    /** Handles one effect sent by the view model. */
    suspend fun onEffect(effect: Any) {
        AlphabetChallengeSink(1, this).emit(effect)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}

/*
 * A bottom sheet dialog that lists device sessions as selectable rows. onViewCreated seeds
 * AuthDeviceLimitViewModel from the fragment arguments, where a token string and parallel id and
 * name arrays become unselected rows. Row taps go back to the same view model through the adapter,
 * and its state flow feeds the list again through submitList. The primary button runs
 * DismissOrSubmitTask and the secondary one only dismisses. The binding exists only between
 * onCreateView and onDestroyView, and the view setup in onViewCreated reads every view through it.
 */
package app.auth.listeners

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.auth6.DeviceSession
import app.changepassword.ui.ActionDispatcher
import app.choice.OptionAdapter
import app.dialogs2.BottomSheetShowListener
import app.ui.binding.ScreenVariantBinding
import auth2.AuthDeviceLimitRow
import auth2.AuthDeviceLimitUiState
import auth2.AuthDeviceLimitViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.logging.LogHolder

/**
 * The Hilt entry point lets viewModels() below obtain AuthDeviceLimitViewModel through Hilt's view
 * model factory.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class KickDeviceDialog : Hilt_KickDeviceDialog() {

    /**
     * _binding is nullable; binding throws if it is read before onCreateView has set it or after
     * onDestroyView has cleared it.
     */
    private var _binding: ScreenVariantBinding? = null
    val binding get() = _binding!!
    /**
     * viewModels() scopes the view model to this fragment, so it outlives a view recreation but
     * not the fragment.
     */
    val viewModel: AuthDeviceLimitViewModel by viewModels()
    // Row taps toggle the row's selection in the view model (ActionDispatcher kind 18 works on
    // AuthDeviceLimitViewModel._state).
    internal val deviceAdapter by lazy {
        // The lazy adapter is built once per fragment; onDestroyView detaches it and onViewCreated
        // attaches it to each new RecyclerView.
        OptionAdapter(ActionDispatcher(1, viewModel, AuthDeviceLimitViewModel::class.java, "toggleDevice", "toggleDevice(J)V", 0, 18))
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialog is given the theme from getTheme() above.
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener(BottomSheetShowListener(17))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Its own layout: screen_variant, which the binding had named, is the dialogue result's
        // (a LinearLayout root with other views).
        val v = inflater.inflate(R.layout.auth_device_limit_sheet, container, false)
        // Id of the view being looked up, reported if it is missing from the layout.
        var missingId = R.id.button_primary
        // missingId is updated before each lookup, so when a required view is absent the loop of
        // checks stops there and the exception below names that exact id.
        val primaryButton = ViewBindings.findChildViewById<TextButton>(v, missingId)
        if (primaryButton != null) {
            missingId = R.id.button_secondary
            val secondaryButton = ViewBindings.findChildViewById<TextButton>(v, missingId)
            if (secondaryButton != null) {
                missingId = R.id.layout_buttons
                // layout_buttons, text_subtitle and button_bottom are only checked for presence;
                // they are not passed into the binding.
                if (ViewBindings.findChildViewById<LinearLayout>(v, missingId) != null) {
                    // The inflated root must be a ConstraintButton, or this cast throws a
                    // ClassCastException.
                    val root = v as ConstraintButton
                    missingId = R.id.layout_content
                    val contentLayout = ViewBindings.findChildViewById<FrameLayout>(v, missingId)
                    if (contentLayout != null) {
                        missingId = R.id.progress_bar
                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(v, missingId)
                        if (progressBar != null) {
                            missingId = R.id.recycler_devices
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(v, missingId)
                            if (recyclerView != null) {
                                missingId = R.id.text_title
                                val titleText = ViewBindings.findChildViewById<TextView>(v, missingId)
                                if (titleText != null) {
                                    missingId = R.id.text_subtitle
                                    if (ViewBindings.findChildViewById<TextView>(v, missingId) != null) {
                                        missingId = R.id.top_banner
                                        val topBanner = ViewBindings.findChildViewById<TopStatusBannerView>(v, missingId)
                                        if (topBanner != null) {
                                            missingId = R.id.view_divider
                                            val divider = ViewBindings.findChildViewById<View>(v, missingId)
                                            if (divider != null) {
                                                missingId = R.id.button_bottom
                                                if (ViewBindings.findChildViewById<ConstraintButton>(v, missingId) != null) {
                                                    _binding = ScreenVariantBinding(
                                                        root, primaryButton, secondaryButton, contentLayout,
                                                        progressBar, recyclerView, titleText, topBanner, divider, 7
                                                    )
                                                    // The root is returned only when every lookup
                                                    // succeeded; any null falls through to the throw
                                                    // below.
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if text_title is missing, missingId still holds R.id.text_title and the message
        // shows that id's resource name.
        throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        (binding.view3 as RecyclerView).adapter = null
        // The adapter is detached before super.onDestroyView(), while the binding is still set.
        super.onDestroyView()
        // From here until the next onCreateView, reading binding throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Seed the ViewModel from the fragment arguments; ids and names arrive as parallel arrays.
        val token = requireArguments().getString("arg_device_limit_token") ?: ""
        // A missing id or name array becomes empty, so no rows are shown.
        val ids = requireArguments().getLongArray("arg_device_limit_ids") ?: LongArray(0)
        val names = requireArguments().getStringArray("arg_device_limit_names") ?: emptyArray()
        // The ids decide the row count: a short names array gives empty names, and extra names are
        // ignored. For ids [5, 9] and names ["A"], the rows are 5="A" and 9="".
        val devices = ids.mapIndexed { i, id ->
            DeviceSession(
                id = id,
                name = names.getOrNull(i) ?: "",
            )
        }
        // The token is stored on the view model before any row state is set.
        viewModel.query = token

        // Record which ids this dialog rendered.
        val log = LogHolder.logger
        log.tag(LOG_TAG)
        // The line lists the shown sessions as id=name pairs, for example [5=A, 9=].
        log.debug("kickDialog open shownDevices=${devices.map { "${it.id}=${it.name}" }}")

        // Writing _state directly replaces any earlier state each time the view is created, so
        // selections made before a view recreation come back unselected.
        viewModel._state.value = AuthDeviceLimitUiState(
            rows = devices.map {
                AuthDeviceLimitRow(
                    label = it.name,
                    id = it.id,
                    selected = false,
                )
            }
        )

        (binding.view3 as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (binding.view3 as RecyclerView).adapter = deviceAdapter

        (binding.view1 as TextButton).setOnClickAction { DismissOrSubmitTask(this, 1).execute() }
        (binding.view2 as TextButton).setOnClickAction { dismiss() }

        // Both coroutines run in the view lifecycle scope, so they are cancelled when the view is
        // destroyed and relaunched with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each state emission replaces the adapter's list with the current rows, including
            // their selected flags.
            viewModel.state.collect { state ->
                deviceAdapter.submitList(state.rows)
            }
        }
        // The sheet's state rendering (count, button, loading, errors; on a successful sign-out the
        // device-limit result for the auth sheet, then dismiss), while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            // This runs in its own coroutine so that it and the row collection above never wait on
            // each other.
            observeDeviceLimitState()
        }
    }

    companion object {
        /**
         * The tag is set on the shared logger just before the dialog's debug line.
         */
        private const val LOG_TAG = "AuthAudit"
    }
}

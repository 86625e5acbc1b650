/*
 * Shows a full-width bottom sheet that lists voucher admin items taken from the activity-scoped
 * TestModeViewModel. The view binding is created in onCreateView, configured in onViewCreated and
 * cleared in onDestroyView, so updateUi may only run while the view exists. Two LiveData observers
 * both call updateUi. It reads both current values and picks one of three states: busy, empty or
 * list.
 */
package app.email

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter2
import extensions.setGone
import extensions.setVisible
import app.dialogs2.BottomSheetShowListener
import app.testmode3.TestModeViewModel
import app.ui.binding.VoucherAdminBinding
import com.belmevex.heyjapan.R
import billing.VoucherAdminItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VoucherAdminFragment : BottomSheetDialogFragment() {
    private var binding: VoucherAdminBinding? = null
    /**
     * Scoped to the host activity, so this sheet shares sync state and items with the activity and
     * with other fragments that use the same view model.
     */
    private val viewModel: TestModeViewModel by activityViewModels()
    /**
     * Created once per fragment instance, so it survives view recreation and is attached again to
     * the new RecyclerView in onViewCreated.
     */
    private val adapter = MultiTypeAdapter2(::onItemClick)

    override fun getTheme() = R.style.FullWidthBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener is set before the dialog is returned, so it is in place when the sheet
        // first appears.
        dialog.setOnShowListener(BottomSheetShowListener(22))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return VoucherAdminBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The `!!` reads in onViewCreated and updateUi rely on binding being non-null only between
        // onCreateView and this point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        with(binding) {
            contentView.layoutManager = LinearLayoutManager(requireContext())
            contentView.adapter = adapter
            firstView.setOnCloseClickListener { dismiss() }
        }
        // Both observers ignore the emitted value and recompute from both sources, so a change to
        // either one redraws the whole sheet.
        viewModel.lastSync.observe(viewLifecycleOwner) {
            updateUi()
        }
        viewModel.voucherItems.observe(viewLifecycleOwner) {
            updateUi()
        }
    }

    private fun onItemClick(item: VoucherAdminItem) {
    }

    private fun updateUi() {
        val binding = binding!!
        with(viewModel) {
            // Only an exact true counts as busy; null or false fall through. For example, lastSync
            // true with five items shows only secondView.
            val busy = lastSync.value == true
            val items = voucherItems.value.orEmpty()
            if (busy) {
                binding.secondView.setVisible()
                binding.titleView.setGone()
                binding.contentView.setGone()
            } else {
                binding.secondView.setGone()
                if (items.isEmpty()) {
                    binding.titleView.setVisible()
                    binding.contentView.setGone()
                } else {
                    binding.titleView.setGone()
                    binding.contentView.setVisible()
                    // The list is submitted only when it is shown, so an empty or busy state
                    // leaves the adapter's previous list untouched.
                    adapter.submitList(items)
                }
            }
        }
    }

}

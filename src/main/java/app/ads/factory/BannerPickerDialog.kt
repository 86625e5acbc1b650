/*
 * Shows a bottom sheet with one button for each of four banner placements; each button opens a
 * single-choice dialog of slide counts from 0 to 5. Picking a count saves it through the view
 * model for that placement at once, so both the close and the save-changes buttons only dismiss
 * the sheet. When the view is created, the sheet loads the repository's fake banner counts into
 * the view model. The checked item in each chooser comes from the view model's current state.
 */
package app.ads.factory

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.enums.compat.SaleRepositoryImpl
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.sale2.BannerPlacement
import app.sale2.FakeBannerCounts
import app.ui.binding.DialogBannerPickerBinding
import sale.OfferViewModel

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class BannerPickerDialog : Hilt_BannerPickerDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! calls in onViewCreated
     * rely on that order.
     */
    @JvmField
    var binding: DialogBannerPickerBinding? = null

    private val viewModel: OfferViewModel by viewModels()

    override fun getTheme(): Int = 2132017548

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the superclass returns anything other than a
        // BottomSheetDialog.
        val dialog: Dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogBannerPickerBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that view references are dropped while the fragment outlives its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.btnClose.setOnClickAction { dismiss() }
        binding!!.btnTop1.applyStyle { showBannerChooser(BannerPlacement.TOP_1) }
        binding!!.btnTop2.applyStyle { showBannerChooser(BannerPlacement.TOP_2) }
        binding!!.btnTop4.applyStyle { showBannerChooser(BannerPlacement.TOP_4) }
        binding!!.btnTop5.applyStyle { showBannerChooser(BannerPlacement.TOP_5) }
        binding!!.btnSaveChanges.applyStyle { dismiss() }
        // Tied to the view lifecycle with an empty body; showBannerChooser reads state.value
        // directly instead.
        viewModel.state.observe(viewLifecycleOwner) { }
        // Throws ClassCastException unless the repository is a SaleRepositoryImpl.
        viewModel.fakeBanners.value = (viewModel.config.repository as SaleRepositoryImpl).getFakeBanners()
    }

    fun showBannerChooser(placement: BannerPlacement) {
        // Slot values equal their indexes, so a stored count of 3 checks item 3.
        val slots = (0..5).toList()
        val labels = slots.map { formatSlideLabel(it) }.toTypedArray()
        // With no state yet, the count falls back to 0 and the first item is checked. A count
        // outside 0..5 gives indexOf -1, so no item is checked.
        val current = viewModel.state.value?.countFor(placement) ?: 0
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(placement.title)
            .apply {
                // The chosen index maps back to a count, which is saved before the chooser closes.
                setSingleChoiceItems(labels, slots.indexOf(current)) { dialog, which ->
                    val count = slots[which]
                    viewModel.saveBanners(placement, count)
                    dialog.dismiss()
                }
                show()
            }
    }

    /**
     * The when expressions here and in title must cover every placement, so a new enum value needs
     * a branch in both.
     */
    private fun FakeBannerCounts.countFor(placement: BannerPlacement): Int = when (placement) {
        BannerPlacement.TOP_1 -> top1
        BannerPlacement.TOP_2 -> top2
        BannerPlacement.TOP_4 -> top4
        BannerPlacement.TOP_5 -> top5
    }

    private val BannerPlacement.title: String
        get() = when (this) {
            BannerPlacement.TOP_1 -> "Top 1 — Banner trang chủ"
            BannerPlacement.TOP_2 -> "Top 2 — Banner màn Tài khoản"
            BannerPlacement.TOP_4 -> "Top 4 — Header màn mua Premium"
            BannerPlacement.TOP_5 -> "Top 5 — Banner tab Chữ cái"
        }

    companion object {
        /**
         * For example, 3 gives "3 slide", while 0 or less gives the real-data label.
         */
        @JvmStatic
        fun formatSlideLabel(count: Int): String = if (count > 0) "$count slide" else "Dùng data thật"
    }
}

/*
 * Shows a bottom sheet of radio rows for either the check or the redeem scenarios, with the stored
 * scenario pre-checked, and saves the row the user taps. The view is inflated in onCreateView and
 * released in onDestroyView. onViewCreated makes sure the shared view model has published its
 * settings, chooses the kind, builds the labels and passes them to showOptions. showOptions builds
 * the rows and attaches ScenarioRadioListener, which calls the view model setter and dismisses the
 * sheet.
 */
package voucher2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import app.dialogs2.BottomSheetShowListener
import app.auth3.RecheckDebugInfo
import app.auth3.RedeemScenario
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.VoucherResultDialogBottomSheetBinding
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.util5.AppUtils

/**
 * Popup chọn scenario — a radio group in a bottom sheet.
 * The `kind` argument picks what is shown:
 *   - `VoucherKind.CHECK`  → check scenarios.
 *   - `VoucherKind.REDEEM` → redeem scenarios.
 * Each radio row's `tag` holds the row index; on `setOnCheckedChangeListener` we
 * resolve the checked radio → its tag → call the chosen callback, which persists
 * the new scenario via [VoucherRedeemViewModel].
 */
internal class VoucherResultDialog : BottomSheetDialogFragment() {
    override fun getTheme(): Int {
        return R.style.TDG_VoucherResultDialog
    }

    private var _binding: VoucherResultDialogBottomSheetBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because the backing field is only
     * set between those two calls.
     */
    private val binding get() = _binding!!

    /**
     * The view model is scoped to the host activity, so the screen that opened the sheet sees the
     * settings saved here.
     */
    private val vm: VoucherRedeemViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = VoucherResultDialogBottomSheetBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it holding on to
        // destroyed views.
        _binding = null
    }

    /**
     * One screen for both kinds — reads the kind from arguments (CHECK when missing or
     * unknown), populates rows with the right labels, and persists the picked scenario
     * via [VoucherRedeemViewModel].
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The padding is captured once, outside the listener, so repeated inset passes do not
        // stack: a padding of 16 plus a 48 nav bar gives 64 every time, not 112.
        val paddingBottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            // The navigation bar inset is added to the layout's own bottom padding.
            v.updatePadding(bottom = paddingBottom + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        // The settings are loaded only if nothing has been published yet; loadCheckState sets the
        // LiveData value directly, so the value is normally available on the next line.
        if (vm.checkResult.value == null) {
            vm.loadCheckState()
        }
        val cur = vm.checkResult.value ?: return
        // The kind name must match an enum name exactly: "REDEEM" gives REDEEM, while "redeem" or
        // a missing argument falls back to CHECK.
        val kind = arguments?.getString("kind")?.let { name ->
            VoucherKind.entries.firstOrNull { it.name == name }
        } ?: VoucherKind.CHECK
        when (kind) {
            VoucherKind.CHECK -> {
                showOptions(
                    title = "Kết quả kiểm mã",
                    options = RecheckDebugInfo.entries.map { s ->
                        when (s) {
                            RecheckDebugInfo.RULES -> "Theo luật (thế giới giả)"
                            RecheckDebugInfo.FREE_FULL -> "Miễn phí Trọn đời"
                            RecheckDebugInfo.FREE_12M -> "Miễn phí Trọn đời + 12 tháng"
                            RecheckDebugInfo.FREE_PLATINUM -> "Miễn phí Platinum 12 tháng"
                            RecheckDebugInfo.RAN_OUT -> "Hết lượt"
                            RecheckDebugInfo.EXPIRED -> "Hết hạn"
                            RecheckDebugInfo.EARLY -> "Chưa đến hạn dùng"
                            RecheckDebugInfo.ALREADY_USED -> "Tài khoản đã dùng"
                            RecheckDebugInfo.NOT_FOUND -> "Không tồn tại"
                            RecheckDebugInfo.NETWORK_ERROR -> "Mất mạng"
                        }
                    },
                    selected = cur.checkScenario.ordinal,
                    onSelected = { idx ->
                        vm.setCheckScenario(RecheckDebugInfo.Companion.mapByIndex(idx)!!)
                    },
                )
            }

            VoucherKind.REDEEM -> {
                showOptions(
                    title = "Kết quả kích hoạt",
                    options = RedeemScenario.entries.map { s ->
                        when (s) {
                            RedeemScenario.RULES -> "Theo luật (thế giới giả)"
                            RedeemScenario.SUCCESS -> "Thành công"
                            RedeemScenario.RAN_OUT -> "Hết lượt (người khác dùng lượt cuối)"
                            RedeemScenario.ALREADY_USED -> "Tài khoản đã dùng mã"
                            RedeemScenario.EXPIRED -> "Mã hết hạn"
                            RedeemScenario.ALREADY_OWNED -> "Tài khoản đã sở hữu gói"
                            RedeemScenario.NETWORK_ERROR -> "Mất mạng"
                            RedeemScenario.TIMEOUT_SUCCESS -> "Hết thời gian chờ nhưng đã ghi"
                            RedeemScenario.INTERNAL_ERROR -> "Lỗi lạ"
                            RedeemScenario.AUTH_UNAUTHORIZED -> "Phiên đăng nhập hết hạn (401)"
                        }
                    },
                    selected = cur.redeemScenario.ordinal,
                    onSelected = { idx ->
                        vm.setRedeemScenario(RedeemScenario.Companion.mapByIndex(idx)!!)
                    },
                )
            }
        }
    }

    private fun showOptions(
        title: String,
        options: List<String>,
        selected: Int,
        onSelected: (Int) -> Unit,
    ) {
        val ctx = requireContext()
        binding.secondView.text = title
        binding.firstView.run {
            // Clearing the group first means a rebuild does not add a second set of rows.
            removeAllViews()
            options.forEachIndexed { idx, label ->
                addView(
                    RadioButton(ctx).apply {
                        // RadioGroup tracks the checked button by id, so each row needs its own
                        // id.
                        id = View.generateViewId()
                        tag = idx
                        text = label
                        setTextAppearance(R.style.TextAppearance_FeatureCards_Body)
                        setTextColor(AppUtils.resolveThemeAttrData(R.attr.textSecondaryColor, ctx))
                        setButtonDrawable(R.drawable.md_radiobtn)
                        setPaddingRelative(resources.getDimensionPixelSize(R.dimen.spacing_m), 0, 0, 0)
                        minHeight = resources.getDimensionPixelSize(R.dimen.spacing_2xl)
                        // The stored scenario is checked while the rows are built, before the
                        // listener exists, so the initial check does not call onSelected or close
                        // the sheet.
                        isChecked = idx == selected
                    },
                    RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT,
                    ),
                )
            }
            // The listener is attached only after every row is added, so only the user's taps
            // reach it.
            setOnCheckedChangeListener(ScenarioRadioListener(onSelected, this@VoucherResultDialog))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(23))
        return dialog
    }
}

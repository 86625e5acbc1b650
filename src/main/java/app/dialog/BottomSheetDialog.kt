/*
 * Material bottom-sheet dialog with two modes chosen by requestCode. In mode 0 it belongs to a
 * BaseBottomSheetFragment and, on attach, lays its window out edge to edge under transparent
 * system bars, copying the host's light status bar setting, unless the fragment resizes for the
 * keyboard. In mode 1 the second constructor inflates an edit sheet for a FakeConfigEntry, binds
 * its views into owner, shows JSON values pretty-printed, pads the root for the keyboard and wires
 * the buttons. onStart then expands that sheet. owner holds the fragment in mode 0 and the binding
 * in mode 1.
 */
package app.dialog
import com.belmevex.heyjapan.R

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import app.config6.FakeConfigEntry
import app.events.persistence.GraphHelpers
import android.content.ClipData
import android.content.ClipboardManager
import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.FeatureCardsBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * [requestCode] 0: dialog của [BaseBottomSheetFragment] ([owner] là fragment);
 * 1: dialog sửa một [FakeConfigEntry] ([owner] là binding).
 */
public class BottomSheetDialog private constructor(
    context: Context,
    private val requestCode: Int,
    private var owner: Any?
) : com.google.android.material.bottomsheet.BottomSheetDialog(
    context,
    R.style.BottomSheetDialogTheme20
) {
    public companion object {
        /** Chỉ trả về JSON object hoặc array hợp lệ; còn lại trả null. */
        @JvmStatic
        public fun parseJson(s: String): JsonElement? =
            try {
                // Parse failures become null through the catch, and non-container results are
                // dropped. For example, "42" parses to a primitive and returns null, while "[1,2]"
                // returns the array.
                Gson().fromJson<JsonElement>(s, TypeToken.get(JsonElement::class.java))?.takeIf {
                    it is JsonObject || it is JsonArray
                }
            } catch (_: Exception) {
                null
            }
    }

    /** The view binding of a fake-config edit sheet (requestCode 1); read by its keyboard-inset listener. */
    public val binding: Any? get() = if (requestCode == 1) owner else null

    public constructor(
        bottomSheet: BaseBottomSheetFragment<*>,
        context: Context
    ) : this(context, 0, bottomSheet)

    /**
     * owner starts null and becomes the view binding only after every view is found; otherwise the
     * constructor throws.
     */
    public constructor(
        context: Context,
        entry: FakeConfigEntry,
        reloadSection: (String) -> Unit,
        editSection: () -> Unit
    ) : this(context, 1, null) {
        val realValue = entry.realValue
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_sheet, null, false)
        // missingId always names the view being looked up and advances after each successful
        // lookup, so the exception below reports the first missing one.
        var missingId = R.id.copy_real_button
        val copyRealButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.copy_real_button) as TextButton?
        if (copyRealButton != null) {
            missingId = R.id.edit_button
            val editButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.edit_button) as TextButton?
            if (editButton != null) {
                missingId = R.id.close_button
                val closeButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.close_button) as ImageButton?
                if (closeButton != null) {
                    missingId = R.id.btn1_grammar
                    val reloadButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.btn1_grammar) as TextButton?
                    if (reloadButton != null) {
                        missingId = R.id.value_edit
                        val valueEdit = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.value_edit) as EditText?
                        if (valueEdit != null) {
                            missingId = R.id.key_text
                            val keyText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.key_text) as TextView?
                            if (keyText != null) {
                                missingId = R.id.value_label
                                val valueLabel = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.value_label) as TextView?
                                if (valueLabel != null) {
                                    // The layout root must be a LinearButton; any other type
                                    // throws ClassCastException here.
                                    val root = view as LinearButton
                                    owner = FeatureCardsBinding(
                                        root,
                                        copyRealButton,
                                        editButton,
                                        closeButton,
                                        reloadButton,
                                        valueEdit,
                                        keyText,
                                        valueLabel
                                    )
                                    setContentView(root)
                                    window?.decorView?.let { decorView ->
                                        val baseInsets = root.paddingBottom
                                        ViewCompat.setOnApplyWindowInsetsListener(decorView) { v, insets ->
                                            // The keyboard height goes below the root's own
                                            // bottom padding.
                                            val kb = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                                            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, baseInsets + kb)
                                            ViewCompat.onApplyWindowInsets(v, insets)
                                        }
                                    }
                                    keyText.text = entry.key
                                    // The fake value is shown and edited when set; otherwise the
                                    // real value is.
                                    val json = entry.fakeValue ?: realValue
                                    // JSON objects and arrays are re-serialised with indentation;
                                    // any other text is shown unchanged.
                                    val formatted =
                                        parseJson(json)?.let {
                                            GsonBuilder().setPrettyPrinting().create().toJson(it)
                                        } ?: json
                                    valueEdit.setText(formatted)
                                    // Decided from the real value only. When it is not a JSON
                                    // object or array, typing never changes the save button's
                                    // enabled state.
                                    val isEditable = parseJson(realValue) != null
                                    // A JSON value can be saved only while the edited text is
                                    // still a JSON object or array.
                                    valueEdit.addTextChangedListener(object : TextWatcher {
                                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                                        override fun afterTextChanged(s: Editable?) {
                                            if (isEditable) reloadButton.isEnabled = parseJson(s?.toString().orEmpty()) != null
                                        }
                                    })
                                    // Save passes the edited text on; the other action drops the
                                    // fake. Both then close the dialog.
                                    reloadButton.setOnClick {
                                        reloadSection(valueEdit.text.toString())
                                        dismiss()
                                    }
                                    editButton.setOnClick {
                                        editSection()
                                        dismiss()
                                    }
                                    // Copies the real value, not the edited text, with the entry
                                    // key as the clip label, and leaves the dialog open.
                                    copyRealButton.setOnClick {
                                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        clipboard.setPrimaryClip(ClipData.newPlainText(entry.key, realValue))
                                    }
                                    closeButton.setOnClick { dismiss() }
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the full
        // package:type/name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (requestCode != 0) return
        // requestCode 0 is set only by the fragment constructor, so owner is the fragment here.
        val bottomSheet = owner as BaseBottomSheetFragment<*>
        val window = this.window ?: return
        if (bottomSheet.shouldResizeForKeyboard()) return
        // Together with fitInsetsTypes 0 (API 30+) and short-edge cutout mode (API 28+), this lets
        // the window extend under the system bars and display cutout.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        val attrs = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) attrs.fitInsetsTypes = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        window.attributes = attrs
        GraphHelpers.setLightStatusBar(window, false)
        // Color 0 is fully transparent, so content shows through both bars.
        window.statusBarColor = 0
        window.navigationBarColor = 0
        // Turning off contrast enforcement stops the system from drawing its own scrim behind the
        // transparent bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }
        // The window no longer fits insets, so the nav host is pushed down by the host activity's
        // status-bar inset, or by 0 when the host has none.
        findViewById<View>(R.id.nav_host_container01)?.let { navHost ->
            navHost.fitsSystemWindows = false
            val decor = bottomSheet.activity?.window?.decorView
            val statusBarHeight = if (decor != null) {
                ViewCompat.getRootWindowInsets(decor)?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
            } else {
                0
            }
            navHost.setPadding(0, statusBarHeight, 0, 0)
        }
        findViewById<View>(R.id.coordinator)?.let { sheet ->
            sheet.fitsSystemWindows = false
            sheet.setPadding(0, 0, 0, 0)
        }
        // Without a host activity window, the bar icon appearance is left as it is.
        val hostWindow = bottomSheet.activity?.window ?: return
        val decorView = hostWindow.decorView
        val hostController = WindowInsetsControllerCompat(hostWindow, decorView)
        val dialogController = WindowInsetsControllerCompat(window, window.decorView)

        // The dialog takes the host window's light-status-bar appearance, so the dialog follows the host
        // window's value.
        dialogController.isAppearanceLightStatusBars = hostController.isAppearanceLightStatusBars
        // Navigation bar icons turn dark when the resolved theme color is light. White has
        // luminance 1.0 > 0.5 and gives true; black gives false.
        dialogController.isAppearanceLightNavigationBars = (
            ColorUtils.calculateLuminance(
                AppUtils.resolveThemeAttrData(
                    R.attr.actionSheetOptionHighlightColor,
                    bottomSheet.requireContext()
                )
            ) > 0.5
        )
    }

    public override fun onStart() {
        super.onStart()
        if (requestCode != 1) return
        val window = this.window
        window?.run { setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) }
        // State 3 is BottomSheetBehavior.STATE_EXPANDED. The sheet opens fully and can be dragged,
        // but cannot be hidden by dragging.
        behavior.setState(3)
        behavior.isDraggable = true
        behavior.isHideable = false
    }
}

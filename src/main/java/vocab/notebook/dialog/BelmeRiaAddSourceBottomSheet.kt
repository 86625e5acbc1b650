/*
 * Fills in and wires a bottom sheet that offers two ways to add a source: a back button, a
 * clickable "pick existing" option, and a "new source" option that is dimmed, carries a visible
 * badge and ignores taps. createBinding inflates the layout and resolves every required child, and
 * onViewCreated then sets icons, texts, accessibility descriptions and listeners on the views held
 * by that binding. Both clickable targets use SheetClickListener, with index 0 for the back button
 * and 1 for "pick existing".
 */
package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.AddSourceBinding
import app.ui.binding.SourceOptionBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import app.dialog.BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint
import localization.AddSourceKind
import vocab.notebook.BelmeRiaStyles

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class BelmeRiaAddSourceBottomSheet : Hilt_BelmeRiaAddSourceBottomSheet<AddSourceBinding>() {

    override val screenName: String = "BelmeRiaAddSourceBottomSheet"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        BelmeRiaStyles.applyBorderedPadding(binding.root)

        binding.backButton.setOnClickListener(SheetClickListener(this, 0))

        val pickExisting = binding.pickExistingOption
        val kind = AddSourceKind.PICK_EXISTING
        (pickExisting.icon as ImageView).setImageResource(2131231941)
        (pickExisting.title as BelmeRiaLineBoxTextView).setText(R.string.belme_ria_line_box_text_view_0c97)
        (pickExisting.description as BelmeRiaLineBoxTextView).setText(R.string.belme_ria_line_box_text_view_0c96)
        val pickButton = pickExisting.optionButton as LinearButton
        // Title and description are joined with ". " so a screen reader announces both, as in
        // "Title. Description".
        pickButton.contentDescription =
            listOf(
                getString(R.string.belme_ria_line_box_text_view_0c97),
                getString(R.string.belme_ria_line_box_text_view_0c96)
            ).joinToString(". ")
        pickButton.setOnClickListener(SheetClickListener(this, 1))

        val newSource = binding.newSourceOption
        (newSource.icon as ImageView).setImageResource(2131231943)
        (newSource.title as BelmeRiaLineBoxTextView).setText(R.string.belme_ria_line_box_text_view_0c95)
        (newSource.description as BelmeRiaLineBoxTextView).setText(R.string.belme_ria_line_box_text_view)
        // The badge is set visible here, and its text is also appended to this option's
        // accessibility description below.
        val badge = newSource.badgeButton as TextButton
        badge.setText(R.string.badge)
        badge.visibility = View.VISIBLE
        // The "new source" option is shown dimmed and cannot be clicked.
        (newSource.actionButton as FrameButton).alpha = 0.5f
        (newSource.contentLayout as LinearLayout).alpha = 0.5f
        val newSourceButton = newSource.optionButton as LinearButton
        // With clicks and focus off and the foreground drawable cleared, the row neither reacts to
        // taps nor draws any press feedback over itself.
        newSourceButton.isClickable = false
        newSourceButton.isFocusable = false
        newSourceButton.foreground = null
        newSourceButton.contentDescription =
            listOf(
                getString(R.string.belme_ria_line_box_text_view_0c95),
                getString(R.string.belme_ria_line_box_text_view),
                getString(R.string.badge)
            ).joinToString(". ")
    }

    // Looks up every child the binding needs; the last id tried is reported when one is missing.
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): AddSourceBinding {
        val view = inflater.inflate(R.layout.bottom_sheet_belme_ria_add_source, group, false)
        // missingId always holds the id being looked up, so when a lookup fails the error names
        // that view.
        var missingId = R.id.back_button_0180
        run {
            // Each `?: return@run` leaves the block on the first missing view and falls through to
            // the throw below.
            val backButton = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            // A root that is not a LinearLayout fails here with a ClassCastException, not with the
            // missing-view error.
            val root = view as LinearLayout
            missingId = R.id.new_source_view
            val newSourceView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            val newSourceOption = SourceOptionBinding.bind(newSourceView)
            missingId = R.id.pick_existing_view
            val pickExistingView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            val pickExistingOption = SourceOptionBinding.bind(pickExistingView)
            missingId = 2131365519
            // This view is checked for presence only and is not stored in the binding.
            ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, missingId) ?: return@run
            // Returning from inside the inline run block returns from createBinding itself, so the
            // throw runs only after a failed lookup.
            return AddSourceBinding(root, backButton, newSourceOption, pickExistingOption)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

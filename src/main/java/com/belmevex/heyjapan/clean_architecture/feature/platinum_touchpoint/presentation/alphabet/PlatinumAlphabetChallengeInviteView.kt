/*
 * Creates a horizontal, vertically centred invite row with equal padding on all sides and a mascot
 * background, then inflates challenge_invite_view into itself. bindRoot fails at construction if
 * either required LineHeightTextView, tv_text_1 or tv_text_2, is missing. The binding is public,
 * so callers set the two texts through leadingView and trailingView.
 */
package com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.alphabet

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.SwitchableRootBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView

class PlatinumAlphabetChallengeInviteView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding: SwitchableRootBinding

    init {

        // Orientation, gravity, padding and background are set in code before inflation, so the
        // inflated children are laid out inside this row.
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The same space_16 pixel size is used for all four paddings.
        val padding = context.resources.getDimensionPixelSize(R.dimen.space_16)
        setPadding(padding, padding, padding, padding)
        setBackgroundResource(R.drawable.bg_mascot_online)
        // With no attachToRoot argument and this as the parent, the inflated children are added
        // directly to this row.
        LayoutInflater.from(context).inflate(R.layout.challenge_invite_view, this)
        binding = bindRoot()

    }

    private fun bindRoot(): SwitchableRootBinding {
        val rootView = this

        // Fast-fail prerequisites for root view
        // Root view requires a child with ID: tv_text_1
        val firstTextView: LineHeightTextView? =
            BindingHelpers.findChildViewById(this, R.id.tv_text_1) as LineHeightTextView?
        if (firstTextView == null) {
            // The message includes the missing view's resource name, so a layout without tv_text_1
            // fails at construction instead of at first use.
            throw NullPointerException(
                "Missing required view with ID: " + this.getResources().getResourceName(R.id.tv_text_1)
            )
        }

        // Fast-fail prerequisites for root view
        // Root view requires a child with ID: tv_text_2
        val secondTextView: LineHeightTextView? =
            BindingHelpers.findChildViewById(this, R.id.tv_text_2) as LineHeightTextView?
        if (secondTextView == null) {
            // The same fail-fast check is applied to tv_text_2, the view stored as trailingView.
            throw NullPointerException(
                "Missing required view with ID: " + this.getResources().getResourceName(R.id.tv_text_2)
            )
        }

        // Instantiate default binding object
        val binding = SwitchableRootBinding(rootView, firstTextView, secondTextView, 2)

        return binding
    }

}

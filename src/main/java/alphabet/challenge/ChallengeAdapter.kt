/*
 * Renders each KeyedState as a tile in a ListAdapter, which diffs submitted lists with the passed
 * callback. Each bind sets the tile's size from compact and its key text. It then sets a text
 * colour, a background and one of three badges by state. Holders are recycled, so every bind
 * resets the badges and content description before the state branch sets them again.
 */
package alphabet.challenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ItemAlphabetChallengeWordBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import platinum.challenge.Correct
import platinum.challenge.KeyedState
import platinum.challenge.Locked
import platinum.challenge.NeedsImprovement
import platinum.challenge.Tip

class ChallengeAdapter(diffCallback: DiffUtil.ItemCallback<KeyedState>) :
    ListAdapter<KeyedState, ItemViewHolder>(diffCallback) {

    /**
     * Read on each bind. Setting it does not notify the adapter, so rows already bound keep their
     * size until they are bound again.
     */
    var compact: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(
            ItemAlphabetChallengeWordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        val b = holder.binding
        val ctx = b.root.context
        val res = ctx.resources

        // In compact mode the key frame is sp_80 wide, otherwise sp_49.
        b.keyFrame.updateLayoutParams<ViewGroup.LayoutParams> {
            width = res.getDimensionPixelSize(
                if (compact) R.dimen.sp_80 else R.dimen.sp_49
            )
        }
        b.text.setTextStyle(
            if (compact) R.style.Text_Body_SemiBold_Caption else R.style.Text_Body_SemiBold_Small
        )
        b.text.text = item.key

        // This when has no else, so it compiles only while these four cases cover every KeyedState
        // subtype; a new state must be added here and below.
        b.text.setTextColor(AppUtils.resolveThemeAttrData(when (item) {
            is Correct -> R.attr.colorSurface
            is Locked -> R.attr.colorSurface
            is Tip -> R.attr.colorPrimary
            is NeedsImprovement -> R.attr.mastery07
        }, ctx))

        // View visibility
        b.iconAppleKnow.visibility = View.GONE
        // All three badge views start hidden so that a recycled holder shows only the badge chosen
        // for the current state.
        b.iconAppleKnowText.visibility = View.GONE
        b.iconAppleKnowFrame.visibility = View.GONE

        // Content description for TalkBack
        b.root.contentDescription = null

        when (item) {
            is Correct -> {
                // Correct and Locked share this background and differ only in their badge.
                b.root.setBackgroundResource(R.drawable.bg_box_g)
                b.iconAppleKnow.visibility = View.VISIBLE
                b.iconAppleKnow.setText(R.string.icon_apple_know)
                b.iconAppleKnow.setTextColor(AppUtils.resolveThemeAttrData(R.attr.colorSurface, ctx))
            }
            is Tip -> {
                b.root.setBackgroundResource(R.drawable.bg_box_tip)
                b.iconAppleKnowText.visibility = View.VISIBLE
                // Tip shows the item's own text in a text badge instead of an icon glyph.
                b.iconAppleKnowText.text = item.text
            }
            is NeedsImprovement -> {
                b.root.setBackgroundResource(R.drawable.bg_box_n)

                b.iconAppleKnow.visibility = View.VISIBLE
                b.iconAppleKnow.setText(R.string.icon_apple_know_0804)
                b.iconAppleKnow.setTextColor(AppUtils.resolveThemeAttrData(R.attr.mastery07, ctx))
            }
            is Locked -> {
                b.root.setBackgroundResource(R.drawable.bg_box_g)

                b.iconAppleKnowFrame.visibility = View.VISIBLE
                // TalkBack reads the key, then a middle dot, then a resource string, because the
                // locked frame has no text of its own.
                b.root.contentDescription = item.key + " \u00b7 " + ctx.getString(2131953667)
            }
        }
    }
}

package alphabet.challenge

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAlphabetChallengeWordBinding

/** Row holder of [ChallengeAdapter]: one answer box, bound again on every bind. */
class ItemViewHolder(
    @JvmField val binding: ItemAlphabetChallengeWordBinding,
) : RecyclerView.ViewHolder(binding.root)

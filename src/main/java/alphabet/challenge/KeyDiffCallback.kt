/*
 * Treats two KeyedState items as the same row when their keys match and as unchanged only when
 * they are equal. So a key whose state changes is redrawn in place.
 */
package alphabet.challenge

import androidx.recyclerview.widget.DiffUtil
import platinum.challenge.KeyedState

object KeyDiffCallback : DiffUtil.ItemCallback<KeyedState>() {
    override fun areItemsTheSame(oldItem: KeyedState, newItem: KeyedState): Boolean =
        oldItem.key == newItem.key
    override fun areContentsTheSame(oldItem: KeyedState, newItem: KeyedState): Boolean =
        oldItem == newItem
}

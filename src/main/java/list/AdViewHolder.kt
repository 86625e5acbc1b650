package list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.ManualListItem
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The rows of the Platinum pronunciation list: each sentence with its place and score, a lock on
 * the rows behind Platinum. A tap reports the row and its adapter position to [onItemClick].
 */
class AdViewHolder(
    private val onItemClick: (ManualListItem, Int) -> Unit,
) : ListAdapter<ManualListItem, AdViewHolder.RowHolder>(DIFF) {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val orderText: TextView = view.findViewById(R.id.platinum_pron_row_order)
        val sentenceText: TextView = view.findViewById(R.id.platinum_pron_row_text)
        val scoreText: TextView = view.findViewById(R.id.platinum_pron_row_score)
        val lockIcon: ImageView = view.findViewById(R.id.platinum_pron_row_lock)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_platinum_pron_manual_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        holder.orderText.text = item.order.toString()
        holder.sentenceText.text = item.text
        holder.scoreText.text = item.score.toString()
        holder.lockIcon.visibility = if (item.isLocked) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onItemClick(getItem(at), at)
        }
    }

    /** Shows [items], returning once the list has been applied; a newer call supersedes this one. */
    suspend fun submitData(items: List<ManualListItem>) {
        suspendCancellableCoroutine { cont -> submitList(items) { if (cont.isActive) cont.resume(Unit) } }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ManualListItem>() {
            override fun areItemsTheSame(oldItem: ManualListItem, newItem: ManualListItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ManualListItem, newItem: ManualListItem) = oldItem == newItem
        }
    }
}

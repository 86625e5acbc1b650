package app.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gamification.share.ShareTarget
import com.belmevex.heyjapan.R

/**
 * Grid of share targets: each cell shows the target's icon and label. [labelOf] and [iconOf] let
 * the caller show the installed messages app; a null icon falls back to the target's own icon.
 */
class ShareTargetAdapter(
    private val items: List<ShareTarget>,
    private val labelOf: (ShareTarget) -> CharSequence,
    private val iconOf: (ShareTarget) -> Drawable?,
    private val onClick: (ShareTarget) -> Unit,
) : RecyclerView.Adapter<ShareTargetAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val label: TextView = view.findViewById(R.id.label)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_share_target, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val target = items[position]
        val icon = iconOf(target)
        if (icon != null) holder.icon.setImageDrawable(icon) else holder.icon.setImageResource(target.iconRes)
        holder.label.text = labelOf(target)
        holder.itemView.setOnClickListener { onClick(target) }
    }
}

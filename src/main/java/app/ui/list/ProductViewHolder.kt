/*
 * Holds the seven card views that ProductListAdapter fills, looked up once when the holder is
 * created.
 */
package app.ui.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Every id must exist in the inflated layout, because the non-null property types make a missing
 * view fail at construction.
 */
class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val imageView: ImageView = itemView.findViewById(R.id.imageView)
    val premiumButton: TextButton = itemView.findViewById(R.id.btnPremium)
    val progressButton: TextButton = itemView.findViewById(R.id.btnProgress)
    val nameButton: TextButton = itemView.findViewById(R.id.btnTitle)
    val subtitleView: TextView = itemView.findViewById(R.id.tvSubtitle)
    val badgeButton: TextButton = itemView.findViewById(R.id.btnBadge)
    val priceView: TextView = itemView.findViewById(R.id.tvPrice)
}

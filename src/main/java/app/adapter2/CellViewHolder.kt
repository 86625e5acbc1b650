/*
 * Holds the views of one character cell and restyles them for selection. updateSelection reads
 * theme colors from the item's context on each call, puts a rounded outline in the button's
 * foreground when its argument is true, and takes the text color from the selected property, so
 * callers set selected before calling it.
 */
package app.adapter2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util5.AppUtils
import app.util6.DataUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton

class CellViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    val frameButton: FrameButton = view.findViewById(R.id.cardView)
    val titleView: TextView = view.findViewById(R.id.txt_name)
    val subtitleView: TextView = view.findViewById(R.id.txt_priority)
    val statusView: TextView = view.findViewById(R.id.txt_status)
    val dividerView: View = view.findViewById(R.id.view1)
    /**
     * The title's parent layout; the adapter changes its top and bottom padding.
     */
    val contentView = titleView.getParent() as View

    fun updateSelection(isSelected: Boolean) {
        val context = itemView.getContext()

        var textColor = AppUtils.resolveThemeAttrData(com.belmevex.heyjapan.R.attr.colorItemHeyJapan, context)
        val selectionTextColor = AppUtils.resolveThemeAttrData(com.belmevex.heyjapan.R.attr.colorNoteTextHeyJapan, context)

        val selectionColor = AppUtils.resolveThemeAttrData(com.belmevex.heyjapan.R.attr.colorPrimary, context)
        val radiusBr = DataUtils.sdpToPixels(5, context)

        // Passing false clears the foreground, which also removes an outline set on an earlier
        // bind of this recycled holder.
        val selectionDrawable = if (isSelected) {
            android.support.v4.media.session.ShapeBackgrounds.rectangle(
                context,
                null,
                null,
                selectionColor,
                null,
                DataUtils.sdpToPixels(1, context),
                radiusBr,
                null,
                null,
                null,
                null,
                null,
                3990
            )
        } else {
            null
        }

        frameButton.foreground = selectionDrawable
        textColor= if(selected){
            selectionTextColor
        }else{
            textColor
        }

        titleView.setTextColor(textColor)
        subtitleView.setTextColor(textColor)
        statusView.setTextColor(textColor)
    }

    /**
     * The adapter sets this from the cell's completion flag before it calls updateSelection.
     */
    var selected: Boolean = false
}

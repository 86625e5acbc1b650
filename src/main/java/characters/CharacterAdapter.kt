package characters

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.progress2.TestWritingCharacter

/**
 * The character strip of the test writing screen (TestWritingActivity): one cell per character of
 * the selected word, the selected one in bold. A tap hands the cell's position to [onSelect]; the
 * screen passes it to the view model, whose state comes back through [setData].
 */
class CharacterAdapter(private val onSelect: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The characters shown now. */
    var characters: List<TestWritingCharacter> = emptyList()
        private set

    /** The position shown as selected; -1 when none is. */
    var selectedIndex: Int = -1
        private set

    /** Replaces the characters and the selection and redraws the strip. */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(characters: List<TestWritingCharacter>, selectedIndex: Int) {
        this.characters = characters
        this.selectedIndex = selectedIndex
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = characters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val text = TextView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(pad, pad, pad, pad)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        }
        val holder = object : RecyclerView.ViewHolder(text) {}
        text.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onSelect(position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        val selected = position == selectedIndex
        view.text = characters[position].text
        view.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        view.isActivated = selected
    }
}

package characters

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.progress2.TestWritingCharacter

/**
 * The character row of TestWritingActivity: one cell per character of the selected word, the
 * selected one activated, those without stroke data dimmed; a tap hands the cell's index to
 * [onSelect] (the view model's selectStroke). Written from its caller.
 */
class CharacterAdapter(private val onSelect: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var characters: List<TestWritingCharacter> = emptyList()
        private set

    var selectedIndex: Int = -1
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setData(characters: List<TestWritingCharacter>, selectedIndex: Int) {
        this.characters = characters
        this.selectedIndex = selectedIndex
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = characters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
        val text = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(pad, pad, pad, pad)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
        }
        val holder = object : RecyclerView.ViewHolder(text) {}
        text.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onSelect(pos)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        val character = characters[position]
        view.text = character.text
        view.isActivated = position == selectedIndex
        view.alpha = if (character.svg == null) 0.4f else 1.0f
    }
}

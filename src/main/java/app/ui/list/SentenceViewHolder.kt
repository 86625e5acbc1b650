/*
 * Holds the five views of one choice row, looked up by id once when the holder is built so binding
 * can reuse them. Because the fields are non-null, a layout missing any of these ids fails when
 * the holder is built.
 */
package app.ui.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

class SentenceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title_view)
    val sentenceView: JapaneseSentenceView = view.findViewById(R.id.sentence_view)
    val subtitleView: TextView = view.findViewById(R.id.subtitle_view)
    val divider: View = view.findViewById(R.id.divider)
    val detailView: TextView = view.findViewById(R.id.detail_view)
}

package scorecard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lesson.detail.CardOptions
import app.platinum.pron.ContentItem
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import databinding.IncludePlatinumSentenceHeaderBinding
import reminders.ReminderManager

/**
 * Draws the Platinum sentence detail's content: the sentence and its score in [header], the sound
 * cards and the word rows in the screen's two lists. Taps run the screen's [callbacks] (the
 * sentence-detail form of ReminderManager): the sentence opens its furigana touchpoint, the
 * header's buttons play the sentence and open the recording touchpoint, a word row plays the word
 * and a long press opens the word's furigana touchpoint.
 */
@Suppress("UNCHECKED_CAST")
class ScoreCardStyle(
    private val header: IncludePlatinumSentenceHeaderBinding,
    private val activity: PlatinumTouchpointSentenceDetailActivity,
    private val callbacks: ReminderManager,
    private val options: CardOptions,
) {

    fun bindData(detail: ContentItem) {
        val render = detail.render
        val sentence = render.header.sentence
        val texts = activity.viewModel.currentDetail
        header.tvHeaderSentence.text = sentence
        header.tvHeaderScore.text = render.header.score.toString()
        header.tvHeaderSentence.setOnClickListener {
            (callbacks.directory as (String) -> Unit).invoke(sentence)
        }
        header.ivFunctionOne.setOnClickListener {
            (callbacks.resolver as (String, String) -> Unit).invoke(sentence, texts?.furigana.orEmpty())
        }
        header.ivFunctionThree.setOnClickListener {
            (callbacks.provider as (String, String) -> Unit).invoke(sentence, texts?.ipa.orEmpty())
        }

        // A sound card shows the sound and its explanation, with its tip when the options ask for it.
        val cards = render.content.soundCards.map { card ->
            val item = card.item
            val body = if (options.showTips && item.tip.isNotBlank()) item.description + "\n" + item.tip else item.description
            item.jp to body
        }
        setUp(activity.binding.recyclerTwo, RowsAdapter(cards, null, null))

        val words = render.content.pitch?.words.orEmpty()
        setUp(
            activity.binding.recyclerManual,
            RowsAdapter(
                words.map { it.surface to it.text },
                { index -> (callbacks.updater as (String, String) -> Unit).invoke(words[index].surface, words[index].text) },
                { index -> (callbacks.store as (String) -> Unit).invoke(words[index].surface) },
            ),
        )
    }

    private fun setUp(list: RecyclerView, adapter: RowsAdapter) {
        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(activity)
        if (options.style == ActionListener.BORDERED && list.itemDecorationCount == 0) {
            list.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }
        list.adapter = adapter
    }

    /** Two-line rows (title, text); [onClick] and [onLongClick] get the row's index. */
    private class RowsAdapter(
        private val rows: List<Pair<String, String>>,
        private val onClick: ((Int) -> Unit)?,
        private val onLongClick: ((Int) -> Unit)?,
    ) : RecyclerView.Adapter<RowsAdapter.Row>() {

        class Row(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(android.R.id.text1)
            val text: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
            Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: Row, position: Int) {
            holder.title.text = rows[position].first
            holder.text.text = rows[position].second
            holder.itemView.setOnClickListener(onClick?.let { click -> View.OnClickListener { click(holder.bindingAdapterPosition) } })
            holder.itemView.setOnLongClickListener(
                onLongClick?.let { press -> View.OnLongClickListener { press(holder.bindingAdapterPosition); true } },
            )
        }
    }
}

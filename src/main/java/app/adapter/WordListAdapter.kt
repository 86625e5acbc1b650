/*
 * Shows notebook vocabulary words plus an optional loading footer in a RecyclerView, diffing
 * updates with ItemDiffCallback2 type 11. Word rows are inflated and checked child by child, then
 * bound from the word's fields; the footer toggles its views by LoadState. When the diff reports
 * only a favorite change, the payload bind redraws just the favorite button through bindFavorite,
 * which the full bind also calls. Clicks and button actions go to small command objects built with
 * this adapter and the word.
 */
package app.adapter
import com.belmevex.heyjapan.R

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ToolbarBinding
import app.settings.FrameBindingHolder as FooterViewHolder
import app.ui.binding.VocabScreenBinding
import theme.ThemeAttrs.resolveThemeAttrData
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryTagView
import vocab.notebook.NotebookRowSource
import vocab.notebook.ui.BelmeRiaFragment7 as BelmeRiaScreenListener
import belmeria.LoadState
import syrevel.BelmeRiaWord

/**
 * The unchecked cast lets the shared Any-typed callback serve this list; type 11 casts items to
 * GameScreenCallbacks in areContentsTheSame.
 */
class WordListAdapter(
    val listener: BelmeRiaScreenListener
) : ListAdapter<GameScreenCallbacks, RecyclerView.ViewHolder>(
    ItemDiffCallback2.CALLBACK_11 as DiffUtil.ItemCallback<GameScreenCallbacks>
),
    NotebookRowSource {

    /**
     * Returns null for an index outside the list and for the footer, so callers may pass any
     * position, e.g. one past the end.
     */
    override fun wordAt(position: Int): BelmeRiaWord? =
        if (position in 0 until itemCount) (getItem(position) as? WordItem3)?.word else null

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is WordItem3) VIEW_TYPE_WORD else VIEW_TYPE_FOOTER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_WORD -> {
                val view = inflater.inflate(R.layout.item_word_list, parent, false)
                // Tracks the view id reported when a required child is missing
                var missingId = R.id.left_button
                val audioButton = BindingHelpers.findChildViewById(view, R.id.left_button) as ImageButton?
                if (audioButton != null) {
                    missingId = R.id.right_button
                    val favoriteButton = BindingHelpers.findChildViewById(view, R.id.right_button) as ImageButton?
                    if (favoriteButton != null) {
                        // The layout's root must be a LinearLayout, or this cast throws
                        // ClassCastException.
                        val rootView = view as LinearLayout
                        missingId = R.id.memory_tag_view
                        val memoryTagView = BindingHelpers.findChildViewById(view, R.id.memory_tag_view) as BelmeRiaMemoryTagView?
                        if (memoryTagView != null) {
                            missingId = R.id.meaning_view
                            val meaningView = BindingHelpers.findChildViewById(view, R.id.meaning_view) as BelmeRiaLineBoxTextView?
                            if (meaningView != null) {
                                missingId = R.id.kana_view
                                val kanaView = BindingHelpers.findChildViewById(view, R.id.kana_view) as BelmeRiaLineBoxTextView?
                                if (kanaView != null) {
                                    missingId = R.id.word_view
                                    val wordView = BindingHelpers.findChildViewById(view, R.id.word_view) as BelmeRiaLineBoxTextView?
                                    if (wordView != null) {
                                        return NotebookWordViewHolder(
                                            VocabScreenBinding(
                                                rootView,
                                                audioButton,
                                                favoriteButton,
                                                memoryTagView,
                                                meaningView,
                                                kanaView,
                                                wordView,
                                                6
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; the message gives the resource name of
                // that id.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> FooterViewHolder(ToolbarBinding.inflateLoadingLineBox(inflater, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is WordItem3 -> {
                val b = (holder as NotebookWordViewHolder).binding
                val word = item.word
                // The binding's generic fields are read with the roles these casts give them:
                // secondTextView for the word, textView for the kana, trailingView for the
                // meaning, imageView for the memory tag and leadingView for the audio button.
                val wordView = b.secondTextView as BelmeRiaLineBoxTextView
                val audioButton = b.leadingView as ImageButton
                wordView.text = word.word
                (b.textView as BelmeRiaLineBoxTextView).text = word.wordKana
                val meaningView = b.trailingView as BelmeRiaLineBoxTextView
                meaningView.text = word.meaning
                // A blank meaning hides its view instead of leaving an empty line.
                meaningView.isVisible = word.meaning.isNotBlank()
                (b.imageView as BelmeRiaMemoryTagView).setLabel(word.memoryLabel)
                // The audio button is hidden when the word's audio URL is null or blank.
                audioButton.isVisible = !word.audioUrl.isNullOrBlank()
                audioButton.applyStyle(WordActionCommand(this, word, 0))
                val rootView = b.rootView as LinearLayout
                rootView.setOnClickListener(ClickActionHandler(13, this, word))
                bindFavorite(b, word)
            }

            is FooterItem2 -> {
                val b = (holder as FooterViewHolder).binding
                val state = item.state
                // Each state shows at most one of these three views.
                b.fourthView.isVisible = state == LoadState.END
                b.thirdView.isVisible = state == LoadState.LOADING
                b.secondView.isVisible = state == LoadState.LOAD_MORE_ERROR
                (b.firstView as TextButton).applyStyle(MultiActionHandler(this, 5))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val item = getItem(position)
        // Only a favorite-only change, signalled by type 11's getChangePayload, takes the short
        // path. Every other case, including an empty payload list, goes to super, which runs the
        // full two-argument bind.
        if (holder is NotebookWordViewHolder && item is WordItem3 && payloads.contains("payload_favorite")) {
            bindFavorite(holder.binding, item.word)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Both the full bind and the payload bind call this, so anything that depends on isFavorite
     * must be set here to stay correct after a partial rebind.
     */
    fun bindFavorite(binding: VocabScreenBinding, word: BelmeRiaWord) {
        val context = (binding.rootView as LinearLayout).context
        val favoriteView = binding.buttonView as ImageButton
        val isFavorite = word.isFavorite
        favoriteView.setImageResource(
            if (isFavorite) R.drawable.ic_favorited else R.drawable.ic_favorite
        )
        // The tint is resolved from a theme attribute against the row's context: primary when
        // favorited, fg_light otherwise.
        favoriteView.imageTintList = ColorStateList.valueOf(
            resolveThemeAttrData(
                if (isFavorite) R.attr.primary else R.attr.fg_light,
                context
            )
        )
        favoriteView.contentDescription = context.getString(
            if (isFavorite) R.string.favorited else R.string.favorite
        )
        // The click action is rebuilt with the current word on every call, including payload
        // binds.
        favoriteView.applyStyle(WordActionCommand(this, word, 1))
    }

    companion object {
        /**
         * Word rows and the footer are the two view types; any item that is not a WordItem3 gets
         * the footer type.
         */
        private const val VIEW_TYPE_WORD = 0
        private const val VIEW_TYPE_FOOTER = 1
    }
}

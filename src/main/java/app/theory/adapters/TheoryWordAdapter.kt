/*
 * Renders words as rows showing the word, its meaning, an expandable first example and a favourite
 * marker. ListAdapter diffs submitted lists with the word item callback, and each inflated row is
 * bound by looking up every child view and failing at once if one is missing. Binding reads
 * display settings from the holder, expansion state from a set of row ids, and favourites from a
 * map keyed by word text; tapping the expand button toggles the row's id in that set and redraws
 * just that row. Changing favoriteWords redraws nothing by itself.
 */
package app.theory.adapters

import app.analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord
import app.ui.binding.ExerciseBinding
import extensions.setGone
import extensions.setVisible
import app.theory2.TheoryActivityHelper
import app.model2.SettingDisplay
import themes.getThemeColor
import app.theory.Word
import java.util.LinkedHashSet

class TheoryWordAdapter(
    val listener: TheoryActivityHelper,
    val analytics: AnalyticsTracker,
    val settingDisplay: SettingDisplay
) : ListAdapter<Word, TheoryWordViewHolder>(
    // The word callback: the grammar one casts every row to Grammar.
    ItemDiffCallback.wordDiffCallback as DiffUtil.ItemCallback<Word>
) {
    /**
     * Keyed by word text rather than by id; null is treated like an empty map. Assigning it does
     * not notify, so callers must refresh rows afterwards.
     */
    var favoriteWords: Map<String, TheoryFavoriteWord>? = null

    // Row ids whose example section is expanded
    val expandedWords = LinkedHashSet<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TheoryWordViewHolder {
        // The row's root has to be a LinearButton, since it is cast to one for the binding.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_view_theory_word, parent, false)

        // Same failure a generated binding reports for a missing child view
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every child is required: the first one not found throws with its resource name, so the
        // layout and this list must change together.
        val binding = ExerciseBinding(
            view as LinearButton,
            ViewBindings.findChildViewById<ImageButton>(view, 2131362326) ?: throw missingView(2131362326),
            ViewBindings.findChildViewById<ImageButton>(view, 2131362329) ?: throw missingView(2131362329),
            ViewBindings.findChildViewById<ImageButton>(view, 2131362400) ?: throw missingView(2131362400),
            ViewBindings.findChildViewById<ImageButton>(view, R.id.btn1_grammar) ?: throw missingView(R.id.btn1_grammar),
            ViewBindings.findChildViewById<ImageButton>(view, R.id.iv_previous) ?: throw missingView(R.id.iv_previous),
            ViewBindings.findChildViewById<ImageView>(view, 2131363421) ?: throw missingView(2131363421),
            ViewBindings.findChildViewById<LinearLayout>(view, 2131364117) ?: throw missingView(2131364117),
            ViewBindings.findChildViewById<LinearButton>(view, 2131364292) ?: throw missingView(2131364292),
            ViewBindings.findChildViewById<TextView>(view, 2131365795) ?: throw missingView(2131365795),
            ViewBindings.findChildViewById<TextView>(view, 2131365796) ?: throw missingView(2131365796),
            ViewBindings.findChildViewById<TextView>(view, 2131365798) ?: throw missingView(2131365798),
            ViewBindings.findChildViewById<TextView>(view, 2131365800) ?: throw missingView(2131365800),
            ViewBindings.findChildViewById<TextView>(view, R.id.meaning_view) ?: throw missingView(R.id.meaning_view),
            ViewBindings.findChildViewById<TextView>(view, 2131366014) ?: throw missingView(2131366014),
            ViewBindings.findChildViewById<HighlightTextView>(view, R.id.word_view) ?: throw missingView(R.id.word_view)
        )

        return TheoryWordViewHolder(this, binding, listener, settingDisplay)
    }

    override fun onBindViewHolder(holder: TheoryWordViewHolder, position: Int) {
        val word = getItem(position)
        // Read once so every check in this bind sees the same map.
        val favoriteWords = favoriteWords

        val binding = holder.binding
        val displaySetting = holder.imageVisible
        // Expansion state and the audio listener are reached through the holder's viewModel, not
        // through this adapter's fields.
        val adapter = holder.viewModel
        holder.item = word


        word.let { item ->
            val wordVn = item.word.orEmpty()
            val wordCn = item.wordKana.orEmpty()
            val wordAn = item.wordRomaji.orEmpty()
            val answerVn = item.mean.orEmpty()

            // Romaji is appended in parentheses and highlighted when the setting is on
            when {
                // Kanji and kana modes both show the word text rather than the kana, adding romaji
                // only when the romaji setting is on and romaji exists; e.g. word 水 with romaji
                // mizu gives "水  (mizu)" with "(mizu)" highlighted. Kana mode applies only when
                // kana is non-empty; otherwise the last branch shows romaji alone or falls back to
                // the word.
                displaySetting.kanji -> {
                    if (wordAn.isNotEmpty() && displaySetting.romaji) {
                        (binding.paywallView as HighlightTextView).setHighlightText(
                            "$wordVn  ($wordAn)",
                            listOf("($wordAn)")
                        )
                    } else {
                        (binding.paywallView as HighlightTextView).text = wordVn
                    }
                }

                displaySetting.kana && wordCn.isNotEmpty() -> {
                    if (wordAn.isNotEmpty() && displaySetting.romaji) {
                        (binding.paywallView as HighlightTextView).setHighlightText(
                            "$wordVn  ($wordAn)",
                            listOf("($wordAn)")
                        )
                    } else {
                        (binding.paywallView as HighlightTextView).text = wordVn
                    }
                }

                else -> {
                    if (displaySetting.romaji && wordAn.isNotEmpty()) {
                        (binding.paywallView as HighlightTextView).text = wordAn
                    } else {
                        (binding.paywallView as HighlightTextView).text = wordVn
                    }
                }
            }

            (binding.headerView as TextView).text = answerVn

            // Expansion is tracked by id, falling back to the word text; an empty key is never
            // treated as expanded.
            val rowId = item.id ?: wordVn
            val examples = item.examples
            val example = examples?.firstOrNull()

            // Only the first example is used, and it counts as content if any of its sentence,
            // romaji or meaning is non-blank.
            val hasContent = example?.content?.isNotBlank() == true || example?.contentRomaji?.isNotBlank() == true || example?.mean?.isNotBlank() == true
            val isExpanded = rowId.isNotEmpty() && adapter.expandedWords.contains(rowId)
            // A row whose id is in the set still stays collapsed when its example has nothing to
            // show.
            val shouldShowDetails = isExpanded && hasContent
            binding.titleText.visibility = if (shouldShowDetails) View.VISIBLE else View.GONE
            binding.contentLayout.visibility =
                if (shouldShowDetails) View.VISIBLE else View.GONE

            when {
                shouldShowDetails && example != null -> {
                    // Tags are stripped from example text before display, and the romaji and
                    // meaning lines are hidden when they are blank after stripping.
                    binding.footerText.text = example.content.orEmpty().stripHtml()

                    val romaji = example.contentRomaji.orEmpty().stripHtml()
                    binding.captionText.run {
                        text = romaji
                        isVisible = romaji.isNotBlank()
                    }

                    val subtitle = example.mean.orEmpty().stripHtml()
                    binding.subtitleText.run {
                        text = subtitle
                        isVisible = subtitle.isNotBlank()
                    }

                    val audioUrl = example.audio.orEmpty()
                    // The play button appears only for an expanded row with a non-blank audio URL;
                    // the listener captures this bind's word and URL, so a rebind replaces it.
                    if (audioUrl.isNotBlank()) {
                        binding.primaryView.setVisible()
                        binding.primaryView.setOnClickListener {
                            holder.viewModel.listener.onPlayAudioClicked(wordVn, audioUrl)
                        }
                    } else {
                        binding.primaryView.setGone()
                    }
                }
                else -> {
                    // Collapsed rows hide the play button so a recycled view doesn't keep one from
                    // an earlier row.
                    binding.primaryView.setGone()
                }
            }

            (binding.closeView as ImageButton).run {
                // The arrow points up whenever the id is in the set, even if the details stay
                // hidden for lack of content.
                rotation = if (isExpanded) 180f else 0f
                setOnClick {
                    if (hasContent) {
                        // remove returns false when the id was absent, so this single step
                        // toggles: present ids are removed and absent ones added.
                        if (!adapter.expandedWords.remove(rowId)) {
                            adapter.expandedWords.add(rowId)
                        }
                        // Rebinding only this row applies the new visibility and rotation; the
                        // position is read at tap time, so it follows the row if the list has
                        // shifted. Taps do nothing when the row has no content.
                        adapter.notifyItemChanged(holder.adapterPosition)
                    }
                }
            }

            // Favourite state, like the note, is looked up by word text, so two rows with the same
            // word share it.
            val isFavorite = favoriteWords?.containsKey(wordVn) == true
            if (isFavorite) {
                (binding.leftButton as ImageButton).setImageResource(R.drawable.ic_star_solid)
            } else {
                (binding.leftButton as ImageButton).setImageResource(R.drawable.ic_star_regular)
            }

            binding.primaryButton.context.apply {
                when {
                    isFavorite -> {
                        val note = favoriteWords?.get(wordVn)?.note.orEmpty()
                        // A favourite with a note shows the note in the primary colour; a
                        // favourite without one looks exactly like a non-favourite, with the
                        // default label, muted text and a disabled-tint icon.
                        if (note.isNotEmpty()) {
                            (binding.bottomView as TextView).text = note
                            (binding.bottomView as TextView).setTextAppearance(R.style.TextAppearance_GroupElementView)
                            // The colour is set after the text appearance so that any colour
                            // carried by the style doesn't replace it.
                            val textColor = getThemeColor(R.attr.primaryColor, this)
                            (binding.bottomView as TextView).setTextColor(textColor)
                            (binding.overlayView as ImageView).setColorFilter(getThemeColor(R.attr.primaryColor, this))
                        } else {
                            (binding.bottomView as TextView).text = getString(R.string.favorite)
                            (binding.bottomView as TextView).setTextAppearance(R.style.TextAppearance_GroupElementView)
                            val textColor = getThemeColor(R.attr.tertiaryColor, this)
                            (binding.bottomView as TextView).setTextColor(textColor)
                            (binding.overlayView as ImageView).setColorFilter(getThemeColor(R.attr.disabledIconColor, this))
                        }
                    }
                    else -> {
                        (binding.bottomView as TextView).text = getString(R.string.favorite)
                        (binding.bottomView as TextView).setTextAppearance(R.style.TextAppearance_GroupElementView)
                        val textColor = getThemeColor(R.attr.tertiaryColor, this)
                        (binding.bottomView as TextView).setTextColor(textColor)
                        (binding.overlayView as ImageView).setColorFilter(getThemeColor(R.attr.disabledIconColor, this))
                    }
                }
            }
        }
    }

    /**
     * Removes every <...> span and trims the result; e.g. " <b>neko</b> desu " becomes "neko
     * desu". A < with no closing > is kept.
     */
    private fun String.stripHtml(): String {
        return replace("<[^>]+>".toRegex(), "").trim()
    }
}

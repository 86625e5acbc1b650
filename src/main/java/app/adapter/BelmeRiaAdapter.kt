/*
 * Supplies the rows of the vocabulary-notebook dictionary list. It gives view type 1 to `Entry`
 * items and 0 to everything else. `onCreateViewHolder` builds a `DictionaryRowBinding` for type 1
 * by looking up each required child view in turn, and inflates a single line-box view otherwise.
 * `onBindViewHolder` only fills `Entry` rows, using the row's entry, hint and `AddState`. A tap on
 * the add button reaches the dispatcher through `AddCallback`, which carries the bound entry.
 */
package app.adapter

import com.belmevex.heyjapan.R
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks3.ActionCallback
import app.reminder.BelmeRiaCallbackDispatcher
import app.ui.binding.DictionaryRowBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import belmeria.AddState
import belmeria.NoteKind
import syrevel.BelmeRiaDictionaryEntry

/**
 * Adapter that backs the vocabulary-notebook dictionary RecyclerView.
 *
 * [Entry] items use the row layout (word, reading, meaning, note, status and an add button);
 * every other item is shown as a single line-box text view.
 *
 * On every bind of a row:
 * - the status text and icon switch colour, text and image when the word is already added;
 * - the add button switches between a flat and a gradient background, is hidden, shows a
 *   progress bar while adding and is only enabled while the word can be added.
 */
class BelmeRiaAdapter(
    val actions: BelmeRiaCallbackDispatcher,
    val pendingTextRes: Int,
    val noteTextRes: Int,
) : ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback2.CALLBACK_2) {

    /**
     * Adapts the dispatcher to the `ActionCallback` the add button expects, capturing the one
     * entry whose row was bound, so a click reports that entry and no other.
     */
    private class AddCallback(
        private val actions: BelmeRiaCallbackDispatcher,
        private val entry: BelmeRiaDictionaryEntry,
    ) : ActionCallback {

        override fun execute() {
            // The dispatcher is called as a function, so `BelmeRiaCallbackDispatcher` must provide
            // an `invoke` operator that takes a `BelmeRiaDictionaryEntry`.
            actions(entry)
        }
    }

    /**
     * Only `Entry` maps to 1; a `Footer` or any other item gets 0 and so the line-box layout.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Entry -> 1
        else     -> 0
    }

    /**
     * For type 1, each child is looked up in a fixed order, and the first one not found aborts
     * creation. Any other type inflates the second layout and wraps its root directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 1) {
            val view = inflater.inflate(R.layout.item_belme_ria_1, parent, false)
            // Id of the child view that is looked up next, reported if it is missing.
            var missingId = 2131362298
            // `missingId` is reassigned before every lookup, so it always names the view being
            // searched for. If the icon is absent, the throw below reports `R.id.icon_05d9`.
            val button = ViewBindings.findChildViewById<LinearButton>(view, 2131362298)
            if (button != null) {
                missingId = R.id.icon_05d9
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_05d9)
                if (icon != null) {
                    missingId = R.id.bar_0c56
                    val bar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.bar_0c56)
                    if (bar != null) {
                        missingId = R.id.first_line
                        val firstLine = ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, R.id.first_line)
                        if (firstLine != null) {
                            missingId = R.id.second_line
                            val secondLine = ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, R.id.second_line)
                            if (secondLine != null) {
                                missingId = R.id.third_line
                                val thirdLine = ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, R.id.third_line)
                                if (thirdLine != null) {
                                    missingId = R.id.fourth_line
                                    val fourthLine = ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, R.id.fourth_line)
                                    if (fourthLine != null) {
                                        missingId = R.id.fifth_line
                                        val fifthLine = ViewBindings.findChildViewById<BelmeRiaLineBoxTextView>(view, R.id.fifth_line)
                                        if (fifthLine != null) {
                                            // The cast requires the row layout's root to be a
                                            // `LinearLayout`; any other root fails with
                                            // `ClassCastException` here.
                                            val layout = view as LinearLayout
                                            val builder = DictionaryRowBinding(
                                                layout, button, icon, bar, firstLine, secondLine, thirdLine,
                                                fourthLine, fifthLine,
                                            )
                                            return RowViewHolder(builder = builder)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the nested lookups returned null, with `missingId` naming
            // that view.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        val view = inflater.inflate(R.layout.item_belme_ria_2, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The second layout's root must itself be a `BelmeRiaLineBoxTextView`, since the holder
        // wraps the root with no child lookup.
        return DefaultViewHolder(rootView = view as BelmeRiaLineBoxTextView)
    }

    /**
     * Only `Entry` items receive data here; line-box rows keep whatever their layout shows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        if (item is Entry) {
            // The cast holds because `Entry` items get view type 1, and type 1 always yields a
            // `RowViewHolder`.
            val root = (holder as RowViewHolder).builder
            val row = item.row
            val ctx = root.root.context
            val res = ctx.resources
            val entry = row.entry
            val hint = row.hint
            val button = row.button
            val wordEntry = entry.word
            val wordMean = entry.meanShort
            val wordPronounce = entry.wordKana
            root.wordText.setText(wordEntry)
            root.pronounceText.setText(wordPronounce ?: "")
            // The reading is shown only when it is present, not blank and different from the word.
            // For example, a word "ねこ" whose kana is also "ねこ" hides the reading line.
            val shouldShowPronounce = wordPronounce != null && 
                !wordPronounce.isBlank() && 
                wordPronounce != entry.word
            root.pronounceText.setVisibility(if (shouldShowPronounce) View.VISIBLE else View.GONE)
            root.meanText.setText(wordMean ?: "")
            root.meanText.setVisibility(if (wordMean != null && !wordMean.isBlank()) View.VISIBLE else View.GONE)
            // Visibility is reset on every bind, so a recycled row never keeps a note from its
            // previous item.
            root.noteText.setVisibility(if (hint != null) View.VISIBLE else View.GONE)
            if (hint != null) {
                // The `when` is exhaustive over `NoteKind`. Only `FAVORITE` uses the label passed
                // in the constructor; the other kinds use fixed strings.
                val hintLabelRes = when (hint) {
                    NoteKind.FAVORITE    -> noteTextRes
                    NoteKind.LEARNED     -> R.string.learned
                    NoteKind.NOT_VOCAB   -> R.string.not_vocab
                }
                root.noteText.setText(hintLabelRes)
            }
            val isDone = button == AddState.DONE
            val isAdding = button == AddState.ADDING
            // Only `HIDDEN` removes the button. `DONE` and `ADDING` still show it, disabled by the
            // check below.
            root.addButton.setVisibility(if (button == AddState.HIDDEN) View.GONE else View.VISIBLE)
            // A new drawable is built on each bind. `DONE` gets a flat fill with a stroke; every
            // other state gets a two-colour diagonal gradient with the same corner radius and
            // stroke width.
            val btnBackground = if (isDone) {
                GradientDrawable().apply {
                    setCornerRadius(res.getDimension(R.dimen.cornerRadius_0e87))
                    setColor(AppUtils.resolveThemeAttrData(R.attr.color_fill, ctx))
                    setStroke(res.getDimensionPixelSize(R.dimen.input_stroke_px), AppUtils.resolveThemeAttrData(2130968729, ctx))
                }
            } else {
                GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(
                    AppUtils.resolveThemeAttrData(2130970791, ctx),
                    AppUtils.resolveThemeAttrData(2130970790, ctx),
                ))
                    .apply {
                        setCornerRadius(res.getDimension(R.dimen.cornerRadius_0e87))
                        setStroke(
                            res.getDimensionPixelSize(R.dimen.input_stroke_px),
                            AppUtils.resolveThemeAttrData(2130968770, ctx),
                        )
                    }
            }
            root.addButton.setBackground(btnBackground)
            // One colour serves both the status text and the icon tint, so the two always switch
            // together between the `DONE` and pending looks.
            val pendingColor = AppUtils.resolveThemeAttrData(
                if (isDone) R.attr.disabled else R.attr.textPrimary,
                ctx
            )
            root.group.setText(if (isDone) R.string.group else pendingTextRes)
            root.group.setTextColor(pendingColor)
            root.statusIcon.setImageResource(if (isDone) 2131231958 else 2131231944)
            root.statusIcon.setImageTintList(ColorStateList.valueOf(pendingColor))
            // While adding, the progress bar takes the status icon's place; in every other state
            // the icon shows and the bar is gone.
            root.statusIcon.setVisibility(if (isAdding) View.GONE else View.VISIBLE)
            root.bar.setVisibility(if (isAdding) View.VISIBLE else View.GONE)
            // The button is enabled only in `ADD`, so a second tap during `ADDING` or after `DONE`
            // does nothing.
            root.addButton.isEnabled = button == AddState.ADD
            // The click action is replaced on every bind, so a recycled holder reports the newly
            // bound entry.
            root.addButton.setOnClickAction(AddCallback(actions = actions, entry = entry))
        }
    }
}

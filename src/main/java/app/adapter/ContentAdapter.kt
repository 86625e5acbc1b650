/*
 * Shows vocabulary words in a RecyclerView in one of two modes fixed by the constructor: a
 * notebook list of word rows followed by a footer, or a favorites list of header, word and footer
 * items. The mode field sends every override (view types, holder creation, full and partial
 * binding) to the branch for that mode's item types. In notebook mode, a change in the word count
 * starts a shape-payload rebind, so each row's corner style follows its position. Buttons and
 * clicks pass the word and an integer action code to handler objects that wrap this adapter.
 * wordAt maps a position back to its word for NotebookRowSource callers.
 */
package app.adapter

import com.belmevex.heyjapan.R
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MemoryTagBinding
import app.ui.binding.MultiViewBinding
import app.ui.binding.SettingsScreenBinding
import app.ui.binding.ToolbarBinding
import app.settings.FrameBindingHolder as FooterViewHolder
import app.util5.AppUtils
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryTagView
import androidx.core.view.ViewCompat as AccessibilityUtil
import vocab.notebook.NotebookRowSource
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.BelmeRiaSwipeCallback
import vocab.notebook.ui.BelmeRiaFavoritesFragment
import vocab.notebook.ui.BelmeRiaFragment6
import belmeria.LoadState
import syrevel.BelmeRiaWord

/**
 * Each list holds Any items, so every override casts getItem to the item types of the current
 * mode. A wrong item type for the mode fails in those casts.
 */
class ContentAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder>, NotebookRowSource {

    /**
     * Set only by the constructors, to MODE_NOTEBOOK or MODE_FAVORITES, and never changed
     * afterwards. Any value other than MODE_FAVORITES takes the notebook branches.
     */
    val mode: Int
    /**
     * Gets each bound word holder through applyRestingTranslation, as the last step of a full
     * word-row bind in both modes.
     */
    val callbacks: BelmeRiaSwipeCallback
    /**
     * Typed as a plain Fragment so both constructors can store their own fragment type in it.
     */
    val host: androidx.fragment.app.Fragment

    /**
     * Notebook mode: items are WordItem3 rows followed by a footer.
     */
    constructor(
        callbacks: BelmeRiaSwipeCallback,
        host: BelmeRiaFragment6,
    ) : super(ItemDiffCallback2.CALLBACK_11) {
        mode = MODE_NOTEBOOK
        this.callbacks = callbacks
        this.host = host
    }

    /**
     * Favorites mode: the items are HeaderItem, Word and Footer rows, compared with
     * ItemDiffCallback2.CALLBACK_3.
     */
    constructor(
        callbacks: BelmeRiaSwipeCallback,
        host: BelmeRiaFavoritesFragment,
    ) : super(ItemDiffCallback2.CALLBACK_3) {
        mode = MODE_FAVORITES
        this.callbacks = callbacks
        this.host = host
    }

    /**
     * Returns null for a position outside 0 until itemCount or for a non-word item such as a
     * header or footer. A caller can pass any adapter position without checking it first.
     */
    override fun wordAt(position: Int): BelmeRiaWord? {
        return when (mode) {
            MODE_FAVORITES -> {
                // The range check comes before getItem, so an out-of-range position gives null and
                // never reaches getItem.
                if (position !in 0 until itemCount) null
                else (getItem(position) as? Word)?.word
            }
            else -> {
                // Notebook rows are WordItem3, so the safe cast gives null for the footer.
                if (position !in 0 until itemCount) null
                else (getItem(position) as? WordItem3)?.word
            }
        }
    }

    // Counts the word rows in the list.
    private fun countItems(list: List<Any>): Int =
        if (list.isEmpty()) 0 else list.fold(0) { acc, item -> if (item is WordItem3) acc + 1 else acc }

    // region Data

    override fun onCurrentListChanged(previousList: MutableList<Any>, currentList: MutableList<Any>) {
        // Favorites rows carry their own shape in each Word item, so that mode needs no extra
        // notify here.
        when (mode) {
            MODE_FAVORITES -> super.onCurrentListChanged(previousList, currentList)
            else -> {
                // The shape of a notebook row depends on the total word count. For example, with 3
                // words, position 2 is LAST; after a fourth word is added it becomes MIDDLE.
                val wordCount = countItems(currentList)
                // A change to zero words sends no notify, because no word rows remain to restyle.
                // An unchanged count also sends none, because every existing row keeps its shape.
                if (wordCount > 0 && wordCount != countItems(previousList)) {
                    // Each row's shape depends on the word count, so the rows
                    // are rebound when that count changes.
                    notifyItemRangeChanged(0, wordCount, PAYLOAD_SHAPE)
                }
            }
        }
    }

    /**
     * The returned numbers are the viewType values that onCreateViewHolder matches in the same
     * mode. Favorites uses 0, 1 and 2 for header, word and footer; notebook uses 0 for a word and
     * 1 for anything else.
     */
    override fun getItemViewType(position: Int): Int = when (mode) {
        // The cast to ListItem lets the inner when list HeaderItem, Word and Footer without an
        // else branch.
        MODE_FAVORITES -> when (getItem(position) as ListItem) {
            is HeaderItem -> 0
            is Word -> 1
            is Footer -> 2
        }
        else -> when (getItem(position)) {
            is WordItem3 -> 0
            else -> 1
        }
    }

    // endregion

    // region Binding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates with attachToRoot false, because the RecyclerView attaches the
        // holder's view itself.
        val inflater = LayoutInflater.from(parent.context)
        when (mode) {
            MODE_FAVORITES -> when (viewType) {
                // Header view type: the layout's single required child becomes the header text.
                0 -> {
                    val view = inflater.inflate(R.layout.item_content_4_033a, parent, false)
                    val secondaryView = BindingHelpers.findChildViewById(view, R.id.secondary_view_0fbd) as BelmeRiaLineBoxTextView?
                    if (secondaryView == null) {
                        // A layout without the required child fails at once with the resource name
                        // of that ID, rather than later during binding.
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.secondary_view_0fbd),
                        )
                    }
                    return HeaderViewHolder(
                        SettingsScreenBinding(view as LinearLayout, secondaryView, 11),
                    )
                }
                1 -> {
                    // Favorites word row: each required child is looked up in turn.
                    val view = inflater.inflate(R.layout.item_content_2_0338, parent, false)
                    // missingId is set before each lookup, so the exception at the end of the
                    // chain names the first child that was not found.
                    var missingId = R.id.right_button
                    val leftButton = BindingHelpers.findChildViewById(view, R.id.right_button) as ImageButton?
                    if (leftButton != null) {
                        missingId = R.id.right_button_0223
                        val rightButton = BindingHelpers.findChildViewById(view, R.id.right_button_0223) as ImageButton?
                        if (rightButton != null) {
                            missingId = R.id.content_layout_091f
                            val contentLayout = BindingHelpers.findChildViewById(view, R.id.content_layout_091f) as LinearLayout?
                            if (contentLayout != null) {
                                missingId = R.id.action_button_0922
                                val actionButton = BindingHelpers.findChildViewById(view, R.id.action_button_0922) as FrameButton?
                                if (actionButton != null) {
                                    missingId = R.id.memory_tag_view_0e68
                                    val memoryTagView = BindingHelpers.findChildViewById(view, R.id.memory_tag_view_0e68) as BelmeRiaMemoryTagView?
                                    if (memoryTagView != null) {
                                        missingId = R.id.detail_text_view
                                        val detailTextView = BindingHelpers.findChildViewById(view, R.id.detail_text_view) as BelmeRiaLineBoxTextView?
                                        if (detailTextView != null) {
                                            missingId = R.id.secondary_text_view
                                            val secondaryTextView = BindingHelpers.findChildViewById(view, R.id.secondary_text_view) as BelmeRiaLineBoxTextView?
                                            if (secondaryTextView != null) {
                                                missingId = R.id.primary_text_view
                                                val primaryTextView = BindingHelpers.findChildViewById(view, R.id.primary_text_view) as BelmeRiaLineBoxTextView?
                                                if (primaryTextView != null) {
                                                    // Reached only when all eight children are present;
                                                    // any missing one falls through to the throw below.
                                                    return WordRowViewHolder(
                                                        MemoryTagBinding(
                                                            view as FrameLayout,
                                                            leftButton,
                                                            rightButton,
                                                            contentLayout,
                                                            actionButton,
                                                            memoryTagView,
                                                            detailTextView,
                                                            secondaryTextView,
                                                            primaryTextView,
                                                            1,
                                                        ),
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached only after some lookup returned null; missingId names that child.
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId),
                    )
                }
                else -> {
                    // Favorites footer: every view type other than 0 and 1 lands here, so footer
                    // rows come here.
                    val view = inflater.inflate(R.layout.item_content_3_0339, parent, false)
                    var missingId = R.id.action_view
                    val actionView = BindingHelpers.findChildViewById(view, R.id.action_view) as TextButton?
                    if (actionView != null) {
                        missingId = R.id.rootLayout
                        val rootLayout = BindingHelpers.findChildViewById(view, R.id.rootLayout) as LinearLayout?
                        if (rootLayout != null) {
                            missingId = R.id.title_view_0fbf
                            val titleView = BindingHelpers.findChildViewById(view, R.id.title_view_0fbf) as BelmeRiaLineBoxTextView?
                            if (titleView != null) {
                                // Built only when the action view, root layout and title view were
                                // all found.
                                return LoadMoreViewHolder(
                                    MultiViewBinding(view as FrameLayout, actionView, rootLayout, titleView),
                                )
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId),
                    )
                }
            }
            else -> if (viewType == 0) {
                // Notebook word row: the same chained lookup pattern as the favorites word row,
                // using this layout's IDs.
                val view = inflater.inflate(R.layout.item_content_1_0330, parent, false)
                var missingId = R.id.left_button
                val leftButton = BindingHelpers.findChildViewById(view, R.id.left_button) as ImageButton?
                if (leftButton != null) {
                    missingId = R.id.right_button
                    val rightButton = BindingHelpers.findChildViewById(view, R.id.right_button) as ImageButton?
                    if (rightButton != null) {
                        missingId = R.id.content_layout_0884
                        val contentLayout = BindingHelpers.findChildViewById(view, R.id.content_layout_0884) as LinearLayout?
                        if (contentLayout != null) {
                            missingId = R.id.action_button_0af5
                            val actionButton = BindingHelpers.findChildViewById(view, R.id.action_button_0af5) as FrameButton?
                            if (actionButton != null) {
                                missingId = R.id.memory_tag_view
                                val memoryTagView = BindingHelpers.findChildViewById(view, R.id.memory_tag_view) as BelmeRiaMemoryTagView?
                                if (memoryTagView != null) {
                                    missingId = R.id.meaning_view
                                    val detailTextView = BindingHelpers.findChildViewById(view, R.id.meaning_view) as BelmeRiaLineBoxTextView?
                                    if (detailTextView != null) {
                                        missingId = R.id.kana_view
                                        val secondaryTextView = BindingHelpers.findChildViewById(view, R.id.kana_view) as BelmeRiaLineBoxTextView?
                                        if (secondaryTextView != null) {
                                            missingId = R.id.word_view
                                            val primaryTextView = BindingHelpers.findChildViewById(view, R.id.word_view) as BelmeRiaLineBoxTextView?
                                            if (primaryTextView != null) {
                                                // Reached only when every lookup above succeeded.
                                                return WordViewHolder(
                                                    MemoryTagBinding(
                                                        view as FrameLayout,
                                                        leftButton,
                                                        rightButton,
                                                        contentLayout,
                                                        actionButton,
                                                        memoryTagView,
                                                        detailTextView,
                                                        secondaryTextView,
                                                        primaryTextView,
                                                        0,
                                                    ),
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after some lookup returned null; missingId names that child.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId),
                )
            } else {
                // Notebook footer: every notebook view type other than 0 creates this holder.
                return FooterViewHolder(ToolbarBinding.inflateLoadingLineBox(inflater, parent))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            MODE_FAVORITES -> {
                // The holder casts below assume the holder type that onCreateViewHolder made for
                // the same item type.
                when (val item = getItem(position) as ListItem) {
                    is HeaderItem -> {
                        // The header text comes from the item's label, resolved with the row's
                        // context. Its color comes from a theme attribute: R.attr.wrong when
                        // highlighted, else R.attr.color_tertiary.
                        val binding = (holder as HeaderViewHolder).binding
                        val context = binding.rootView.context
                        (binding.secondaryView as BelmeRiaLineBoxTextView).text =
                            item.label.resolve(context)
                        (binding.secondaryView as BelmeRiaLineBoxTextView).setTextColor(
                            AppUtils.resolveThemeAttrData(
                                if (item.highlighted) R.attr.wrong else R.attr.color_tertiary,
                                context,
                            ),
                        )
                    }
                    is Word -> {
                        // The shape stored on the holder is compared with the item's shape, so a
                        // recycled holder that already has the same shape skips the background and
                        // padding work.
                        val binding = (holder as WordRowViewHolder).binding
                        val contentLayout = binding.contentLayout

                        // Restyle the card only when this row's shape changes.
                        if (holder.shape != item.shape) {
                            // The holder stores the shape before restyling, so the next bind of
                            // the same shape skips the restyle.
                            holder.shape = item.shape
                            val shape = item.shape
                            contentLayout.background =
                                BelmeRiaStyles.createCornerBackground(contentLayout, shape)

                            // Left, top and right padding stay as they are; only the bottom
                            // padding is replaced with one of two dimension resources.
                            val res = contentLayout.resources
                            // The bottom padding depends on the shape.
                            val bottom = res.getDimensionPixelSize(
                                if (shape.hasBottomEdge) 2131168610 else 2131168609,
                            )
                            contentLayout.setPadding(
                                contentLayout.paddingLeft,
                                contentLayout.paddingTop,
                                contentLayout.paddingRight,
                                bottom,
                            )
                        }

                        val word = item.word
                        // The holder keeps the word's vocabularyId, so code that has only the
                        // holder can find which word the row shows.
                        holder.vocabularyId = word.vocabularyId

                        val text = word.word
                        binding.thirdLineBox.text = text
                        val secondaryText = word.wordKana
                        binding.secondLineBox.text = secondaryText
                        // The second line shows only when it is not blank and differs from the
                        // main text. For example, a word whose kana equals its written form shows
                        // one line, not two.
                        binding.secondLineBox.visibility =
                            if (!secondaryText.isBlank() && secondaryText != text) View.VISIBLE else View.GONE
                        val detail = word.meaning
                        binding.firstLineBox.text = detail
                        binding.firstLineBox.visibility = if (!detail.isBlank()) View.VISIBLE else View.GONE
                        binding.tagView.setLabel(word.memoryLabel)

                        // The button that NotebookAction code 1 drives is shown only for a
                        // non-null, non-blank audio URL. Its click handler is set even when it is
                        // hidden.
                        val audioUrl = word.audioUrl
                        binding.rightButton.visibility =
                            if (audioUrl != null && !audioUrl.isBlank()) View.VISIBLE else View.GONE
                        binding.rightButton.setOnClick(NotebookAction(this, word, 1))

                        // A click on the card passes code 4 to ClickActionHandler with this word.
                        contentLayout.setOnClickListener(
                            ClickActionHandler(4, this, word),
                        )

                        binding.actionButton.setOnClick(
                            NotebookAction(
                                this,
                                word,
                                2,
                            ),
                        )

                        // A recycled holder still carries the accessibility action from its last
                        // bind. That action is removed first, so actions do not pile up and none
                        // points at an old word.
                        holder.accessibilityId?.let { accessId ->
                            // ViewCompat.removeAccessibilityAction, inlined by R8 as the remove
                            // plus its notifyViewAccessibilityStateChangedIfNeeded(view, 0).
                            AccessibilityUtil.removeAccessibilityAction(contentLayout, accessId)
                        }
                        // The returned ID is stored so the next bind of this holder can remove the
                        // action.
                        holder.accessibilityId = AccessibilityUtil.addAccessibilityAction(
                            contentLayout,
                            binding.root.context.getString(2131954880),
                            NotebookAction(this, word, 3),
                        )

                        // Runs on every full bind; the partial-bind path below runs only this step
                        // for a favorite payload.
                        bindMemoryButton(binding, word)
                        callbacks.applyRestingTranslation(holder)
                    }
                    is Footer -> {
                        // Loading shows the title view and a load-more error shows the root
                        // layout; for any other state both are hidden.
                        val binding = (holder as LoadMoreViewHolder).binding
                        binding.titleView.visibility = if (item.state == LoadState.LOADING) { View.VISIBLE } else { View.GONE }
                        binding.rootLayout.visibility = if (item.state == LoadState.LOAD_MORE_ERROR) { View.VISIBLE } else { View.GONE }
                        (binding.actionView as TextButton).setOnClick(MultiActionHandler(this, 4))
                    }
                }
            }
            else -> {
                // Notebook items are cast to GameScreenCallbacks, which lets the when match
                // WordItem3 and FooterItem2.
                when (val item = getItem(position) as GameScreenCallbacks) {
                    is WordItem3 -> {
                        val word = item.word
                        val binding = (holder as WordViewHolder).binding
                        holder.vocabularyId = item.word.vocabularyId
                        // The shape comes from the count of word rows and this position, and word
                        // rows are counted from position 0. With 3 words, positions 0, 1 and 2
                        // become FIRST, MIDDLE and LAST; with 1 word, position 0 is SINGLE.
                        val wordCount = countItems(currentList)
                        holder.setShape(
                            when {
                                wordCount <= 1 -> WordShape.SINGLE
                                position == 0 -> WordShape.FIRST
                                position == wordCount - 1 -> WordShape.LAST
                                else -> WordShape.MIDDLE
                            },
                        )

                        val text = word.word
                        binding.thirdLineBox.text = text
                        val secondaryText = word.wordKana
                        binding.secondLineBox.text = secondaryText
                        // The second line shows only when it is not blank and differs from the
                        // main text, as in the favorites row.
                        binding.secondLineBox.visibility =
                            if (!secondaryText.isBlank() && secondaryText != text) View.VISIBLE else View.GONE
                        val detail = word.meaning
                        binding.firstLineBox.text = detail
                        binding.firstLineBox.visibility = if (!detail.isBlank()) View.VISIBLE else View.GONE
                        binding.tagView.setLabel(word.memoryLabel)

                        // In this mode the first button is the audio button, driven by
                        // WordSwipeAction code 1 and shown only for a non-blank URL.
                        val audioUrl = word.audioUrl
                        binding.leftButton.let {
                            it.setVisibility(
                                if (audioUrl != null && !audioUrl.isBlank()) View.VISIBLE else View.GONE,
                            )
                            it.setOnClick(
                                WordSwipeAction(
                                    this,
                                    word,
                                    1,
                                ),
                            )
                        }

                        // A card click passes code 2 to ClickActionHandler, where the favorites
                        // row passes 4.
                        binding.contentLayout.let {
                            it.setOnClickListener(
                                ClickActionHandler(
                                    2,
                                    this,
                                    word,
                                ),
                            )
                        }

                        // The action button sends code 2, and the accessibility action added below
                        // sends code 3.
                        binding.actionButton.setOnClick(
                            WordSwipeAction(
                                this,
                                word,
                                2,
                            ),
                        )

                        // The action ID left from this holder's previous bind is removed before a
                        // new one is added.
                        holder.accessibilityId?.let { accessId ->
                            // ViewCompat.removeAccessibilityAction (remove + state-change
                            // notice, as above).
                            AccessibilityUtil.removeAccessibilityAction(
                                binding.contentLayout, accessId
                            )
                        }

                        holder.accessibilityId =
                            AccessibilityUtil.addAccessibilityAction(
                                binding.contentLayout,
                                binding.root.context.getString(
                                    R.string.confirm_label,
                                ),
                                WordSwipeAction(
                                    this,
                                    word,
                                    3,
                                ),
                            )
                        // In this mode the favorite state drives the second button, unlike the
                        // favorites row, where it drives the first.
                        bindFavoriteButton(binding, word)
                        callbacks.applyRestingTranslation(holder)
                    }
                    is FooterItem2 -> {
                        // For END, LOADING and LOAD_MORE_ERROR exactly one of the three status
                        // views shows; any other state hides all three.
                        val binding = (holder as FooterViewHolder).binding
                        binding.fourthView.visibility = if (item.state == LoadState.END) { View.VISIBLE } else { View.GONE }
                        binding.thirdView.visibility = if (item.state == LoadState.LOADING) { View.VISIBLE } else { View.GONE }
                        binding.secondView.visibility = if (item.state == LoadState.LOAD_MORE_ERROR) { View.VISIBLE } else { View.GONE }
                        (binding.firstView as TextButton).setOnClick(MultiActionHandler(this, 2))
                    }
                }
            }
        }
    }

    /**
     * A partial bind runs only when its payloads are recognised; otherwise super runs, which for
     * RecyclerView.Adapter goes to the full bind above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        when (mode) {
            MODE_FAVORITES -> {
                // Only the favorite payload is handled here. A shape change in this mode changes
                // the item, which leads to a full bind.
                val item = getItem(position) as ListItem
                if (holder is WordRowViewHolder && item is Word && payloads.contains(PAYLOAD_FAVORITE_CHANGED)) {
                    // Only the first button is restyled, leaving text, shape and accessibility as
                    // they were.
                    bindMemoryButton(holder.binding, item.word)
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
            else -> {
                // An empty payload list, or any unknown payload, goes to the full bind.
                val item = getItem(position) as GameScreenCallbacks
                if (
                    holder is WordViewHolder && item is WordItem3 && payloads.isNotEmpty() &&
                    payloads.all {
                        it == PAYLOAD_FAVORITE_CHANGED || it == PAYLOAD_SHAPE
                    }
                ) {
                    // The favorite button is restyled only when that payload is present, but the
                    // shape is recomputed for every accepted payload set.
                    if (PAYLOAD_FAVORITE_CHANGED in payloads) bindFavoriteButton(holder.binding, item.word)
                    // Uses the same count rule as the full bind, so a row rebound only for shape
                    // matches one bound in full.
                    val wordCount = countItems(currentList)
                    holder.setShape(
                        when {
                            wordCount <= 1 -> WordShape.SINGLE
                            position == 0 -> WordShape.FIRST
                            position == wordCount - 1 -> WordShape.LAST
                            else -> WordShape.MIDDLE
                        },
                    )
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }
        }
    }

    /** Styles the row's second button from the word's favorite state. */
    fun bindFavoriteButton(binding: MemoryTagBinding, word: BelmeRiaWord) {
        val context = binding.root.context
        val favoriteButton = binding.rightButton
        favoriteButton.setImageResource(
            if (word.isFavorite) 2131231983 else 2131231981,
        )
        favoriteButton.setImageTintList(
            ColorStateList.valueOf(
                AppUtils.resolveThemeAttrData(if (word.isFavorite) R.attr.wrong else 2130969510, context),
            ),
        )
        favoriteButton.setContentDescription(
            context.getString(
                if (word.isFavorite) 2131954868 else 2131954872,
            ),
        )
        favoriteButton.setOnClick(WordSwipeAction(this, word, 0))
    }

    /** Styles the row's first button from the word's favorite state. */
    fun bindMemoryButton(binding: MemoryTagBinding, word: BelmeRiaWord) {
        val context = binding.root.context
        val button = binding.leftButton
        button.setImageResource(2131231976)
        button.setImageTintList(
            ColorStateList.valueOf(
                AppUtils.resolveThemeAttrData(if (word.isFavorite) R.attr.wrong else 2130969510, context),
            ),
        )
        button.setContentDescription(
            context.getString(if (word.isFavorite) 2131954880 else 2131954867),
        )
        button.setOnClick(
            NotebookAction(
                this,
                word,
                0,
            ),
        )
    }

    // endregion

    private companion object {
        /**
         * Set by the notebook constructor. Every check compares mode with MODE_FAVORITES, so this
         * value only takes the default branches.
         */
        const val MODE_NOTEBOOK = 0
        const val MODE_FAVORITES = 1
        /**
         * Matched by equality in the partial bind. A notify must pass this same string for the
         * favorite-only rebind to run.
         */
        const val PAYLOAD_FAVORITE_CHANGED = "payload_favorite"
        /**
         * Sent by onCurrentListChanged and matched in the notebook partial bind, where it causes a
         * shape recompute only.
         */
        const val PAYLOAD_SHAPE = "vocab_notebook_collection_word_shape"
    }
}

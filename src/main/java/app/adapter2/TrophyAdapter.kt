/*
 * Serves two RecyclerView lists, chosen by kind, which each constructor fixes. Kind 0 shows a grid
 * of alphabet cells from the cells list in CellViewHolder rows, posts a one-time DispatchRunnable
 * on the first bind and wires each filled cell to a DispatchClickListener. Kind 1 shows trophies
 * from the trophies list in ButtonViewHolder rows, whose binding is checked view by view when the
 * row is created. The fields trophies, extra and cells hold different things per kind, so each
 * read casts them according to kind. updateCellSelection lets outside code restyle one cell that
 * is on screen.
 */
package app.adapter2

import android.view.LayoutInflater

import achievement.ui.ButtonViewHolder
import alphabet.home2.AlphabetReferenceCellUiModel
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.IndexToggleListener
import app.common.BaseDecoderUtils
import app.ui.binding.BelmeRiaBinding
import app.util2.ColorCompat
import app.util6.DataUtils
import callbacks.PairCallback
import callbacks.ValueCallback2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.belmevex.heyjapan.utils.instance.AppTheme
import vocab.notebook.DispatchRunnable

class TrophyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every override branches on this: 0 takes the cell path, and any other value takes the trophy
     * path.
     */
    val kind : Int
    /**
     * Per kind, trophies holds the item callback (0) or the trophy list (1), extra holds the
     * PairCallback or the version name string, and cells holds the cell list or the
     * IndexToggleListener.
     */
    var trophies: Any?
    val extra : Any?
    val cells: Any?
    constructor(items: ValueCallback2?, onItemClick: PairCallback?) : super() {
        kind = 0
        this.trophies=items
        this.extra=onItemClick
        // Starts empty, so a kind 0 adapter reports zero items until this list is filled.
        this.cells= ArrayList<Any?>()
    }
    /** Kind 0 with a plain width callback (the kana chart's AlphabetHomeHandler kind 1 and its grid pages). */
    constructor(items: (Any?) -> Unit, onItemClick: PairCallback?) : this(
        object : ValueCallback2 {
            // Wraps the lambda so it fits the ValueCallback2 slot; invoke returns the lambda's
            // Unit result.
            override fun invoke(p1: Any?): Any? = items(p1)
        },
        onItemClick
    )
    /**
     * For kind 0 this starts false and turns true on the first bind, after the DispatchRunnable is
     * posted. For kind 1 the constructor sets it, and it switches on the completion styling in
     * onBindViewHolder.
     */
    var animated = false
    /**
     * In kind 0 it shows the katakana subtitle with tighter padding; in kind 1 it hides the
     * premium marker.
     */
    var compact = false
    constructor(
        trophies: List<TrophyJSONObject?>?,
        animated: Boolean,
        versionName: String?,
        onVocabClickCallback: IndexToggleListener?,
        compact: Boolean
    ) : super() {
        kind = 1
        this.trophies = trophies
        this.animated = animated
        this.extra=versionName
        this.cells=onVocabClickCallback
        this.compact = compact
    }
    // submitCells moved to app.adapter2.TrophyCellsSubmit (nothing calls it).
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kind 0 inflates item_character for a CellViewHolder; any other kind inflates item_trophy
        // and builds a BelmeRiaBinding from its children.
        when(kind){
            0->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_character, parent, false)

            return CellViewHolder(view)
            }
            else->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_trophy, parent, false)
                // missingId holds the id that is about to be looked up. When a lookup returns
                // null, the exception below names that view. Each nested lookup runs only after
                // the one before it found its view.
                var missingId = 2131362768
                if (androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, 2131362768) as FrameButton? != null) {
                    missingId = R.id.nav_category
                    val view1 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.nav_category) as ImageView?
                    if (view1 != null) {
                        missingId = R.id.nav_memory_tag
                        val view2 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.nav_memory_tag) as ImageView?
                        if (view2 != null) {
                            missingId = R.id.tv_saved_words_value
                            val view3 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_saved_words_value) as ImageView?
                            if (view3 != null) {
                                missingId = R.id.recycler_category
                                val button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_category) as FrameButton?
                                if (button != null) {
                                    missingId = R.id.nav_handwriting
                                    val bar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.nav_handwriting) as ProgressBar?
                                    if (bar != null) {
                                        missingId = R.id.nav_vocab_container
                                        val view4 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.nav_vocab_container) as TextView?
                                        if (view4 != null) {
                                            missingId = R.id.nav_listen
                                            val view5 = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.nav_listen) as TextView?
                                            if (view5 != null) {
                                                // The root view itself must be a RelativeButton; it
                                                // fills two slots of the binding.
                                                val button1 = view as RelativeButton
                                                missingId = R.id.recycler_handwrite_queue
                                                val layout = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.recycler_handwrite_queue) as RelativeLayout?
                                                if (layout != null) {
                                                    val binding = BelmeRiaBinding(
                                                        button1, view1, view2, view3, button,
                                                        bar, view4, view5, button1, layout
                                                    )
                                                    return ButtonViewHolder(binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Thrown with the resource name of the first view that was not found;
                // getResourceName itself throws if the resources do not know the id.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }

    }

    /**
     * Kind 0 counts the cell list and other kinds count the trophy list; a null trophies value
     * makes the cast throw.
     */
    override fun getItemCount(): Int {
       return when(kind){
           0->{
               (cells as ArrayList<*>).size
           }
           else->{
               (trophies as List<*>).size
           }
       }
    }

    /**
     * Binds by kind. Kind 0 fills a CellViewHolder from an AlphabetReferenceCellUiModel, and other
     * kinds fill a ButtonViewHolder from a TrophyJSONObject.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(kind){
            0->{
                holder as CellViewHolder
                val cell = (cells as ArrayList<*>)[position] as AlphabetReferenceCellUiModel
                val dividerView = holder.dividerView
                val frameButton = holder.frameButton
                val titleView = holder.titleView
                val statusView = holder.statusView
                val subtitleView = holder.subtitleView
                val contentView = holder.contentView
               val charToShow = cell.katakanaChar
                val isEmpty = cell.isEmpty

                // Empty cells keep their slot in the grid, because the button is made invisible
                // rather than gone. They hide the divider and subtitle and drop any outline.
                if (isEmpty) {
                    frameButton.foreground=null
                    BaseDecoderUtils.setInvisible(frameButton)
                    BaseDecoderUtils.setGone(dividerView)
                    BaseDecoderUtils.setGone(subtitleView)
                } else {
                    // Set the cell to visible
                    BaseDecoderUtils.setVisible(frameButton)
                    val hiraganaChar = cell.displayChar

                    titleView.text=hiraganaChar
                    statusView.text=cell.subText
                    // Completion drives both the divider's visibility and, through
                    // updateSelection, the text color.
                    holder.selected = cell.isCompleted
                    BaseDecoderUtils.setVisibleOrGone(dividerView, holder.selected)
                    // In compact mode with a non-empty katakana string, that string shows under
                    // the title and the content gets 12 sdp of top and bottom padding. Otherwise
                    // the subtitle is hidden and the padding is 20 sdp.
                    if(compact&&charToShow.isNotEmpty()){
                        subtitleView.text=charToShow
                        BaseDecoderUtils.setVisible(subtitleView)

                        contentView.setPadding(
                            contentView.paddingLeft,
                            DataUtils.sdpToPixels(12, holder.itemView.context).toInt(),
                            contentView.paddingRight,
                            DataUtils.sdpToPixels(12, holder.itemView.context).toInt()
                        )
                    }else {
                        BaseDecoderUtils.setGone(subtitleView)
                        contentView.setPadding(
                            contentView.paddingLeft,
                            DataUtils.sdpToPixels(20, holder.itemView.context).toInt(),
                            contentView.paddingRight,
                            DataUtils.sdpToPixels(20, holder.itemView.context).toInt()
                        )
                    }
                    // false clears the outline left on a recycled holder; the text color still
                    // follows the selected value set above.
                    holder.updateSelection(false)

                }

                // The DispatchRunnable is posted once per adapter, on whichever holder binds
                // first; later binds skip it.
                if(!animated){
                    holder.itemView
                        .post(DispatchRunnable(5,this, holder))
                    animated=true
                }

                // Empty cells get no click listener, which also removes a listener left from a
                // previous bind of this holder.
                if (isEmpty) {
                    holder.itemView.setOnClickListener(null)
                } else {
                    // The position and the cell are captured at bind time, and the kind code 0
                    // goes to DispatchClickListener.
                    holder.itemView.setOnClickListener(DispatchClickListener(this, position, cell,0))
                }

            }
            else->{
                 holder as ButtonViewHolder

                // Positions past the end of the trophy list bind nothing and leave the row's old
                // content. Each trophy that is bound wires searchField to a TrophyRowClick that
                // carries the trophy, the IndexToggleListener and percentDone.
                if (position < (trophies as List<*>).size) {
                val data = (trophies as List<*>)[position] as TrophyJSONObject
                // filterButton is shown only when this string contains the trophy id in
                // parentheses; for example, id 12 needs "(12)" somewhere in it.
                val versionName = extra as String?
                val onVocabClickCallback = cells as IndexToggleListener?
                    (holder.binding.tabContainer as TextView).text =
                        TrophyJSONObject.getTrophyTitle(holder.itemView.context, data.id, true)
                    (holder.binding.emptyLabel as TextView).text =
                        TrophyJSONObject.getTrophyTitle(holder.itemView.context, data.id, false)
                    // If loading the image runs out of memory, the ImageView is cleared so it
                    // shows no drawable.
                    try {
                        (holder.binding.tagGroup as ImageView).setImageDrawable(
                            TrophyJSONObject.getTrophyImage(holder.itemView.context, data.id)
                        )
                    } catch (error: OutOfMemoryError) {
                        (holder.binding.tagGroup as ImageView).setImageDrawable(null)
                    }

                    (holder.binding.filterButton as View).setVisibility(
                        if (versionName != null && versionName.contains("(" + data.id + ")")) View.VISIBLE else View.GONE
                    )
                // Integer percentage capped at 100. Current 7 of total 20 gives 700 / 20 = 35.
                // Current 25 of total 20 is clamped to 20 and gives 100. A total of 0 throws
                // ArithmeticException.
                val percentDone = Math.min(data.current, data.total) * 100 / data.total
                (holder.binding.actionButton as ProgressBar).progress = percentDone
                var canRefresh = false
                // Trophies whose id is in this fixed list hide the progressBar view; every other
                // trophy shows it.
                for (trophyIdWithRefresh in intArrayOf(29, 30, 41, 35, 45, 46, 47, 48, 44, 55, 56, 57)) {
                    if (trophyIdWithRefresh == data.id) {
                        canRefresh = true
                        break
                    }
                }
                (holder.binding.progressBar as View).setVisibility(
                    if (canRefresh) View.GONE else View.VISIBLE
                )

                // The premium marker shows only outside compact mode, and only for ids that either
                // premium check accepts.
                val premium =
                    TrophyJSONObject.isTrophyPremiumV1(data.id) || TrophyJSONObject.isTrophyPremiumHalloween(data.id)
                (holder.binding.resultList as View).visibility =
                    if (!compact && premium) View.VISIBLE else View.GONE
                // With animated on, a trophy at 100 percent hides headerView, and both titles use
                // n160 when the theme value is 0, otherwise n80. Below 100 percent the titles use
                // n20 or n10 by the same theme test.
                if (animated) {
                    (holder.binding.headerView as View).visibility =
                        if (percentDone == 100) View.GONE else View.VISIBLE

                    (holder.binding.tabContainer as TextView).setTextColor(
                        ColorCompat.getColor(
                            holder.itemView.context,
                            if (percentDone == 100) (if (AppPreferences.getInstance()
                                    .themeValue == 0
                            ) R.color.n160 else R.color.n80) else (if (AppPreferences.getInstance()
                                    .themeValue == 0
                            ) R.color.n20 else R.color.n10)
                        )
                    )
                    (holder.binding.emptyLabel as TextView).setTextColor(
                        ColorCompat.getColor(
                            holder.itemView.context,
                            if (percentDone == 100) (if (AppPreferences.getInstance()
                                    .themeValue == 0
                            ) R.color.n160 else R.color.n80) else (if (AppPreferences.getInstance()
                                    .themeValue == 0
                            ) R.color.n20 else R.color.n10)
                        )
                    )

                    // A completed trophy gets the theme's color_user_trophy_progress tint when
                    // that value is non-zero, otherwise the p_progress color. An incomplete one
                    // gets n20 or n10 by theme value.
                    if (percentDone == 100) {
                        val progressColor =
                            AppTheme.getInstance().getColor2("color_user_trophy_progress")
                        if (progressColor != 0) {
                            (holder.binding.actionButton as ProgressBar).setProgressTintList(
                                ColorStateList.valueOf(
                                    progressColor
                                )
                            )
                        } else {
                            (holder.binding.actionButton as ProgressBar).setProgressTintList(
                                ColorStateList.valueOf(
                                    ColorCompat.getColor(holder.itemView.context, R.color.p_progress)
                                )
                            )
                        }
                    } else {
                        (holder.binding.actionButton as ProgressBar).setProgressTintList(
                            ColorStateList.valueOf(
                                ColorCompat.getColor(
                                    holder.itemView.context, if (AppPreferences.getInstance()
                                        .themeValue == 0
                                ) R.color.n20 else R.color.n10
                                )
                            )
                        )
                    }
                } else {
                    // Without animated, only a non-zero theme tint is applied. Otherwise the bar
                    // keeps the tint it already had, including one set on an earlier bind.
                    val progressColor =
                        AppTheme.getInstance().getColor2("color_user_trophy_progress")
                    if (progressColor != 0) {
                        (holder.binding.actionButton as ProgressBar).setProgressTintList(
                            ColorStateList.valueOf(
                                progressColor
                            )
                        )
                    }
                }
                (holder.binding.searchField as RelativeButton).setClickAction(
                    TrophyRowClick(data, onVocabClickCallback, percentDone)
                )

            }
            }
        }
    }
    companion object {
        @JvmStatic
        fun updateCellSelection(recyclerView: RecyclerView, position: Int, selected: Boolean) {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // and the as? cast yields null for trophy holders; in either case nothing is restyled.
            val holder = recyclerView.findViewHolderForAdapterPosition(position) as? CellViewHolder
            holder?.updateSelection(selected)
        }
    }
}

/*
 * Shows a kana chart: a three-tab segmented control, a five-column grid RecyclerView, and left and
 * right rows of image buttons that start playback of a row or a column. When gridMode is set,
 * cells are spread over pageGroups, each with its own recycler and its own button rows, and global
 * positions are mapped to those pages. Selection state lives in the -1-defaulted fields:
 * SelectCellAction sets them, selectNextItem plays from them and resetSelection returns them to
 * defaults. Items and the tab index come from the fragment-scoped view model, and onViewCreated
 * loads the current tab and preloads the scripts of the other tabs.
 */
package alphabet.home

import com.belmevex.heyjapan.R
import alphabet.home2.AlphabetReferenceCellUiModel
import alphabet.home2.AlphabetViewModel
import alphabet.home2.AlphabetViewModel2
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.TrophyAdapter
import app.alphabet3.AlphabetScript
import app.callbacks3.ActionCallback
import app.collector.LiveDataObserver
import app.coroutines.SwitchLambda
import app.delegate2.TaggedDelegate
import app.fetch.ThunkDispatcher
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.coroutines.CoroutineLauncher
import app.listener.ActionDispatcher
import app.logout.AnswerFeedbackAction
import app.segment.SegmentItem
import android.view.ContextThemeWrapper
import com.belmevex.heyjapan.databinding.FragmentKanaChart1Binding
import app.util5.AppUtils
import app.util6.DataUtils
import app.util6.Utils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_home.presentation.ui.AlphabetSegmentedControl
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper
import vocab.notebook.dialog.AdapterCallback
import vocab.notebook.ui.ViewModelOwnerSupplier

@AndroidEntryPoint(Fragment::class)
class KanaChartFragment : Hilt_KanaChartFragment() {

    /**
     * This is set in onCreateView and cleared in onDestroyView. The many binding!! uses assume
     * they run only while the view exists.
     */
    var binding: FragmentKanaChart1Binding? = null
    @Inject
    lateinit var preferences: TaggedDelegate

    var adapter: TrophyAdapter? = null
    var gridLayoutManager: GridLayoutManager? = null
    /**
     * This chooses whether highlight and playback go to the page-group recyclers or to the single
     * main recycler.
     */
    var gridMode = false
    var sectionList: List<Any?>? = null
    /**
     * The first onResume is skipped because onViewCreated has just loaded the rows.
     */
    var skipNextResume = true

    /**
     * These are the cells that selectNextItem walks. Indexes are global positions across all
     * pages.
     */
    var items: List<AlphabetReferenceCellUiModel> = emptyList()

    /**
     * Each group covers the global positions from columnIndex up to columnIndex + span, exclusive.
     */
    @JvmField var pageGroups: List<GridRowHolder> = emptyList()

    /**
     * This is the page group whose button rows hold the active selection button. When it is -1,
     * the rows in the main binding are used instead.
     */
    @JvmField var pageGroupIndex: Int = -1
    /**
     * This is the cell currently marked as selected, which updateHighlight clears before another
     * is marked.
     */
    @JvmField var pendingPosition: Int = -1
    /**
     * This is the next cell selectNextItem will play.
     */
    @JvmField var currentPosition: Int = -1
    /**
     * This is the exclusive upper bound for currentPosition. Playback resets once currentPosition
     * reaches it.
     */
    @JvmField var rangeEnd = -1
    /**
     * This is the index of the highlighted button in the left or right row.
     */
    @JvmField var selectedIndex = -1
    /**
     * This handler runs on the main looper. Every callback on it is cancelled before a new
     * selection starts and when the view is destroyed.
     */
    @JvmField val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * 1 means column playback from the right row, stepping by step. 2 means row playback from the
     * left row, stepping by 1.
     */
    @JvmField var selectionType = -1

    /**
     * This view model is scoped to this fragment, unlike listViewModel.
     */
    private val kanaViewModel: Lazy<AlphabetViewModel> = viewModels()

    /** Shared with the parent fragment, which owns it. */
    private val listViewModel: Lazy<AlphabetViewModel2> = viewModels(ownerProducer = { requireParentFragment() })

    /**
     * This is the distance between cells in column playback. It matches the grid's five columns.
     */
    @JvmField var step = 5

    fun getKanaViewModel(): AlphabetViewModel {
        return this.kanaViewModel.value
    }

    /**
     * Sets the cell's selection to false. A negative position does nothing. In grid mode the
     * global position is made local by subtracting the group's columnIndex, and a position outside
     * every group does nothing.
     */
    fun updateHighlight(position: Int) {
        if (position >= 0) {
            if (this.gridMode) {
                val group = findPageGroup(position)
                if (group != null) {
                    TrophyAdapter.updateCellSelection(
                        group.recycler,
                        position - group.columnIndex,
                        false
                    )
                    return
                }
                return
            }
            val adapter = this.adapter
            if (adapter != null) {
                TrophyAdapter.updateCellSelection(binding!!.recyclerView as RecyclerView, position, false)
            }
        }
    }

    /**
     * Uses the same routing as updateHighlight, but sets the cell's selection to true.
     */
    fun scrollToIndex(position: Int) {
        if (position >= 0) {
            if (this.gridMode) {
                val group = findPageGroup(position)
                if (group != null) {
                    TrophyAdapter.updateCellSelection(
                        group.recycler,
                        position - group.columnIndex,
                        true
                    )
                    return
                }
                return
            }
            if (this.adapter != null) {
                TrophyAdapter.updateCellSelection(binding!!.recyclerView as RecyclerView, position, true)
            }
        }
    }

    /**
     * Resolves the theme's accentColor attribute, which is used to tint the tapped row or column
     * button.
     */
    fun getHighlightColor(): Int {
        val ctx = this.requireContext()
        return AppUtils.resolveThemeAttrData(R.attr.accentColor, ctx)
    }

    /**
     * Cancels pending callbacks and resets the selection first. resetSelection leaves
     * pendingPosition at -1, so old is -1 here, and any non-negative position is marked and
     * stored.
     */
    fun selectAndPlay(position: Int, text: String) {
        this.handler.removeCallbacksAndMessages(null as Any?)
        this.resetSelection()
        val old = this.pendingPosition
        if (position != old) {
            this.updateHighlight(old)
            this.scrollToIndex(position)
            this.pendingPosition = position
        }
        // Empty text marks the cell without speaking.
        if ((text.length) > 0) {
            SpeakTextHelper.speakWithListener(this.requireContext(), text, null)
        }
    }

    /**
     * Clears the tint on the selected button: from the right row for type 1 and the left row for
     * type 2, in the page group when pageGroupIndex is set, otherwise in the main binding. It then
     * unmarks pendingPosition before setting it to -1, because the order matters. Finally, every
     * field goes back to its default, with step back to 5.
     */
    fun resetSelection() {
        val type = this.selectionType
        if (type == 1) {
            if ((this.pageGroupIndex) >= 0) {
                val group = this.pageGroups.getOrNull(this.pageGroupIndex)
                if (group != null) {
                    KanaChartFragment.clearHighlight(group.rightRow, this.selectedIndex)
                }
            } else {
                KanaChartFragment.clearHighlight(binding!!.rightRow as LinearLayout, this.selectedIndex)
            }
        } else if (type == 2) {
            if ((this.pageGroupIndex) >= 0) {
                val group2 = this.pageGroups.getOrNull(this.pageGroupIndex)
                if (group2 != null) {
                    KanaChartFragment.clearHighlight(group2.leftRow, this.selectedIndex)
                }
            } else {
                KanaChartFragment.clearHighlight(binding!!.leftRow as LinearLayout, this.selectedIndex)
            }
        }
        this.updateHighlight(this.pendingPosition)
        this.pendingPosition = -1
        this.selectionType = -1
        this.selectedIndex = -1
        this.currentPosition = -1
        this.rangeEnd = -1
        this.step = 5
        this.pageGroupIndex = -1
    }

    /**
     * Does nothing when no selection is active or the fragment is detached. Otherwise it either
     * skips empty cells or marks, scrolls to and speaks the current cell.
     */
    fun selectNextItem() {
        if (this.selectionType != -1 && this.isAdded) {
            // The valid range is 0 up to the smaller of items.size and rangeEnd. Reaching the end
            // stops playback through resetSelection.
            if ((this.currentPosition < 0) || (this.currentPosition >= this.items.size) || (this.currentPosition >= this.rangeEnd)) {
                this.resetSelection()
                return
            }
            val item = this.items[this.currentPosition]
            if (item.displayChar.length == 0) {
                // Empty cells are skipped by moving on in the current direction.
                val type = this.selectionType
                var msg = -1

                // Column playback jumps by step and row playback by 1. Any other type leaves msg
                // at -1, so the recursive call resets. For example, in column 2 with empty cells,
                // the position goes 2, 7, 12 and so on until a non-empty cell or the end.
                if (type != 1) {
                    if (type == 2) {
                        msg = this.currentPosition + 1
                    }
                } else {
                    msg = this.currentPosition + this.step
                }
                this.currentPosition = msg
                // The recursion stops at the first non-empty cell or when the range check fails,
                // so its depth is bounded by the range.
                this.selectNextItem()
            } else {
                this.scrollToIndex(this.currentPosition)
                this.pendingPosition = this.currentPosition
                var holder: RecyclerView.ViewHolder? = null
                if (this.gridMode) {
                    val group = findPageGroup(this.pendingPosition)
                    if (group != null) {
                        holder = group.recycler.findViewHolderForAdapterPosition(
                            this.pendingPosition - group.columnIndex
                        )
                    }
                } else {
                    val b = binding!!
                    holder = (b.recyclerView as RecyclerView).findViewHolderForAdapterPosition(
                        this.pendingPosition
                    )
                }
                // The holder is null when the cell is not laid out, and then no scroll happens.
                if (holder != null) {
                    val loc = IntArray(2)
                    holder.itemView.getLocationOnScreen(loc)
                    // Scrolls so the cell's top lands at one third of the screen height. For
                    // example, a top at 1500 on a 2400-pixel screen gives 1500 - 800 = 700.
                    val scrollDelta = loc[1] - this.resources.displayMetrics.heightPixels / 3
                    this.binding!!.scrollView.smoothScrollBy(0, scrollDelta)
                }
                // The ActionDispatcher is passed as the speech listener for this cell.
                SpeakTextHelper.speakWithListener(
                    this.requireContext(), item.displayChar,
                    ActionDispatcher(this, 9)
                )
            }
        }
    }

    /**
     * Detaches each page recycler's adapter, then drops the groups and the section list. The
     * binding check lets this run when the view is already gone.
     */
    fun clearPageGroups() {
        for (page in this.pageGroups) {
            page.recycler.adapter = null
        }
        this.pageGroups = emptyList()
        this.sectionList = null
        val binding = this.binding
        if (binding != null) {
            (binding.pagesContainer as LinearLayout).removeAllViews()
        }
    }

    /**
     * Returns the first group whose range holds the position, or null. For example, columnIndex 25
     * with span 25 covers 25 to 49.
     */
    fun findPageGroup(position: Int): GridRowHolder? {
        for (page in this.pageGroups) {
            if (position >= page.columnIndex && position < page.columnIndex + page.span) {
                return page
            }
        }
        return null
    }

    /**
     * Looks up each required child in turn. id always holds the last looked-up id, so the
     * exception names the first view that is missing.
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_kana_chart_1, container, false)
        var id = R.id.pages_container
        val pagesContainer = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.pages_container) as LinearLayout?
        if (pagesContainer != null) {
            id = R.id.left_row
            val leftRow = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.left_row) as LinearLayout?
            if (leftRow != null) {
                id = R.id.right_row
                val rightRow = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.right_row) as LinearLayout?
                if (rightRow != null) {
                    id = 2131364809
                    val scrollView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, 2131364809) as NestedScrollView?
                    if (scrollView != null) {
                        id = 2131365101
                        val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, 2131365101) as RecyclerView?
                        if (recyclerView != null) {
                            id = R.id.segmented_control
                            val segmentedControl = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(root, R.id.segmented_control) as AlphabetSegmentedControl?
                            if (segmentedControl != null) {
                                val rootLayout = root as LinearLayout
                                binding = FragmentKanaChart1Binding(
                                    rootLayout,
                                    pagesContainer,
                                    leftRow,
                                    rightRow,
                                    scrollView,
                                    recyclerView,
                                    segmentedControl,
                                )
                                return rootLayout
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Callbacks are cancelled and the selection reset while binding still exists, because
     * resetSelection may use binding!!. The binding is cleared only after the recyclers are
     * detached.
     */
    public override fun onDestroyView() {
        this.handler.removeCallbacksAndMessages(null as Any?)
        this.resetSelection()
        this.clearPageGroups()
        (this.binding!!.recyclerView as RecyclerView).adapter = null
        this.adapter = null
        this.gridLayoutManager = null
        this.binding = null
        super.onDestroyView()
    }

    /**
     * On later resumes, the cached script for the current tab is dropped so loadRows fetches fresh
     * rows.
     */
    public override fun onResume() {
        super.onResume()
        if (this.skipNextResume) {
            this.skipNextResume = false
            return
        }
        val viewModel = this.getKanaViewModel()
        var idx = viewModel.index.value
        if (idx == null) {
            idx = 0
        }
        // Index 1 maps to katakana, and every other index, including 2, maps to hiragana. A null
        // index counts as 0.
        val script = if ((idx == 1)) AlphabetScript.KATAKANA else AlphabetScript.HIRAGANA
        viewModel.cache.remove(script)
        viewModel.loadRows(idx)
    }

    /**
     * Builds the segments, wires the adapter and observers, then loads the current tab.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val control = binding!!.segmentedControl as AlphabetSegmentedControl
        val labels = listOf(
            this.getString(2131951707),
            this.getString(2131951708),
            this.getString(2131951701)
        )

        val controlIcons = AlphabetSegmentedControl.DEFAULT_SELECTION
        control.removeAllViews()
        val segments = control.segments
        segments.clear()
        // Each label becomes a clickable TextView segment, and its AdapterCallback carries the
        // segment's index i.
        labels.forEachIndexed { i, item ->
            val title = item
            val textCtx = ContextThemeWrapper(control.getContext(), 2132017844)
            val textView = TextView(textCtx)
            textView.setText(title)
            textView.setGravity(Gravity.CENTER)
            val iconSize = DataUtils.sdpToPixels(12, textView.getContext()).toInt()
            val padding = DataUtils.sdpToPixels(8, textView.getContext()).toInt()
            textView.setPadding(iconSize, padding, iconSize, padding)
            textView.setClickable(true)
            textView.setFocusable(true)
            textView.setOnClickListener(AdapterCallback(control, i, 3))
            // Width 0, WRAP_CONTENT height and weight 1 make the three segments share the
            // control's width equally.
            val params = LinearLayout.LayoutParams(0, -2, 1.0f)
            control.addView(textView, params)
            segments.add(SegmentItem(textView, true))
        }

        control.refreshSegments()
        (binding!!.segmentedControl as AlphabetSegmentedControl).onSegmentSelected = AlphabetHomeHandler(this, 0)
        val handleBack = AlphabetHomeHandler(this, 1)
        val handleForward = SwitchLambda(this, 6)
        this.adapter = TrophyAdapter(handleBack, handleForward)
        // The grid has five columns, matching step in column playback.
        this.gridLayoutManager = GridLayoutManager(this.requireContext(), 5)
        (binding!!.recyclerView as RecyclerView).setLayoutManager(this.gridLayoutManager)
        (binding!!.recyclerView as RecyclerView).setAdapter(adapter)
        val liveItems = this.getKanaViewModel().items
        // The observers are tied to the view lifecycle, so they stop when the view is destroyed.
        var owner: LifecycleOwner = this.getViewLifecycleOwner()
        val handleRenew = AlphabetHomeHandler(this, 2)
        liveItems.observe(owner, LiveDataObserver(handleRenew, 5))
        val liveIndex = this.getKanaViewModel().index
        owner = this.getViewLifecycleOwner()
        val handleWelcome = AlphabetHomeHandler(this, 3)
        liveIndex.observe(owner, LiveDataObserver(handleWelcome, 5))

        val liveTop5 = this.listViewModel.value.top5
        // distinctUntilChanged keeps a repeated equal list from calling the handler again.
        val listLive = liveTop5.distinctUntilChanged()
        owner = this.getViewLifecycleOwner()
        val onRemove = AlphabetHomeHandler(this, 4)
        listLive.observe(owner, LiveDataObserver(onRemove, 5))
        val viewModel = this.getKanaViewModel()
        var idx = viewModel.index.value
        if (idx == null) {
            idx = 0
        }
        viewModel.loadRows(idx)
        val idxsArr = listOf(0, 1, 2)

        // Preloads the scripts of the tabs that are not shown yet.
        val idxIter = idxsArr.iterator()
        while (idxIter.hasNext()) {
            val nextIdx = idxIter.next()
            // A script is launched only when the cache lacks it. Because every index except 1 maps
            // to hiragana, tabs 0 and 2 share a script.
            if (nextIdx != idx) {
                val script = if (nextIdx == 1) AlphabetScript.KATAKANA else AlphabetScript.HIRAGANA
                if (!viewModel.cache.containsKey(script)) {
                    CoroutineLauncher.launch(
                        viewModel.viewModelScope,
                        null,
                        AnswerFeedbackAction(viewModel, script, null, 4),
                        3
                    )
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun clearHighlight(parent: LinearLayout, index: Int) {
            if (index >= 0 && index < parent.childCount) {
                val child = parent.getChildAt(index)
                val img = child as? ImageButton
                if (img != null) {
                    img.clearColorFilter()
                }
            }
        }

        @JvmStatic
        fun createButton(
            parent: ViewGroup,
            src: Int,
            width: Int,
            height: Int,
            marginEnd: Int,
            bottomMargin: Int,
            paddingLeft: Int,
            paddingTop: Int,
            paddingRight: Int,
            paddingBottom: Int,
            onClick: Function0<*>
        ): ImageButton {
            val view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_kana_chart_2, parent, false)
            val button = view as ImageButton
            val params = LinearLayout.LayoutParams(width, height)
            params.setMarginEnd(marginEnd)
            params.bottomMargin = bottomMargin
            button.setLayoutParams(params)
            button.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            button.setImageResource(src)
            button.setClickAction(ActionCallback { onClick.invoke() })
            return button
        }
    }
}

/*
 * Reacts to DraneRenFragment's observed view-model values and list clicks, with one instance per
 * mode; invoke() casts the untyped value to whatever that mode expects. Mode 0 switches between
 * shimmer, content and the empty/error panel for a LoadState. Modes 1 and 6 apply and reflect the
 * genre filter, and modes 2, 3 and 5 open a video's detail screen. Mode 7 binds the hero card, and
 * modes 4, 8, 9 and 10 fill the featured, shorts, all and grid lists. Any other mode rebuilds the
 * section views.
 */
package app.draneren

import app.dispatch5.DispatchTask
import app.dispatch8.DispatchClickListener
import app.ui.binding.LayoutHeaderBinding
import app.ui.binding.VideoHubStateBinding
import app.util5.AppUtils
import app.util6.DataUtils
import app.video.Difficulty
import app.video.LoadState
import app.video.VideoGenre
import app.video.VideoItem
import app.video.VideoSection
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoDetailActivity
import java.util.Locale
import vocab.notebook.DispatchRunnable

// Observer callbacks of DraneRenFragment; mode selects which one runs.
class DraneRenStateHandler(
    private val fragment: DraneRenFragment,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as LoadState
                val isSuccess = state == LoadState.SUCCESS
                fragment.updateLoadState(state)

                val isLoading = state == LoadState.LOADING
                fragment.binding!!.shimmerLayout.rootView.apply {
                    val show = isLoading
                    // The shimmer runs only during LOADING; in every other state it is stopped as
                    // well as hidden.
                    visibility = if (show) View.VISIBLE else View.GONE
                    if (show) startShimmer() else stopShimmer()
                }
                fragment.binding!!.mainScrollView.visibility = if (isSuccess) View.VISIBLE else View.GONE

                // Any state that is neither SUCCESS nor LOADING shows the status panel. The panel
                // is inflated from layErrorLayout the first time it is needed and cached in
                // contentBinding, so the retry and clear-filter handlers are attached only once.
                if (!isSuccess && !isLoading) {
                    val psb = fragment.contentBinding
                        ?: VideoHubStateBinding.bind(fragment.binding!!.layErrorLayout.inflate())
                            .also { b ->
                                fragment.contentBinding = b
                                b.buttonRetry.applyStyle(DraneRenActionHandler(fragment, DraneRenActionHandler.MODE_RETRY))
                                b.btnClearFilters.applyStyle(DraneRenActionHandler(fragment, DraneRenActionHandler.MODE_CLEAR_FILTER))
                            }
                    psb.pbLoading.visibility = View.GONE
                    // Example: EMPTY with filter "drama" shows the empty layout and the
                    // clear-filters button and hides the error layout, while ERROR shows only the
                    // error layout.
                    psb.layoutEmptyState.visibility = if (state == LoadState.EMPTY) View.VISIBLE else View.GONE
                    psb.layoutErrorState.visibility = if (state == LoadState.ERROR) View.VISIBLE else View.GONE
                    // only show clear-filters button in EMPTY state when a filter is active
                    psb.btnClearFilters.visibility =
                        if (state == LoadState.EMPTY && fragment.viewModel.filter.value != "all") View.VISIBLE else View.GONE
                    psb.containerStateBinding.apply { post(DispatchRunnable(24, fragment, this)) }
                } else {
                    // LOADING or SUCCESS hides all three panels, but only if the panel was
                    // inflated earlier; before that there is nothing to hide.
                    fragment.contentBinding?.apply {
                        pbLoading.visibility = View.GONE
                        layoutEmptyState.visibility = View.GONE
                        layoutErrorState.visibility = View.GONE
                    }
                }
            }
            1 -> {
                // Genre chip clicked
                val genreId = (value as VideoGenre).id
                // Selecting "all" is not tracked. The filter is written and the list reset only
                // when the value changes, so tapping the chip that is already active does not
                // reload.
                if (genreId != "all") fragment.videoAnalytics.trackFilterApply("genre", genreId, "hub")
                val viewModel = fragment.viewModel
                val filter = viewModel.filter
                if (filter.value != genreId) {
                    viewModel.mutableFilter.value = genreId
                    viewModel.resetAndLoad()
                }
            }
            2 -> {
                // Open the video detail
                val item = value as VideoItem
                // Opens with entryPoint "hub" and complementary off; mode 5 does the same.
                VideoDetailActivity.start(
                    fragment.requireContext(),
                    item.id,
                    startComplementary = false,
                    isLearned = item.isLearned,
                    entryPoint = "hub",
                )
            }
            3 -> {
                // Open the video detail in complementary mode
                val item = value as VideoItem
                // Same as mode 2 except that startComplementary is true.
                VideoDetailActivity.start(
                    fragment.requireContext(),
                    item.id,
                    startComplementary = true,
                    isLearned = item.isLearned,
                    entryPoint = "hub",
                )
            }
            4 -> {
                // Adapter items updated
                @Suppress("UNCHECKED_CAST")
                val featured = value as List<VideoItem>
                fragment.featuredAdapter.apply {
                    // The adapter's items are replaced as a whole and fully redrawn. The load
                    // state is then applied again, falling back to LOADING while the view model
                    // has no state yet.
                    items.clear()
                    items.addAll(featured)
                    notifyDataSetChanged()
                }
                fragment.updateLoadState(fragment.viewModel.loadState.value ?: LoadState.LOADING)
            }
            5 -> {
                // Open the video detail
                val item = value as VideoItem
                VideoDetailActivity.start(
                    fragment.requireContext(),
                    item.id,
                    startComplementary = false,
                    isLearned = item.isLearned,
                    entryPoint = "hub",
                )
            }
            6 -> {
                // Filter changed
                val filter = value as String
                // Only a changed key triggers a redraw, so the highlighted chip follows the filter
                // without extra refreshes.
                if (fragment.featuredAdapter.selectedKey != filter) {
                    fragment.featuredAdapter.selectedKey = filter
                    fragment.featuredAdapter.notifyDataSetChanged()
                }
                // Scroll to the selected genre if it exists in the list
                val videoList = fragment.viewModel.videoList.value
                if (videoList != null) {
                    val targetIndex = videoList.indexOfFirst { it.id == filter }
                    // Scrolling is posted only for a match past the first position: "drama" at
                    // index 3 posts a task with 3, while index 0 or no match (-1) posts nothing.
                    val itemIndex = if (targetIndex > 0) targetIndex else -1
                    if (itemIndex > 0) {
                        fragment.binding!!.recyclerVideoList.post(DispatchTask(fragment, itemIndex, 10))
                    }
                }
                // The layout mode is switched on for any specific genre and off for "all".
                fragment.setLayoutMode(filter != "all")
            }
            7 -> {
                // Bind the hero video card
                val item = value as VideoItem
                val level = item.level
                when {
                    // A non-empty thumbUrl is loaded by Glide with a placeholder; otherwise the
                    // item's bundled thumbRes drawable is shown.
                    !item.thumbUrl.isNullOrEmpty() -> {
                        var req = Glide.with(fragment.binding!!.ivThumb).load(item.thumbUrl)
                        // Below API 26, decoding prefers RGB_565, which stores two bytes per pixel
                        // instead of four and so halves the bitmap's memory.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                            req = req.format(DecodeFormat.PREFER_RGB_565)
                        req.placeholder(R.drawable.ic_holder)
                            .into(fragment.binding!!.ivThumb)
                    }
                    else -> { fragment.binding!!.ivThumb.setImageResource(item.thumbRes) }
                }
                fragment.binding!!.cardBadgePremium.visibility = if (item.isPremium) View.VISIBLE else View.GONE
                fragment.binding!!.tvTitle.text = item.title
                fragment.binding!!.tvBadge.text = android.support.v4.media.session.ShapeBackgrounds.difficultyLabel(level)
                // Pairing with Unit and destructuring keeps only the attribute id. Because the
                // when is used as an expression, it must cover every Difficulty value, so a new
                // level won't compile until it gets a colour here.
                val (colorAttrRes) = when (level) {
                    Difficulty.EASY         -> R.attr.backgroundColorSuccess to Unit
                    Difficulty.MEDIUM       -> R.attr.badgeWarningText       to Unit
                    Difficulty.HARD         -> R.attr.colorTextPrimary       to Unit
                }
                val ctx = fragment.requireContext()
                // The badge background is a rectangle filled with the theme colour resolved from
                // that attribute.
                fragment.binding!!.tvBadge.background = android.support.v4.media.session.ShapeBackgrounds.rectangle(
                    ctx,
                    AppUtils.resolveThemeColorHex(colorAttrRes, fragment.requireContext()),
                    null, null, null, null,
                    DataUtils.sdpToPixels(100, fragment.requireContext()),
                    null, null, null, null, null,
                    4028,
                )
                fragment.binding!!.tvDuration.text = item.durationLabel
                fragment.binding!!.tvViews.text = item.viewsLabel
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val shorts = value as List<VideoItem>
                // The shorts header and list are hidden together when the list is empty, so no
                // header shows without items.
                fragment.shortsAdapter.submitList(shorts)
                val visible = shorts.isNotEmpty()
                fragment.binding!!.layoutHeaderShorts.rootView.visibility = if (visible) View.VISIBLE else View.GONE
                fragment.binding!!.recyclerShorts.visibility = if (visible) View.VISIBLE else View.GONE
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val all = value as List<VideoItem>
                fragment.listAdapter.submitList(all)
                // Same show-or-hide rule as shorts, applied to the all-videos header and list.
                val visible = all.isNotEmpty()
                fragment.binding!!.layoutHeaderAll.rootView.visibility = if (visible) View.VISIBLE else View.GONE
                fragment.binding!!.recyclerVideosAll.visibility = if (visible) View.VISIBLE else View.GONE
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val grid = value as List<VideoItem>
                fragment.gridAdapter.submitList(grid)
                val visible = grid.isNotEmpty()
                // Same show-or-hide rule as shorts, applied to the grid header and list.
                fragment.binding!!.layoutHeaderGrid.rootView.visibility = if (visible) View.VISIBLE else View.GONE
                fragment.binding!!.recyclerVideosGrid.visibility = if (visible) View.VISIBLE else View.GONE
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val sections = value as List<VideoSection>
                val layoutSections = fragment.binding!!.layoutSections
                // Every emission rebuilds the sections from scratch: the old views are removed,
                // and the whole block is hidden when there are no sections.
                layoutSections.removeAllViews()
                layoutSections.visibility = if (sections.isEmpty()) View.GONE else View.VISIBLE
                sections.forEach { section ->
                    val ctx = fragment.requireContext()
                    val container = LinearLayout(ctx).apply {
                        orientation = LinearLayout.VERTICAL
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                    }
                    // Only the first character is upper-cased, with Locale.ROOT, so "popular
                    // picks" becomes "Popular picks" whatever the device language.
                    val capitalizedTitle = section.title
                        .replaceFirstChar { it.toString().uppercase(Locale.ROOT) }
                    val headerBinding = LayoutHeaderBinding.bind(
                        fragment.layoutInflater.inflate(R.layout.layout_header, container, false)
                    )
                    headerBinding.tvTitle.text = capitalizedTitle
                    // One listener instance serves both the text and the button and receives the
                    // capitalized title and the section.
                    val viewMoreAction = DispatchClickListener(fragment, ctx, capitalizedTitle, section, 1)
                    headerBinding.tvViewMore.setOnClickListener(viewMoreAction)
                    headerBinding.btnViewMore.setOnClickListener(viewMoreAction)
                    container.addView(headerBinding.rootView)
                    val hPad = fragment.resources.getDimensionPixelSize(R.dimen.space_padding_horizontal)
                    val rv = RecyclerView(ctx, null).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        )
                        layoutManager = LinearLayoutManager(ctx)
                        // Nested scrolling is off so the inner list doesn't scroll separately from
                        // the content around it.
                        isNestedScrollingEnabled = false
                        setPadding(hPad, 0, hPad, 0)
                        // Each section gets a new adapter from createAdapter(false), filled with
                        // that section's items.
                        adapter = fragment.createAdapter(false).apply { submitList(section.items) }
                    }
                    container.addView(rv)
                    layoutSections.addView(container)
                }
            }
        }
    }
}

/*
 * Shows VideoItem cards in a RecyclerView, loading thumbnails with Glide and drawing progress and
 * premium badges whose shapes change when both appear. Each row's view type is a layout resource
 * id, taken from viewTypeResolver or else from the fixed viewType. onCreateViewHolder inflates
 * that id directly and may force a width. submitList replaces the whole list and rebinds every
 * row.
 */
package app.ui.list

import android.os.Build
import android.support.v4.media.session.showDifficultyBadge
import android.support.v4.media.session.rectangle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import app.util5.AppUtils
import app.util6.sdpToPixels
import app.video.ProductStatus
import app.video.VideoItem
import audio.GradientOrientation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.belmevex.heyjapan.R

/**
 * viewType and the resolver's results must be layout resource ids whose layouts contain every view
 * that ProductViewHolder looks up.
 */
class ProductListAdapter(
    val viewType: Int = 0,
    val fixedWidthDp: Int = 0,
    val viewTypeResolver: ((item: VideoItem) -> Int)? = null,
    val onItemClick: (item: VideoItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A width in pixels that wins over fixedWidthDp when positive. It is read only while holders
     * are created, so existing rows keep their old width after it changes.
     */
    var itemWidth = 0

    val items: MutableList<VideoItem> = mutableListOf()

    /**
     * The elements are copied into items, so later changes to the caller's list are not seen, and
     * notifyDataSetChanged then rebinds every row.
     */
    fun submitList(list: List<VideoItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // With a null resolver, every row gets the constructor's viewType.
        return viewTypeResolver?.invoke(items[position]) ?: viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductViewHolder).apply {
            val imgView = imageView
            val item = items[position]
            if (!item.thumbUrl.isNullOrEmpty()) {
                Glide.with(imgView).load(item.thumbUrl).let {
                    // Below Android O, decoding asks for RGB_565, which uses 2 bytes per pixel
                    // instead of 4 and so halves bitmap memory.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) it.format(DecodeFormat.PREFER_RGB_565) else it
                }.placeholder(R.drawable.background_placeholder).into(imgView)
            } else {
                // Without a URL, the local thumbRes drawable is shown.
                imgView.setImageResource(item.thumbRes)
            }

            nameButton.text = item.durationLabel
            subtitleView.text = item.title
            priceView.text = item.viewsLabel

            badgeButton.showDifficultyBadge(item.level)

            val status = item.badge
            val context = progressButton.context
            val isPremium = item.isPremium
            // Both badges shown: the progress badge is raised and the premium badge slides under it
            val overlaps = isPremium && status != ProductStatus.NONE
            // translationZ and outlineProvider are set in both cases so a recycled row drops the
            // raised state. A null outline provider also removes the elevation shadow.
            progressButton.translationZ = if (overlaps) 10.sdpToPixels(context) else 0f
            progressButton.outlineProvider = if (overlaps) null else ViewOutlineProvider.BACKGROUND

            // Progress
            when (status) {
                ProductStatus.NONE -> progressButton.visibility = View.GONE
                else -> {
                    progressButton.visibility = View.VISIBLE
                    progressButton.setText(R.string.progress_button)
                    progressButton.setTextColor(AppUtils.resolveThemeAttrData(R.attr.textPrimary, progressButton.context))
                    // The gradient runs top to bottom and ends at colorPrimary; only the top-left
                    // and bottom-right corners are rounded.
                    progressButton.background = rectangle(
                        progressButton.context,
                        gradientColors = com.bumptech.glide.BindingHelpers.listOfElements(
                            arrayOf(
                                AppUtils.resolveThemeColorHex(2130968773, progressButton.context),
                                AppUtils.resolveThemeColorHex(R.attr.colorPrimary, progressButton.context)
                            )
                        ),
                        topLeftRadius = 10.sdpToPixels(progressButton.context),
                        bottomRightRadius = 10.sdpToPixels(progressButton.context),
                        orientation = GradientOrientation.TOP_BOTTOM
                    )
                }
            }

            // Premium
            if (!isPremium) {
                premiumButton.visibility = View.GONE
            } else {
                premiumButton.visibility = View.VISIBLE
                premiumButton.setText(R.string.premium_button)
                premiumButton.setTextColor(AppUtils.resolveThemeAttrData(R.attr.primary_text, premiumButton.context))
                // When the badges overlap, the top-left corner stays square because that edge sits
                // under the progress badge.
                premiumButton.background = rectangle(
                    premiumButton.context,
                    gradientColors = com.bumptech.glide.BindingHelpers.listOfElements(
                        arrayOf(
                            AppUtils.resolveThemeColorHex(R.attr.theme_color, premiumButton.context),
                            AppUtils.resolveThemeColorHex(2130968591, premiumButton.context)
                        )
                    ),
                    topLeftRadius = if (!overlaps) 10.sdpToPixels(premiumButton.context) else 0f,
                    bottomRightRadius = 10.sdpToPixels(premiumButton.context),
                    orientation = GradientOrientation.TOP_BOTTOM
                )
                // Overlap adds 10 sdp of start padding to cancel the -10 sdp start margin set
                // below. 18 minus 10 leaves the text 8 sdp in, the same as the normal 8 sdp
                // padding.
                premiumButton.setPaddingRelative(
                    (if (overlaps) 18 else 8).sdpToPixels(premiumButton.context).toInt(),
                    3.sdpToPixels(premiumButton.context).toInt(),
                    8.sdpToPixels(premiumButton.context).toInt(),
                    3.sdpToPixels(premiumButton.context).toInt()
                )
                // The margin is adjusted only when the parent uses LinearLayout params. It is
                // reset to 0 without overlap so recycled rows do not stay shifted.
                val params = premiumButton.layoutParams as? LinearLayout.LayoutParams
                if (params != null) {
                    params.marginStart = if (overlaps) -(10.sdpToPixels(premiumButton.context).toInt()) else 0
                    premiumButton.layoutParams = params
                }
            }

            itemView.setOnClickListener(ClickDispatcher(14, this@ProductListAdapter, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false).apply {
            // For example, itemWidth 0 and fixedWidthDp 120 give 120 sdp in pixels, while both at
            // 0 leave the layout's own width.
            val width = if (itemWidth > 0) itemWidth else if (fixedWidthDp > 0) fixedWidthDp.sdpToPixels(parent.context).toInt() else 0
            if (width > 0) {
                val params = layoutParams
                params.width = width
                layoutParams = params
            }
        }

        return ProductViewHolder(view)
    }
}

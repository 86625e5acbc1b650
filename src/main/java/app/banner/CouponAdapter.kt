/*
 * Shows a list of promotion banners in a RecyclerView, building each row by binding an inflated
 * item layout by hand. Rows load a remote image through Glide or fall back to a local resource,
 * and hide the price label on every bind. Banners titled "voucher" then attach a
 * BannerLayoutListener that, after layout, shows and places that label using this adapter's coupon
 * text and currency.
 */
package app.banner
import com.belmevex.heyjapan.R

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.plan.ClickHandler
import app.callbacks3.ActionCallback
import app.ui.binding.ToolbarBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid

class CouponAdapter(
    var stringCoupons: String,
    val currency: String?,
    val onItemClick: ClickHandler,
    val removeAdsClickListener: ActionCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Item count follows this list's size, and onBindViewHolder indexes it by position.
     */
    val banners: ArrayList<BannerAndroid> = ArrayList()

    override fun getItemCount(): Int {
        return banners.size
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(group.context).inflate(R.layout.item_promotion_banner, group, false);
        // missingId always holds the ID being looked up, so when a lookup returns null the
        // exception below names exactly that view.
        var missingId = R.id.cl_promotion;
        val button = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.cl_promotion) as ImageButton?;
        if (button != null) {
            missingId = R.id.iv_promotion;
            val imageView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_promotion) as ImageView?;
            if (imageView != null) {
                missingId = R.id.tv_price;
                val priceView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.tv_price) as TextView?;
                if (priceView != null) {
                    missingId = R.id.view_btn_remove_ads;
                    val removeAdsButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.view_btn_remove_ads) as RelativeButton?;
                    if (removeAdsButton != null) {
                        // The root is cast to FrameLayout, so the item layout's root must be one.
                        val binding = ToolbarBinding(view as FrameLayout, button, imageView, priceView, removeAdsButton, 5);
                        return CouponViewHolder(this, binding);
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId);
        throw NullPointerException("Missing required view with ID: $resourceName");
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as CouponViewHolder;
        val banner = banners[i]
        val binding = viewHolder.binding
        val image = banner.image
        // With no usable URL, any pending Glide request on the recycled image view is cleared
        // before the resource is set, so a late load can't replace it; a zero resource ID leaves
        // the view untouched.
        if (image == null || image.isEmpty()) {
            if (banner.imageResId != 0) {
                com.bumptech.glide.Glide.with(binding.secondView as ImageView).clear(binding.secondView as ImageView)
                (binding.secondView as ImageView).setImageResource(banner.imageResId)
            }
        } else {
            // Remote images skip Glide's disk cache and show a placeholder while loading.
            com.bumptech.glide.Glide.with(binding.secondView as ImageView).load(image)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .placeholder(R.drawable.place_holder).into(binding.secondView as ImageView)
        }
        (binding.thirdView as TextView).visibility = View.GONE
        // Only voucher banners get a listener; the label is hidden just above because a recycled
        // holder may still show it from an earlier voucher row.
        if (banner.title == "voucher") {
            binding.firstView.viewTreeObserver.addOnGlobalLayoutListener(
                BannerLayoutListener(viewHolder, banner, viewHolder.adapter)
            )
        }
    }

    /**
     * Keeps its adapter so the layout listener can read the coupon text and currency.
     */
    class CouponViewHolder(
        val adapter: CouponAdapter,
        val binding: ToolbarBinding
    ) : RecyclerView.ViewHolder(binding.root)

}

package com.belmevex.heyjapan.view.view_custom.user

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.billing.plan.ClickHandler
import app.callback2.AnimationTask
import app.callbacks3.StringPairListener
import app.lesson2.PageChangeRouter
import app.ui.binding.FeatureCardsBinding
import audio.FeatureFlags
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid
import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse
import com.belmevex.heyjapan.utils.instance.Preference
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * The "top_2" banner slider of the account tab: a pager of in-house banners read from the stored
 * ads data. Pages advance every 4 s (AnimationTask kind 7) while there are at least two banners and
 * the user has not dragged the pager.
 */
class AccountBannerTop2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @JvmField val binding: FeatureCardsBinding
    @JvmField val autoScrollHandler = Handler(Looper.getMainLooper())
    @JvmField val autoScrollRunnable: Runnable = AnimationTask(this, 7)
    @JvmField var banners: ArrayList<Any> = ArrayList()
    @JvmField var isAutoScrolling = false
    /** Receives a clicked banner's action and its value (package name, link or ""). */
    @JvmField var listener: StringPairListener? = null
    private val slideAdapter = SlideAdapter()

    init {
        val pager = ViewPager2(context)
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = slideAdapter
        pager.registerOnPageChangeCallback(PageChangeRouter(this, 13))
        binding = FeatureCardsBinding(this, pager, null, 0)
        visibility = GONE
    }

    fun setClickListener(listener: StringPairListener?) {
        this.listener = listener
    }

    /**
     * Every page change restarts the 4 s countdown, so an automatic step never follows a swipe at
     * once. Nothing is re-posted after the user has dragged the pager.
     */
    fun onSlideSelected(position: Int) {
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        if (isAutoScrolling && banners.size > 1 && !FeatureFlags.interactedBanners.contains("top_2")) {
            autoScrollHandler.postDelayed(autoScrollRunnable, 4000)
        }
    }

    /**
     * Rebuilds the banner list: banners without image or action are skipped, as are banners the
     * user removed and "package" banners whose app is already installed. From the third counted
     * open the removed list is cleared so removed banners can show again.
     */
    fun refresh() {
        val preference = Preference.getInstance()
        if (preference.getCheckOpenApp("REMOVE_BANNER_SALE_OFF") >= 3) {
            preference.setLinksItemBannerRemove("")
        }
        val list = ArrayList<Any>()
        val json = preference.dataAdsInHouse
        if (json != null && json.isNotEmpty()) {
            val data = try {
                Gson().fromJson(json, DataAdsInHouse::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            val ads = data?.ads
            val top2 = ads?.top2Android
            if (top2 != null) {
                val removed = preference.linksItemBannerRemove ?: ""
                for (item in top2) {
                    val image = item.image
                    val action = item.action
                    if (image.isNullOrEmpty() || action.isNullOrEmpty()) continue
                    item.adGroupId = ads.adGroupId
                    item.adId = ads.adId
                    var show = !removed.contains("($image)")
                    val pkg = item.`package`
                    if (show && action == "package" && !pkg.isNullOrEmpty()) {
                        show = !isInstalled(pkg)
                    }
                    if (show) list.add(item)
                }
            }
        }
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        banners = list
        slideAdapter.notifyDataSetChanged()
        if (list.isEmpty()) {
            isAutoScrolling = false
            visibility = GONE
            return
        }
        visibility = VISIBLE
        isAutoScrolling = list.size > 1
        if (isAutoScrolling && !FeatureFlags.interactedBanners.contains("top_2")) {
            autoScrollHandler.postDelayed(autoScrollRunnable, 4000)
        }
    }

    private fun isInstalled(packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    override fun onDetachedFromWindow() {
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
        super.onDetachedFromWindow()
    }

    /** One full-size image per banner; a tap goes to ClickHandler, which reads [banners]. */
    private inner class SlideAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = banners.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_XY
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView as ImageView
            val banner = banners[position] as BannerAndroid
            Glide.with(image).load(banner.image).into(image)
            image.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) ClickHandler(target = this@AccountBannerTop2View, variant = 0).onClick(pos)
            }
        }
    }
}

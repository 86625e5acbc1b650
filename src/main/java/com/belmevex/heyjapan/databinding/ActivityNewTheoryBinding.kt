package com.belmevex.heyjapan.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R

/**
 * Binding of activity_new_theory: NewTheoryActivity, the theory screen. [title] is the header
 * under the status bar, [progressBar] the ViewPager2 holding one page per theory tab and [icon]
 * the included banner (layout_ads_banner) the ads are loaded into.
 */
class ActivityNewTheoryBinding(
    private val rootView: ConstraintLayout,
    val title: TextView,
    val progressBar: ViewPager2,
    val icon: LayoutAdsBannerBinding,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityNewTheoryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityNewTheoryBinding {
            val root = inflater.inflate(R.layout.activity_new_theory, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityNewTheoryBinding {
            var id = R.id.title
            val title = ViewBindings.findChildViewById<TextView>(rootView, id)
            if (title != null) {
                id = R.id.vp_theory
                val pager = ViewBindings.findChildViewById<ViewPager2>(rootView, id)
                if (pager != null) {
                    id = R.id.ad_view
                    val banner = ViewBindings.findChildViewById<View>(rootView, id)
                    if (banner != null) {
                        return ActivityNewTheoryBinding(
                            rootView as ConstraintLayout,
                            title,
                            pager,
                            LayoutAdsBannerBinding.bind(banner),
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}

/*
 * Bundles a banner view group with its integer width and height.
 */
package app.ads3

import android.view.ViewGroup

data class AdUnitBannerData(val bannerView: ViewGroup, val bannerWidth: Int, val bannerHeight: Int)

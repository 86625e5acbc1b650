package app.task

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

/**
 * Moved from [TaskRunnable] kind 23 (nothing in the tree creates it): Unity Ads' show failure to the show listener, a library role that R8 merged into
 * TaskRunnable. An earlier round had dropped it; the lines stand as they stood in the first commit, and the fields
 * they read are constructor parameters.
 */
class UnityAdsShowFailureTask(val target: Any?, val argument: Any?, val extra: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            23 ->  {
                val unityAdsShowListener: IUnityAdsShowListener? =
                    this.target as IUnityAdsShowListener?
                val placementId: String? = this.argument as String?
                val reason: Throwable? = (this.extra as Throwable?)
                UnityAds.a(unityAdsShowListener, placementId, reason)
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

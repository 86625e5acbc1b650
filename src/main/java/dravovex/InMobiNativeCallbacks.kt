package dravovex

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ff_2
import com.inmobi.media.Hc_2
import com.inmobi.media.ci
import com.inmobi.media.gk_2
import com.inmobi.media.va_2

/**
 * Moved from [MultiLambda] (dravovex) indices 3-6: the InMobi SDK's native-ad callbacks (library role). Nothing in the tree creates it; an earlier round had dropped it (leaving a
 * one-line note). The lines stand as they stood in the first commit, with the fields they read as constructor parameters.
 */
class InMobiNativeCallbacks(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (index) {
            // Indices 3 to 6 pass captured and input straight to the static a() overloads.
            3 -> Hc_2.a(owner as Hc_2, captured as AdMetaInfo, input as InMobiNative)
            4 -> Hc_2.a(owner as Hc_2, captured as InMobiAdRequestStatus, input as InMobiNative)
            5 -> Hc_2.a(owner as Hc_2, captured as gk_2, input as InMobiNative)
            6 -> va_2.a(owner as va_2, captured as Ff_2, input as ci)
            else -> throw IllegalArgumentException("index $index")
        }
}

package app.sale2

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.inmobi.compliance.InMobiPrivacyCompliance
import java.util.HashMap
import app.animation3.LottieResponseHandler

/**
 * Moved from [MathUtils] (app.sale2): the InMobi mediation adapter's request-parameter builder (buildRequestParams); library code that R8 merged in, no app caller. An
 * earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class MediationRequestParams {
    companion object {
        /**
         * Extras are copied through getString, so non-string values become null entries. Keys
         * containing "IABUSPrivacy_String" are left out. The US privacy string goes to InMobi from
         * shared preferences instead.
         */
        fun buildRequestParams(context: Context, adapterClassName: String?, extras: Bundle?): LottieResponseHandler {
            val params = HashMap<String, String?>()
            if (extras != null && extras.keySet() != null) {
                for (key in extras.keySet()) {
                    if (!key.contains("IABUSPrivacy_String")) {
                        params[key] = extras.getString(key)
                    }
                }
            }
            context.getSharedPreferences("NonNullPackage", 0).getString("IABUSPrivacy_String", null)?.let { privacyString ->
                InMobiPrivacyCompliance.setUSPrivacyString(privacyString)
            }
            // These keys are written after the extras, so they overwrite any extra of the same
            // name.
            params["tp"] = adapterClassName
            params["tp-ver"] = MobileAds.getVersion().toString()
            // "1" only when child-directed treatment is explicitly TRUE. An unspecified or FALSE
            // tag both give "0".
            params["coppa"] = if (MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE) {
                "1"
            } else {
                "0"
            }
            return LottieResponseHandler(params)
        }
    }
}

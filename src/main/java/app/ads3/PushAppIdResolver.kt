package app.ads3

import appid.AppIdResult
import config.HttpConfig
import prefs.LogProvider
import ui4.AppHelpers

/**
 * Moved from [CommonUtils2] (app.ads3): resolveAppId, a push SDK's app-id lookup (explicit id, its config map, then the stored GT_APP_ID); library code that R8 merged into CommonUtils2 with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class PushAppIdResolver {
    companion object {
        @JvmStatic
        fun resolveAppId(
            initialAppId: String?,
            configModel: HttpConfig,
            preferencesService: LogProvider
        ): AppIdResult {

            // Order of lookup: explicit id, then the config, then the stored value; the last flag
            // is true only when none of them gives an id.
            if (initialAppId != null) {
                val isNew = !(configModel.configMap.containsKey("appId") && configModel.appId == initialAppId)
                return AppIdResult(initialAppId, isNew, false)
            }
            if (configModel.configMap.containsKey("appId")) {
                return AppIdResult(configModel.appId, false, false)
            }
            val loaded = AppHelpers.logWithTag("GT_APP_ID", preferencesService)
            return if (loaded != null) {
                AppIdResult(loaded, true, false)
            } else {
                AppIdResult(null, false, true)
            }
        }
    }
}

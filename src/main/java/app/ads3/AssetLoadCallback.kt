/*
 * Turns a cache-availability answer into a LoadScope for the callback. On success, the LoadScope
 * carries the response. On failure, it carries no response but an invalid-response exception.
 */
package app.ads3

import app.model.AdLoadException
import app.model.ErrorCategory

class AssetLoadCallback(
    val loader: AssetStatusReporter,
    val callback: (LoadScope) -> Unit,
    val loaderParams: AssetLoaderParams,
    val listener: AdResponse,
) : BooleanCallback {
    override fun onResult(isCacheAvailable: Boolean) {
        val info = loaderParams.asset
        if (isCacheAvailable) {
            callback.invoke(LoadScope(info, listener, null))
            return
        }
        // The download error is reported before the callback runs, and a null asset name is sent
        // as an empty string.
        loader.trackError(
            ErrorEvent.ASSET_DOWNLOAD_ERROR,
            info.id,
            info.name ?: "",
            "ASSETS_DOWNLOAD_FAILURE"
        )
        callback.invoke(
            LoadScope(
                info,
                null,
                AdLoadException(ErrorCategory.INVALID_RESPONSE, "Error parsing response")
            )
        )
    }
}

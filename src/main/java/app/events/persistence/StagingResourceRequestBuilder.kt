package app.events.persistence

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import app.tagged.AccessToken
import app.tagged.AppConfig
import app.tagged.FacebookException
import app.tagged.HttpMethod
import app.tagged.ParcelableFile
import com.facebook.internal.RequestCallback
import java.io.File
import java.io.FileNotFoundException

/**
 * Moved from [GraphHelpers] (app.events.persistence): the Facebook SDK's staging-resource request builder (createStagingResourceRequest), library code. No app code calls it; an earlier round had
 * dropped it. The lines stand as they stood in the first commit.
 */
class StagingResourceRequestBuilder {
    companion object {

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun createStagingResourceRequest(
            accessToken: AccessToken?,
            imageUri: Uri,
            callback: RequestCallback?
        ): AppConfig {
            val path = imageUri.path
            val isFile = "file".equals(imageUri.scheme, ignoreCase = true)
            val method = HttpMethod.POST
            // A file Uri with no path falls through to the scheme check below and is rejected
            // there.
            if (isFile && path != null) {
                // A missing file throws FileNotFoundException to the caller.
                val descriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
                val attachment = ParcelableFile(descriptor)
                val parameters = Bundle(1)
                parameters.putParcelable("file", attachment)
                return AppConfig(accessToken, "me/staging_resources", parameters, method, callback)
            }
            if (!"content".equals(imageUri.scheme, ignoreCase = true)) {
                throw FacebookException("The image Uri must be either a file:// or content:// Uri")
            }
            // Content Uris are passed on without being opened here.
            val attachment = ParcelableFile(imageUri)
            val parameters = Bundle(1)
            parameters.putParcelable("file", attachment)
            return AppConfig(accessToken, "me/staging_resources", parameters, method, callback)
        }
    }
}

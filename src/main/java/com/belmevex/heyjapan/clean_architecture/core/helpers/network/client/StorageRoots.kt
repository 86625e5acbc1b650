package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import android.content.Context
import android.os.Environment
import app.coroutine.state.ErrorType
import java.io.File

/**
 * Resolves a download's relative path against the storage root that [type] names.
 */
internal fun resolveStorageFile(context: Context, path: String, type: ErrorType): File {
    return when (type) {
        ErrorType.Internal -> File(context.filesDir, path)
        ErrorType.Cache -> File(context.cacheDir, path)
        ErrorType.NoBackup -> File(context.noBackupFilesDir, path)
        // getExternalFilesDir(null) can return null when shared storage is unavailable. File
        // then resolves path on its own.
        ErrorType.ExternalPrivate -> {
            // Public API thường sử dụng null thay vì ptype
            File(context.getExternalFilesDir(null), path)
        }

        ErrorType.ExternalCache -> File(context.externalCacheDir, path)
        ErrorType.Download -> File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            path
        )

        ErrorType.Picture -> File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            path
        )

        ErrorType.Music -> File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
            path
        )

        else -> File(context.filesDir, path)
    }
}

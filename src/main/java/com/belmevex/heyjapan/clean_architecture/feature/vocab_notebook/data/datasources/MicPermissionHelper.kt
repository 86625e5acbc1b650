package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * Microphone permission for the speaking engines: whether RECORD_AUDIO is granted, and the
 * screen's launcher that asks for it.
 */
class MicPermissionHelper(
    private val context: Context,
    val permissionLauncher: ActivityResultLauncher<String>,
) {
    fun hasRecordAudioPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    /** The screen asking for the permission (the activity the speaking engines run on). */
    val host: Context
        get() = context
}

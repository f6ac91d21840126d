package com.brivivel.android.app.utils.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.brivivel.android.app.ui.navigation.params.PermissionsParams

/**
 * Runs a download once the app may write to shared storage (always from Android 10 on); asks for
 * the explanation screen otherwise.
 */
class DownloadPermissionHelper<T> {

    private var onExplainPermission: ((PermissionsParams) -> Unit)? = null
    private var onPermissionGranted: ((T) -> Unit)? = null

    fun setOnExplainPermission(listener: (PermissionsParams) -> Unit) {
        onExplainPermission = listener
    }

    fun setOnPermissionGranted(listener: (T) -> Unit) {
        onPermissionGranted = listener
    }

    fun requestPermission(context: Context, item: T) {
        val granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (granted) {
            onPermissionGranted?.invoke(item)
        } else {
            pending = item
            onExplainPermission?.invoke(PermissionsParams(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)))
        }
    }

    /** The item whose download waits for the explanation screen's answer. */
    private var pending: T? = null

    /**
     * True when the result is the explanation screen's; then a granted permission runs the waiting
     * download.
     */
    fun verifyExplainResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != MeetingPermissionsHelper.EXPLAIN_REQUEST_CODE) return false
        val item = pending
        pending = null
        if (resultCode == Activity.RESULT_OK && item != null) onPermissionGranted?.invoke(item)
        return true
    }
}

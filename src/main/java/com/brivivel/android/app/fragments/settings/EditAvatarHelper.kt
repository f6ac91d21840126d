package com.brivivel.android.app.fragments.settings

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragment
import com.brivivel.android.app.ui.navigation.ContentTypes
import com.brivivel.android.app.ui.navigation.params.ImageCropParams

/**
 * The "change picture" menu of a screen: pick a new picture from the gallery, or delete the
 * current one (offered only where there is one). The picture picked is cropped square
 * ([ContentTypes.IMAGE_CROP]) before it is taken. The screen hands its results to
 * [handleImagePickResult] while attached.
 */
class EditAvatarHelper {

    private var fragment: Fragment? = null
    private var showDeleteOption = false
    private var onAvatarRemoved: () -> Unit = {}
    private var onAvatarUpdated: (Uri) -> Unit = {}

    fun attach(fragment: Fragment) {
        this.fragment = fragment
    }

    fun detach() {
        fragment = null
    }

    fun setShowDeleteOption(show: Boolean) {
        showDeleteOption = show
    }

    fun setOnAvatarRemovedAction(action: () -> Unit) {
        onAvatarRemoved = action
    }

    fun setOnAvatarUpdatedAction(action: (Uri) -> Unit) {
        onAvatarUpdated = action
    }

    /** Offers "choose a picture" and, where there is a picture, "delete it". */
    fun showAvatarActions() {
        val host = fragment ?: return
        val context = host.context ?: return
        val actions = mutableListOf(context.getString(R.string.choose_photo))
        if (showDeleteOption) actions.add(context.getString(R.string.delete_photo))
        AlertDialog.Builder(context)
                .setItems(actions.toTypedArray()) { _, which ->
                    if (which == 0) pickImage() else onAvatarRemoved()
                }
                .show()
    }

    @Suppress("DEPRECATION")
    private fun pickImage() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        fragment?.startActivityForResult(Intent.createChooser(intent, null), REQUEST_PICK_IMAGE)
    }

    /**
     * True when the result was the picture pick or its crop; a picked picture goes to the crop, the
     * cropped one to the updated action.
     */
    fun handleImagePickResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_PICK_IMAGE && requestCode != REQUEST_CROP_IMAGE) return false
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return true
        if (requestCode == REQUEST_PICK_IMAGE) cropImage(uri) else onAvatarUpdated(uri)
        return true
    }

    private fun cropImage(uri: Uri) {
        val host = fragment as? BaseAppFragment ?: return
        host.contentSwitcher().switchContentForResult(ContentTypes.IMAGE_CROP,
                ImageCropParams(uri, 1, 1, true), REQUEST_CROP_IMAGE)
    }

    companion object {
        const val REQUEST_PICK_IMAGE = 7310
        const val REQUEST_CROP_IMAGE = 7311
    }
}

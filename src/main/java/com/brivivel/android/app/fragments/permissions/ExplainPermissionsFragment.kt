/*
 * Explains the permissions in its params and gets them. The button either launches the system
 * permission request or, for permissions denied for good, opens the app's details page in system
 * settings. Both paths end in answer, which sets the host activity's result and finishes it. The
 * request's callback calls answer directly, while a return from settings is caught in onResume by
 * checking each permission again.
 */
package com.brivivel.android.app.fragments.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.brivivel.android.app.R
import com.brivivel.android.app.fragments.base.BaseAppFragmentKt
import com.brivivel.android.app.ui.navigation.ParametrizedFragment
import com.brivivel.android.app.ui.navigation.params.PermissionsParams
import com.brivivel.android.app.utils.binding.bindView
import com.brivivel.android.app.utils.permissions.hasPermission

/**
 * Tells why the app needs the permissions of its [PermissionsParams] and asks the system for them
 * (ones denied for good: in the app's system settings). The screen that opened it gets RESULT_OK
 * once all are granted, RESULT_CANCELED otherwise.
 */
class ExplainPermissionsFragment : BaseAppFragmentKt(), ParametrizedFragment {

    private val message by bindView<TextView>(R.id.explain_permissions_message)
    private val allowButton by bindView<Button>(R.id.explain_permissions_allow)

    private val permissionsParams get() = getParams() as PermissionsParams

    /**
     * Registered as a field so it exists before the fragment starts, as the activity result API
     * requires. The answer is true only if every returned entry is granted; all is true on an
     * empty map, so an empty result also answers true.
     */
    private val request = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        answer(it.values.all { granted -> granted })
    }

    override fun getLayoutResource() = R.layout.fragment_explain_permissions

    override fun startInModalMode() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Several permissions can share one name: CAMERA plus two storage permissions give three
        // names with the storage one twice, and distinct leaves two, joined with a comma.
        val names = permissionsParams.permissions.map { getString(nameOf(it)) }.distinct().joinToString(", ")
        message.text = getString(if (permissionsParams.permanentlyDenied) R.string.explain_permissions_settings
                else R.string.explain_permissions, names)
        allowButton.setOnClickListener {
            if (permissionsParams.permanentlyDenied) {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)))
            } else {
                request.launch(permissionsParams.permissions.toTypedArray())
            }
        }
    }

    /**
     * Also runs on first show, so a permanently denied set that is already granted answers at
     * once.
     */
    override fun onResume() {
        super.onResume()
        // Back from the system settings: granted there.
        if (permissionsParams.permanentlyDenied && permissionsParams.permissions.all { hasPermission(requireContext(), it) }) {
            answer(true)
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment; does nothing once detached, when
     * activity is null.
     */
    private fun answer(granted: Boolean) {
        activity?.run {
            setResult(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Any permission other than camera and microphone is named as storage.
     */
    private fun nameOf(permission: String) = when (permission) {
        Manifest.permission.CAMERA -> R.string.permission_camera
        Manifest.permission.RECORD_AUDIO -> R.string.permission_microphone
        else -> R.string.permission_storage
    }
}

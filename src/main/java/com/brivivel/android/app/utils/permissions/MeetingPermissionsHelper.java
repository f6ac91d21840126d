package com.brivivel.android.app.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brivivel.android.app.ui.navigation.params.PermissionsParams;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A meeting player's camera and microphone permissions: a permission the meeting asks for runs its
 * granted callback at once when the app holds it; otherwise it is explained and asked for on the
 * explain-permissions screen, whose result (request code {@link #EXPLAIN_REQUEST_CODE}) runs the
 * callback when granted.
 */
public class MeetingPermissionsHelper {
   public static final int EXPLAIN_REQUEST_CODE = 8000;

   private Function0<Unit> onCameraGranted;
   private Function0<Unit> onMicrophoneGranted;
   private Function1<? super PermissionsParams, Unit> onExplainPermissions;
   /** The permission being explained, until its result arrives. */
   private String pending;

   public Function0<Unit> getOnCameraGranted() {
      return onCameraGranted;
   }

   public void setOnCameraGranted(Function0<Unit> onCameraGranted) {
      this.onCameraGranted = onCameraGranted;
   }

   public Function0<Unit> getOnMicrophoneGranted() {
      return onMicrophoneGranted;
   }

   public void setOnMicrophoneGranted(Function0<Unit> onMicrophoneGranted) {
      this.onMicrophoneGranted = onMicrophoneGranted;
   }

   public Function1<? super PermissionsParams, Unit> getOnExplainPermissions() {
      return onExplainPermissions;
   }

   public void setOnExplainPermissions(Function1<? super PermissionsParams, Unit> onExplainPermissions) {
      this.onExplainPermissions = onExplainPermissions;
   }

   public void requestPermission(Context context, String permissionName) {
      if (PermissionsKt.hasPermission(context, permissionName)) {
         onGranted(permissionName);
      } else {
         pending = permissionName;
         if (onExplainPermissions != null) {
            onExplainPermissions.invoke(new PermissionsParams(Collections.singletonList(permissionName)));
         }
      }
   }

   /**
    * True when the result is the explain screen's; then a granted permission runs its callback.
    */
   public boolean verifyExplainResult(int requestCode, int resultCode, Intent data) {
      if (requestCode != EXPLAIN_REQUEST_CODE) {
         return false;
      }
      String permission = pending;
      pending = null;
      if (resultCode == Activity.RESULT_OK && permission != null) {
         onGranted(permission);
      }
      return true;
   }

   private void onGranted(String permissionName) {
      Function0<Unit> callback = null;
      if (Manifest.permission.CAMERA.equals(permissionName)) {
         callback = onCameraGranted;
      } else if (Manifest.permission.RECORD_AUDIO.equals(permissionName)) {
         callback = onMicrophoneGranted;
      }
      if (callback != null) {
         callback.invoke();
      }
   }
}

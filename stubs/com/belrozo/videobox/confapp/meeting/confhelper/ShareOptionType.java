// Stand-in for the engine's kinds of share offered in the share menu.
package com.belrozo.videobox.confapp.meeting.confhelper;

public enum ShareOptionType {
   SHARE_SCREEN,
   SHARE_IMAGE,
   SHARE_URL,
   SHARE_CAMERA,
   SHARE_WHITEBOARD,
   SHARE_GOOGLE_DRIVE,
   SHARE_ONE_DRIVE,
   SHARE_DROPBOX,
   SHARE_BOX
}

// Stand-in for the engine's kinds of share offered in the share menu.
package com.belrozo.videobox.confapp.meeting.confhelper;

public enum ShareOptionType {
   SHARE_GOOGLE_DRIVE,
   SHARE_ONE_DRIVE,
   SHARE_DROPBOX,
   SHARE_BOX
}

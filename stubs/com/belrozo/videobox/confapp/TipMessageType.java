// Stand-in for the native meeting engine's tip kinds (TipMessageType): the names under which the
// meeting screen shows its tips.
package com.belrozo.videobox.confapp;

public enum TipMessageType {
   TIP_ACCESS_APPS_DES,
   TIP_HOST_START_IMMERSEIVE_SCENE,
   TIP_VOTE_SUBMITTED
}

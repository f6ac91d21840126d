// Stand-in for the RTC library's video view label placement (com.brivivel.liveswitch.view):
// where a video tile shows its name.
package com.brivivel.liveswitch.view;

public enum LabelPosition {
   TOP_START,
   BOTTOM_START
}

// Stand-in for the native meeting engine (LeaveReasonErrorDesc): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class LeaveReasonErrorDesc {
}

// Stand-in for the native meeting engine (CmmMasterUserList): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.conference.jni;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;
import com.belrozo.videobox.confapp.CmmUser;

public class CmmMasterUserList {
   /** The main meeting's users (BOMgr makes the list from them), in order. */
   public final ArrayList<CmmUser> users = new ArrayList<>();
   public CmmUser getUserAt(int a0) {
      return a0 >= 0 && a0 < users.size() ? users.get(a0) : null;
   }
   public int getUserCount() {
      return users.size();
   }
}

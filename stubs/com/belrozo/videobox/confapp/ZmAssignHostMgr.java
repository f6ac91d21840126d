// Stand-in for the native meeting engine (ZmAssignHostMgr): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.confapp;

import java.util.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ZmAssignHostMgr {
   public final HashMap<String, Object> values = new HashMap<>();
   public final ArrayList<String> calls = new ArrayList<>();
   public static class k_2 {}
   private static ZmAssignHostMgr instance;
   public static synchronized ZmAssignHostMgr getInstance() {
      if (instance == null) instance = new ZmAssignHostMgr();
      return instance;
   }
   public Object getSelectItem() {
      return values.get("selectItem");
   }
   public Object getUserList() {
      Object v = values.get("userList");
      return v == null ? null : (Object) v;
   }
   public Object getmLeaveMeetingParams() {
      Object v = values.get("getmLeaveMeetingParams");
      return v == null ? null : (Object) v;
   }
   public void setILeaveAssignHostCallBack(Object a0) {
      values.put("iLeaveAssignHostCallBack", a0);
   }
   public void setILeavePanelCallBack(Object a0) {
      values.put("iLeavePanelCallBack", a0);
   }
   public void setSelectItem(Object a0) {
      values.put("selectItem", a0);
   }
}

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
   private static ZmAssignHostMgr instance;
   public static synchronized ZmAssignHostMgr getInstance() {
      if (instance == null) instance = new ZmAssignHostMgr();
      return instance;
   }
   public com.belrozo.videobox.confapp.meeting.SelectHostItem getSelectItem() {
      return (com.belrozo.videobox.confapp.meeting.SelectHostItem) values.get("selectItem");
   }
   /** Who can become host when I leave: everyone in the meeting but me. */
   public List<com.belrozo.videobox.confapp.meeting.SelectHostItem> getUserList() {
      List<com.belrozo.videobox.confapp.meeting.SelectHostItem> list = new ArrayList<>();
      CmmUser me = ConfMgr.getInstance().getMyself();
      for (CmmUser user : ConfMgr.getInstance().users.values()) {
         if (user != me) {
            list.add(new com.belrozo.videobox.confapp.meeting.SelectHostItem(user));
         }
      }
      return list;
   }
   public com.belrozo.videobox.view.panel.a getmLeaveMeetingParams() {
      return (com.belrozo.videobox.view.panel.a) values.get("getmLeaveMeetingParams");
   }
   public void setILeaveAssignHostCallBack(Object a0) {
      values.put("iLeaveAssignHostCallBack", a0);
   }
   public void setILeavePanelCallBack(Object a0) {
      values.put("iLeavePanelCallBack", a0);
   }
   public void setSelectItem(com.belrozo.videobox.confapp.meeting.SelectHostItem a0) {
      values.put("selectItem", a0);
   }
   /** Why the leave tip is up (null: no leave in progress). */
   public void setmLeaveMeetingParams(com.belrozo.videobox.view.panel.a params) {
      values.put("getmLeaveMeetingParams", params);
   }
   public Object getILeaveAssignHostCallBack() {
      return values.get("iLeaveAssignHostCallBack");
   }
   public Object getILeavePanelCallBack() {
      return values.get("iLeavePanelCallBack");
   }
   /** The call that came in while in the meeting is turned down; the leave is off. */
   public void declineNewIncomingCall(us.zoom.androidlib.app.ZMActivity activity) {
      values.remove("getmLeaveMeetingParams");
   }
}

// Stand-in for the native meeting engine (ZmConfInst): keeps its state in memory and answers from it;
// it loads no native code, renders no video and plays no sound.
package com.belrozo.videobox.conference.jni.confinst;

import android.content.*;
import android.os.*;
import android.view.*;
import android.graphics.*;

public class ZmConfInst extends conf.inst.BaseConfInst {
   public ZmConfInst(int confinstType) {
      super(confinstType);
   }

   @Override
   public String getTag() {
      return "ZmConfInst";
   }

   // The master conference of a breakout session is the main meeting that ConfMgr holds.
   @Override
   public com.belrozo.videobox.confapp.CmmUser getUserById(long nodeId) {
      return com.belrozo.videobox.confapp.ConfMgr.getInstance().getUserById(nodeId);
   }

   @Override
   public boolean handleConfCmd(int evtType) {
      return com.belrozo.videobox.confapp.ConfMgr.getInstance().handleConfCmd(evtType);
   }

   @Override
   public boolean handleUserCmd(int evtType, long userId) {
      return com.belrozo.videobox.confapp.ConfMgr.getInstance().handleUserCmd(evtType, userId);
   }
}

// Stand-in for the chat engine's notification-setting callback hub (IM): the notification setting
// stand-in reports changed keyword and person settings here.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingUI {
   private static NotificationSettingUI instance;
   private final List<INotificationSettingUIListener> listeners = new ArrayList<>();

   public static synchronized NotificationSettingUI getInstance() {
      if (instance == null) {
         instance = new NotificationSettingUI();
      }
      return instance;
   }

   public void addListener(INotificationSettingUIListener listener) {
      if (listener != null && !listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public void removeListener(INotificationSettingUIListener listener) {
      listeners.remove(listener);
   }

   public void keywordSettingUpdated() {
      for (INotificationSettingUIListener l : new ArrayList<>(listeners)) {
         l.OnKeyWordSettingUpdated();
      }
   }

   public void personSettingUpdated() {
      for (INotificationSettingUIListener l : new ArrayList<>(listeners)) {
         l.OnHLPersonSettingUpdated();
      }
   }

   public interface INotificationSettingUIListener {
      void OnKeyWordSettingUpdated();

      void OnHLPersonSettingUpdated();
   }

   public static class SimpleNotificationSettingUIListener implements INotificationSettingUIListener {
      public void OnKeyWordSettingUpdated() {
      }

      public void OnHLPersonSettingUpdated() {
      }
   }
}

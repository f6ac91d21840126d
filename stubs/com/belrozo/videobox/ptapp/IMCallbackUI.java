// Stand-in for the chat engine's local-search callback hub (IM): the in-memory chat engine stand-in
// reports the results of its local contact searches here.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each distinct non-null listener once and hands every local contact-search result to each,
 * looping over a copy so a listener may unregister mid-call.
 */
public class IMCallbackUI {
   private static IMCallbackUI instance;
   private final List<IIMCallbackUIListener> listeners = new ArrayList<>();

   public static synchronized IMCallbackUI getInstance() {
      if (instance == null) {
         instance = new IMCallbackUI();
      }
      return instance;
   }

   public void addListener(IIMCallbackUIListener listener) {
      if (listener != null && !listeners.contains(listener)) {
         listeners.add(listener);
      }
   }

   public void removeListener(IIMCallbackUIListener listener) {
      listeners.remove(listener);
   }

   public void localSearchContactResponse(String requestId, List<String> jids) {
      for (IIMCallbackUIListener l : new ArrayList<>(listeners)) {
         l.Indicate_LocalSearchContactResponse(requestId, jids);
      }
   }

   public interface IIMCallbackUIListener {
      void Indicate_LocalSearchContactResponse(String requestId, List<String> jids);
   }

   public static class SimpleIMCallbackUIListener implements IIMCallbackUIListener {
      public void Indicate_LocalSearchContactResponse(String requestId, List<String> jids) {
      }
   }
}

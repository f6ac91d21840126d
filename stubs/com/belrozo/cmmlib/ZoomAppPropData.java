// Stand-in for the engine's app property store (ZoomAppPropData): text values by key, kept in memory
// for this run (the engine keeps them in its settings file).
package com.belrozo.cmmlib;

import java.util.HashMap;

public class ZoomAppPropData {
   private static ZoomAppPropData instance;
   private final HashMap<String, String> values = new HashMap<>();

   public static synchronized ZoomAppPropData getInstance() {
      if (instance == null) instance = new ZoomAppPropData();
      return instance;
   }

   /** The value under the key, or the default when none is stored. */
   public synchronized String queryWithKey(String key, String defaultValue) {
      String v = values.get(key);
      return v != null ? v : defaultValue;
   }

   public synchronized void setValue(String key, String value) {
      if (value == null) {
         values.remove(key);
      } else {
         values.put(key, value);
      }
   }
}

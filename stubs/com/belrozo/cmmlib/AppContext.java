// Stand-in for the native engine's configuration store (com.belrozo.cmmlib): named key-value groups
// kept in memory for the process.
package com.belrozo.cmmlib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppContext {
   public static final String APP_NAME_CHAT = "ZoomChat";

   private static final Map<String, String> VALUES = new HashMap<>();
   private static Context context;

   private final String name;

   public AppContext(String name) {
      this.name = name;
   }

   public static void initialize(Context ctx) {
      context = ctx;
   }

   public static Context getContext() {
      return context;
   }

   public boolean setKeyValue(String key, String value, String appName) {
      synchronized (VALUES) {
         VALUES.put(name + "/" + appName + "/" + key, value);
      }
      return true;
   }

   public String queryWithKey(String key, String appName) {
      synchronized (VALUES) {
         return VALUES.get(name + "/" + appName + "/" + key);
      }
   }

   /** Told of a notification the engine raises: prepare first, then the label, detail and extra. */
   public interface Callback {
      void prepare();

      void handle(String label, String detail, String extra);
   }
}

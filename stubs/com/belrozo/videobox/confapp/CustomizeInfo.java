// Stand-in for the native meeting engine (CustomizeInfo): a notice the engine asks the user to confirm
// before joining (title and text, with its type); it travels in a dialog's arguments.
package com.belrozo.videobox.confapp;

import java.io.Serializable;
import java.util.HashMap;

public class CustomizeInfo implements Serializable {
   public final HashMap<String, Object> values = new HashMap<>();

   public CustomizeInfo() {
   }

   public CustomizeInfo(String title, String description) {
      values.put("title", title);
      values.put("description", description);
   }

   public String getDescription() {
      return (String) values.get("description");
   }
   public String getTitle() {
      return (String) values.get("title");
   }
   /** True when there is nothing to show: neither title nor text. */
   public boolean isEmpty() {
      String title = getTitle();
      String description = getDescription();
      return (title == null || title.isEmpty()) && (description == null || description.isEmpty());
   }
   public void setType(int a0) {
      values.put("type", a0);
   }
}

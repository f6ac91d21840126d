package app.sip.emergency;

import java.util.ArrayList;
import java.util.List;

/** A row of the shared-line list that heads the rows below it (a monitored agent and its calls). */
public abstract class ParentListItem<T extends SipListItem> extends SipListItem {
   private final List<T> children = new ArrayList<>();

   public List<T> getChildren() {
      return children;
   }

   public void setChildren(List<T> items) {
      children.clear();
      if (items != null) {
         children.addAll(items);
      }
   }
}

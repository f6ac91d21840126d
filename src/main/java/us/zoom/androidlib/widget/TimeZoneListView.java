/*
 * Builds once, at construction, a list of region-style time zone ids ordered by their UTC offset
 * at that moment, plus a parallel list of display names that backs the adapter. A tap's position
 * indexes the id list, so both lists must stay in step, and the picked id goes to the listener
 * only if one is set.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import app.util2.AppUtils;

/** The device's time zones, west to east ("GMT-05:00, Eastern Standard Time"); a tap tells the listener. */
public class TimeZoneListView extends ListView implements AdapterView.OnItemClickListener {

   /** Gets the id of the time zone tapped. */
   public interface Listener {
      void onTimeZonePicked(String timeZoneId);
   }

   public final List<String> zoneIds = new ArrayList<>();
   private final List<String> labels = new ArrayList<>();
   private Listener listener;

   public TimeZoneListView(Context context) {
      this(context, null);
   }

   public TimeZoneListView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Offsets are read at a single instant, so the daylight saving then in force decides the
      // order. List.sort is stable, so zones with equal offsets keep the order getAvailableIDs
      // gave.
      List<String> ids = new ArrayList<>(Arrays.asList(TimeZone.getAvailableIDs()));
      long now = System.currentTimeMillis();
      ids.sort((x, y) -> Integer.compare(TimeZone.getTimeZone(x).getOffset(now), TimeZone.getTimeZone(y).getOffset(now)));
      for (String id : ids) {
         // Only ids with a slash are kept, minus the Etc/ and SystemV/ families; this drops bare
         // aliases such as "UTC" or "EST".
         if (id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
            zoneIds.add(id);
            labels.add(AppUtils.getTimeZoneDisplayName(id));
         }
      }
      setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
      setOnItemClickListener(this);
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if (listener != null) {
         // The position matches zoneIds because labels was filled in the same loop and in the same
         // order.
         listener.onTimeZonePicked(zoneIds.get(position));
      }
   }
}

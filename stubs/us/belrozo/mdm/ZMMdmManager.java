// Stand-in for the device-management (MDM) service: keeps the managed app restrictions in memory.
// It listens for the system's "restrictions changed" broadcast and keeps the latest bundle.
package us.belrozo.mdm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.RestrictionsManager;
import android.os.Bundle;

import us.zoom.androidlib.mdm.IZmMdmListener;

public class ZMMdmManager implements IZmMdmListener {

   private static final ZMMdmManager INSTANCE = new ZMMdmManager();

   private Bundle restrictions = new Bundle();
   private boolean registered;

   public static ZMMdmManager getInstance() {
      return INSTANCE;
   }

   /** Registers for restriction changes once and reads the current restrictions. */
   public synchronized void registerRestrictionChangesReceiver(Context context) {
      if (registered) {
         return;
      }
      registered = true;
      final Context app = context.getApplicationContext();
      readRestrictions(app);
      app.registerReceiver(new BroadcastReceiver() {
         @Override
         public void onReceive(Context c, Intent intent) {
            readRestrictions(app);
         }
      }, new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
   }

   private void readRestrictions(Context context) {
      RestrictionsManager rm = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
      Bundle b = rm == null ? null : rm.getApplicationRestrictions();
      onPolicyChanged(b);
   }

   @Override
   public synchronized void onPolicyChanged(Bundle restrictions) {
      this.restrictions = restrictions == null ? new Bundle() : restrictions;
   }

   public synchronized Bundle getRestrictions() {
      return restrictions;
   }
}

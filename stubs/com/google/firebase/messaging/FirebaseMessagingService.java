// Stand-in for the push service base class of the push library (FirebaseMessagingService): a plain
// Service that receives nothing over the network.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }
}

// Stand-in for the meeting SDK's application holder (us.zoom.internal): b_2.a().a(app) hands it the app,
// which nothing here reads back.
package us.zoom.internal.helper;

import android.app.Application;

public class b_2 {
   private static final b_2 INSTANCE = new b_2();

   public static b_2 a() {
      return INSTANCE;
   }

   public void a(Application application) {
   }
}

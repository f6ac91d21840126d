// Stand-in for the meeting SDK's application holder (us.zoom.internal): b_2.a().a(app) keeps the app.
package us.zoom.internal.helper;

import android.app.Application;

public class b_2 {
   private static final b_2 INSTANCE = new b_2();
   private Application application;

   public static b_2 a() {
      return INSTANCE;
   }

   public void a(Application application) {
      this.application = application;
   }

   public Application b() {
      return application;
   }
}

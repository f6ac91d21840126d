package base.app.core;

import java.util.Collections;
import java.util.Set;

/** The app's configuration. */
public final class AppConfig {

   private AppConfig() {
   }

   public static final class Keys {
      /** The names of the configuration values the app keeps (none are kept yet). */
      public static final Set<String> NAMES = Collections.emptySet();

      private Keys() {
      }
   }
}

package shared.lib.core.report;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the app finds its reporting services: a service is registered once under its type and
 * looked up by it; a type nobody registered gives null, and callers then only log.
 */
public final class ReporterProvider {
   public static final ReporterProvider INSTANCE = new ReporterProvider();

   private final Map<Class<?>, Object> services = new HashMap<>();

   public synchronized <T> void register(Class<T> type, T service) {
      services.put(type, service);
   }

   public synchronized <T> T getService(Class<T> type) {
      return type.cast(services.get(type));
   }

   /** Static access to INSTANCE. */
   public static final class ReporterFactory {
      public static <T> T getService(Class<T> type) {
         return INSTANCE.getService(type);
      }

      public static <T> T create(Class<T> type) {
         return INSTANCE.getService(type);
      }
   }
}

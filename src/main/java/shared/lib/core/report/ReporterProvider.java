package shared.lib.core.report;

/**
 * Where the app finds its reporting services, by type. Nothing registers one, so a lookup gives
 * null, and callers then only log.
 */
public final class ReporterProvider {
   public static final ReporterProvider INSTANCE = new ReporterProvider();

   public synchronized <T> T getService(Class<T> type) {
      return null;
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

package shared.lib.core.report;

/** Takes an exception that the app caught and wants reported (with the thread and a message). */
public interface ExceptionReporter {
   void report(Thread thread, Throwable e, String message, Object... args);

   void reportException(Thread thread, Throwable e, String message, Object... args);
}

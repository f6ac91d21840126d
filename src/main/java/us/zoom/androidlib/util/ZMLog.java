/*
 * Each public method forwards to write with an Android log priority (DEBUG, INFO, WARN or ERROR)
 * and maybe a Throwable. write formats the text through format, falls back to a trailing Throwable
 * argument when none was passed, appends its stack trace and hands the result to Log.println under
 * the tag.
 */
package us.zoom.androidlib.util;

import android.util.Log;

import java.util.Locale;

/**
 * The client's log. Callers use many spellings; each one writes one line to the Android log at the
 * level its name gives, formatting the message with its arguments like String.format.
 */
public final class ZMLog {

   private ZMLog() {
   }

   /** Formats the message; with no arguments (or a failing pattern) the text is kept as given. */
   static String format(String fmt, Object... args) {
      // A null pattern logs an empty message rather than failing in String.format.
      if (fmt == null) {
         return "";
      }
      // Without arguments the pattern is not parsed, so a plain message holding a stray '%' is
      // logged as it stands.
      if (args == null || args.length == 0) {
         return fmt;
      }
      try {
         // Locale.US keeps numbers the same in every device language: "%.1f" with 2.5 gives "2.5",
         // not "2,5".
         return String.format(Locale.US, fmt, args);
      } catch (RuntimeException e) {
         return fmt;
      }
   }

   /**
    * Lets the overloads without a Throwable parameter still log a trace. In d(tag, "open %s",
    * name, ex) the trailing ex is found here, and String.format ignores the extra argument.
    */
   private static Throwable lastThrowable(Object... args) {
      if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
         return (Throwable) args[args.length - 1];
      }
      return null;
   }

   private static void write(int level, String tag, Throwable t, String fmt, Object... args) {
      String msg = format(fmt, args);
      if (t == null) {
         t = lastThrowable(args);
      }
      if (t != null) {
         msg = msg + '\n' + Log.getStackTraceString(t);
      }
      // A null tag is logged under "ZMLog".
      Log.println(level, tag == null ? "ZMLog" : tag, msg);
   }

   public static void f(String tag, String fmt, Object... args) {
      write(Log.INFO, tag, null, fmt, args);
   }

   public static void info(String tag, String fmt, Object... args) {
      write(Log.INFO, tag, null, fmt, args);
   }

   public static void a(String tag, String fmt, Object... args) {
      write(Log.DEBUG, tag, null, fmt, args);
   }

   public static void i(String tag, String fmt, Object... args) {
      write(Log.INFO, tag, null, fmt, args);
   }

   public static void error(String tag, String fmt, Object... args) {
      write(Log.ERROR, tag, null, fmt, args);
   }

   public static void e(String tag, String fmt, Object... args) {
      write(Log.ERROR, tag, null, fmt, args);
   }

   public static void logFormatted(String tag, String fmt, Object... args) {
      write(Log.INFO, tag, null, fmt, args);
   }

   public static void log(String tag, String fmt, Object... args) {
      write(Log.INFO, tag, null, fmt, args);
   }

   public static void logError(String tag, String fmt, Object... args) {
      write(Log.ERROR, tag, null, fmt, args);
   }

   public static void warn(String tag, String fmt, Object... args) {
      write(Log.WARN, tag, null, fmt, args);
   }

   public static void logInfo(String tag, String fmt, Object... args) {
      write(Log.INFO, tag, null, fmt, args);
   }

   public static void debug(String tag, String fmt, Object... args) {
      write(Log.DEBUG, tag, null, fmt, args);
   }

   public static void d(String tag, String fmt, Object... args) {
      write(Log.DEBUG, tag, null, fmt, args);
   }

   public static void logFormat(String tag, String fmt, Object... args) {
      write(Log.INFO, tag, null, fmt, args);
   }

   /**
    * This and the overloads after it, up to the second e, take the Throwable as its own parameter,
    * which wins over a trailing one. b, exception, logException, errorWithThrowable, error and e
    * log at ERROR; j, g, logWarning, warnWithThrowable and warn log at WARN.
    */
   public static void b(String tag, Throwable t, String fmt, Object... args) {
      write(Log.ERROR, tag, t, fmt, args);
   }

   public static void j(String tag, Throwable t, String fmt, Object... args) {
      write(Log.WARN, tag, t, fmt, args);
   }

   public static void exception(String tag, Throwable t, String fmt, Object... args) {
      write(Log.ERROR, tag, t, fmt, args);
   }

   public static void logException(String tag, Throwable t, String fmt, Object... args) {
      write(Log.ERROR, tag, t, fmt, args);
   }

   public static void g(String tag, Throwable t, String fmt, Object... args) {
      write(Log.WARN, tag, t, fmt, args);
   }

   public static void logWarning(String tag, Throwable t, String fmt, Object... args) {
      write(Log.WARN, tag, t, fmt, args);
   }

   public static void errorWithThrowable(String tag, Throwable t, String fmt, Object... args) {
      write(Log.ERROR, tag, t, fmt, args);
   }

   public static void warnWithThrowable(String tag, Throwable t, String fmt, Object... args) {
      write(Log.WARN, tag, t, fmt, args);
   }

   public static void warn(String tag, Throwable t, String fmt, Object... args) {
      write(Log.WARN, tag, t, fmt, args);
   }

   public static void error(String tag, Throwable t, String fmt, Object... args) {
      write(Log.ERROR, tag, t, fmt, args);
   }

   public static void e(String tag, Throwable t, String fmt, Object... args) {
      write(Log.ERROR, tag, t, fmt, args);
   }

   /**
    * Despite their names, logException and logThrowable take no Throwable parameter. They log at
    * ERROR and show a trace only when the last argument is a Throwable.
    */
   public static void logException(String tag, String fmt, Object... args) {
      write(Log.ERROR, tag, null, fmt, args);
   }

   public static void logThrowable(String tag, String fmt, Object... args) {
      write(Log.ERROR, tag, null, fmt, args);
   }
}

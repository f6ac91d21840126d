package meeting.sdk.util.text;

/**
 * Text helpers of the SDK.
 */
public class StringUtils {
   /** Null and empty count as the same. */
   public static boolean isSameString(String a, String b) {
      if (a == null || a.isEmpty()) return b == null || b.isEmpty();
      return a.equals(b);
   }
}

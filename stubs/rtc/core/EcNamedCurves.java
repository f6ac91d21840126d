// Stand-in for the RTC library's table of named curves: a curve name maps to its parameters object.
package rtc.core;

import java.util.HashMap;
import java.util.Map;

public final class EcNamedCurves {
   private static final Map<String, Object> CURVES = new HashMap<>();

   public static synchronized Object getParameters(String name) {
      if (name == null) {
         return null;
      }
      Object p = CURVES.get(name);
      if (p == null) {
         p = name;
         CURVES.put(name, p);
      }
      return p;
   }
}

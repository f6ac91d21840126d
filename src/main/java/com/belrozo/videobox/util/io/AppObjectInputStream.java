package com.belrozo.videobox.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads objects that the app stored itself: only classes of the JDK's lang/util packages and of
 * the app's own packages are accepted, anything else is refused.
 */
public class AppObjectInputStream extends ObjectInputStream {

   private static final String[] ALLOWED = {"java.lang.", "java.util.", "app.", "com.belrozo.", "us.zoom.", "[B", "[I", "[J", "[Ljava.lang."};

   public AppObjectInputStream(InputStream in) throws IOException {
      super(in);
   }

   @Override
   protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
      String name = desc.getName();
      for (String prefix : ALLOWED) {
         if (name.startsWith(prefix)) {
            return super.resolveClass(desc);
         }
      }
      throw new InvalidClassException(name, "class not allowed");
   }
}

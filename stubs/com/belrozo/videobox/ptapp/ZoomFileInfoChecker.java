// Stand-in for the engine's file checker: it tells a real GIF (the file starts with a GIF87a or
// GIF89a header) from a file that only has the name or type of one.
package com.belrozo.videobox.ptapp;

import java.io.FileInputStream;
import java.io.IOException;

public class ZoomFileInfoChecker {
   public boolean isLegalGif(String path) {
      if (path == null) {
         return false;
      }
      byte[] head = new byte[6];
      try (FileInputStream in = new FileInputStream(path)) {
         if (in.read(head) != 6) {
            return false;
         }
      } catch (IOException e) {
         return false;
      }
      String magic = new String(head, java.nio.charset.StandardCharsets.US_ASCII);
      return magic.equals("GIF87a") || magic.equals("GIF89a");
   }
}

// Stand-in for the crypto library's TLS encoding helper: writes a 24-bit big-endian length.
package security.crypto.core.tls;

import java.io.IOException;
import java.io.OutputStream;

public final class Asn1Utils {
   public static void writeLength(int length, OutputStream out) throws IOException {
      out.write((length >> 16) & 0xff);
      out.write((length >> 8) & 0xff);
      out.write(length & 0xff);
   }

   public static int readLength(java.io.InputStream in) throws IOException {
      int a = in.read(), b = in.read(), c = in.read();
      if ((a | b | c) < 0) {
         throw new java.io.EOFException();
      }
      return (a << 16) | (b << 8) | c;
   }
}

// Stand-in for the crypto library's certificate list: reads a length-prefixed list of
// length-prefixed certificates (24-bit lengths).
package security.crypto.core.tls;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Asn1Object {
   public final List<byte[]> certificates = new ArrayList<>();

   public static Asn1Object fromStream(InputStream in) throws IOException {
      Asn1Object obj = new Asn1Object();
      int total = Asn1Utils.readLength(in);
      while (total > 0) {
         int len = Asn1Utils.readLength(in);
         byte[] data = new byte[len];
         int off = 0;
         while (off < len) {
            int n = in.read(data, off, len - off);
            if (n < 0) {
               throw new java.io.EOFException();
            }
            off += n;
         }
         obj.certificates.add(data);
         total -= len + 3;
      }
      return obj;
   }
}

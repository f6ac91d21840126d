// Stand-in for the crypto library's certificate extension (its type; the value bytes are not kept).
package security.crypto.core.tls;

public class Asn1Extension {
   public short type;

   public Asn1Extension(short type, byte[] value) {
      this.type = type;
   }
}

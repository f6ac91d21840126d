// Stand-in for the crypto library's certificate extension (type and value bytes).
package security.crypto.core.tls;

public class Asn1Extension {
   public short type;
   public byte[] value;

   public Asn1Extension(short type, byte[] value) {
      this.type = type;
      this.value = value;
   }
}

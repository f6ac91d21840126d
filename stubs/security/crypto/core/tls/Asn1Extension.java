// Stand-in for the crypto library's certificate extension (its type); nothing here makes one.
package security.crypto.core.tls;

public class Asn1Extension {
   public short type;
}

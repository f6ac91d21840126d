// Stand-in for the crypto library's RSA key parameters (nothing reads them back).
package security.crypto.core.params;

import java.math.BigInteger;

public class RsaPublicKeyParams extends AsymmetricKeyParams {
   public RsaPublicKeyParams(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
         BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
   }
}

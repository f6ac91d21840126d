// Stand-in for the crypto library's RSA key parameters.
package security.crypto.core.params;

import java.math.BigInteger;

public class RsaPublicKeyParams extends AsymmetricKeyParams {
   public final BigInteger modulus, publicExponent, privateExponent, p, q, dP, dQ, qInv;

   public RsaPublicKeyParams(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent,
         BigInteger p, BigInteger q, BigInteger dP, BigInteger dQ, BigInteger qInv) {
      this.modulus = modulus;
      this.publicExponent = publicExponent;
      this.privateExponent = privateExponent;
      this.p = p;
      this.q = q;
      this.dP = dP;
      this.dQ = dQ;
      this.qInv = qInv;
   }
}

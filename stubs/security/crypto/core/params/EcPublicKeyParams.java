// Stand-in for the crypto library's elliptic-curve public key parameters.
package security.crypto.core.params;

import java.math.BigInteger;

public class EcPublicKeyParams extends AsymmetricKeyParams {
   public final BigInteger point;
   public final Object curve;

   public EcPublicKeyParams(BigInteger point, Object curve) {
      this.point = point;
      this.curve = curve;
   }
}

// Stand-in for the crypto library's elliptic-curve public key parameters (nothing reads them back).
package security.crypto.core.params;

import java.math.BigInteger;

public class EcPublicKeyParams extends AsymmetricKeyParams {
   public EcPublicKeyParams(BigInteger point, Object curve) {
   }
}

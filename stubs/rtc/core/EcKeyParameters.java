// Stand-in for the RTC library's elliptic-curve key (point bytes and curve name).
package rtc.core;

public class EcKeyParameters extends AlgorithmIdentifier {
   public byte[] keyData = new byte[0];
   public String curve;

   @Override
   public KeyAlgorithm getKeyAlgorithm() {
      return KeyAlgorithm.Ecdsa;
   }
}

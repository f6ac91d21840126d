// Stand-in for the RTC library's RSA key parts (unsigned big-endian bytes).
package rtc.core;

public class RsaKeyParameters extends AlgorithmIdentifier {
   public byte[] modulus = new byte[0];
   public byte[] publicExponent = new byte[0];
   public byte[] privateExponent = new byte[0];
   public byte[] prime1 = new byte[0];
   public byte[] prime2 = new byte[0];
   public byte[] exponent1 = new byte[0];
   public byte[] exponent2 = new byte[0];
   public byte[] coefficient = new byte[0];

   @Override
   public KeyAlgorithm getKeyAlgorithm() {
      return KeyAlgorithm.Rsa;
   }
}

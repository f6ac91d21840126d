// Stand-in for the RTC library's certificate: its encoded bytes and key algorithm.
package rtc.core;

public class CertificateHolder {
   public AlgorithmIdentifier algorithm;
   private final byte[] encoded;

   public CertificateHolder(byte[] encoded, AlgorithmIdentifier algorithm) {
      this.encoded = encoded;
      this.algorithm = algorithm;
   }

   public byte[] getEncoded() {
      return encoded.clone();
   }
}

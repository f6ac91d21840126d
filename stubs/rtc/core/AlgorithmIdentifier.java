// Stand-in for the RTC library's key algorithm description of a certificate.
package rtc.core;

public abstract class AlgorithmIdentifier {
   public abstract KeyAlgorithm getKeyAlgorithm();
}

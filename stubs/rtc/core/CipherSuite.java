// Stand-in for the RTC library's CipherSuite values.
package rtc.core;

public enum CipherSuite {
   RsaAes128Sha, EcdheRsaAes128Sha, EcdheEcdsaAes128Sha, RsaAes128GcmSha256, EcdheRsaAes128GcmSha256, EcdheEcdsaAes128GcmSha256, RsaAes128CbcSha256, EcdheRsaAes128CbcSha256, EcdheEcdsaAes128CbcSha256
}

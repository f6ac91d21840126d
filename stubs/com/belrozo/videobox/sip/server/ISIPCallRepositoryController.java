// Stand-in for the native phone engine's call-history repository controller: the
// engine's handle on the call log that ISIPCallAPI keeps; no state of its own.
package com.belrozo.videobox.sip.server;

public class ISIPCallRepositoryController {
   /** Handle of the native controller; non-zero while the engine runs. */
   public long a = 1L;

   /** Unblocks the numbers: their calls are let through again. */
   public boolean unblockPhoneNumbers(com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParamList list) {
      return ISIPCallAPI.getInstance().updateSpamNumbers(list, false);
   }

   /** Tells the PBX the numbers are no spam. */
   public boolean markPhoneNumbersNotSpam(com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallUnblockNumberParamList list) {
      return ISIPCallAPI.getInstance().updateSpamNumbers(list, true);
   }
}

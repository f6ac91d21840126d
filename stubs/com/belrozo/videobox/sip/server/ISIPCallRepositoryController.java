// Stand-in for the native phone engine's call-history repository controller (files part): the
// engine's handle on the call log that ISIPCallAPI keeps; no state of its own.
package com.belrozo.videobox.sip.server;

public class ISIPCallRepositoryController {
   /** Handle of the native controller; non-zero while the engine runs. */
   public long a = 1L;
}

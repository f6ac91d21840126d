// Part of the engine's sign-in API (IAgeGatingCallback): a screen told that the age the user
// confirmed was refused, with the engine's result code.
package com.belrozo.videobox.ptapp;

public interface IAgeGatingCallback {
   void onConfirmAgeFailed(int result);
}

// Stand-in for the native meeting engine's callback sink of one conference instance: the engine
// would call into it; here it is a plain component that is initialized and uninitialized.
package com.belrozo.videobox.conference.jni;

import app.conf.audio.ConfInstComponent;

public abstract class ZmConfCallback extends ConfInstComponent {
   public ZmConfCallback(int confinstType) {
      super(confinstType);
   }
}

// Stand-in for the device camera layer's facing values.
package com.belrozo.nydus.camera;

public final class ZMCameraCharacteristic {
   public static final int FACING_BACK = 0;
   public static final int FACING_FRONT = 1;
   public static final int FACING_EXTERNAL = 2;
}

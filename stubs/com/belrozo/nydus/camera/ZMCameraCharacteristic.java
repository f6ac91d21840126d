// Stand-in for the device camera layer's facing values.
package com.belrozo.nydus.camera;

public final class ZMCameraCharacteristic {
   public static final int FACING_BACK = 0;
   public static final int FACING_FRONT = 1;
   public static final int FACING_EXTERNAL = 2;

   // ---- one camera of the list
   private String mCameraId;
   private int mFacing;

   public ZMCameraCharacteristic(String cameraId, int facing) {
      mCameraId = cameraId;
      mFacing = facing;
   }

   public String getmCameraId() {
      return mCameraId;
   }

   public int getFacing() {
      return mFacing;
   }

   public boolean isFacingFront() {
      return mFacing == FACING_FRONT;
   }

   public boolean isFacingBack() {
      return mFacing == FACING_BACK;
   }

   @Override
   public String toString() {
      return "ZMCameraCharacteristic{" + mCameraId + ", facing " + mFacing + "}";
   }
}

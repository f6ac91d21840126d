package com.belrozo.videobox.util;

/**
 * A picture file as a drawable under the name the PBX file rows use: {@link FileAvatarDrawable}
 * (decoded when first drawn, drawn centre-cropped into its bounds), with a(maxPixels) its setSize.
 */
public class z extends FileAvatarDrawable {

   public z(String path) {
      super(path);
   }

   /** The most pixels the decoded picture may hold; 0 or less for its full size. */
   public void a(int maxPixels) {
      setSize(maxPixels);
   }
}

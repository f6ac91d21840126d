package app.photopicker;

/** The host of a strip of picked photos: which may be picked, and what the user picked or removed. */
public interface PhotoAdapterListener {
   /** The path may be picked (an unselectable one shows covered). */
   boolean isSelectable(String path);

   void onPhotoSelected(String path, int position);

   /** The photo at the position is about to leave the strip. */
   void onPhotoDeleted(int position);
}

package app.photopicker;

/** The picker's host: a tap on the photo at a position of the current folder (preview it). */
public interface PickerCallback {
   void onItemClick(int position);
}

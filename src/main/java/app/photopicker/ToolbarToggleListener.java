package app.photopicker;

/** Told when a page of the photo preview is tapped (ImagePagerFragment.ToolbarToggleHandler shows or hides the bars). */
public interface ToolbarToggleListener {
}

package app.annotate.ui;

import com.belrozo.annotate.ShareScreenAnnoToolbar;

/** Where the annotation toolbar of the screen share is, and whether it is shown. */
public final class AnnotateUiManager {

   private static final AnnotateUiManager instance = new AnnotateUiManager();

   public boolean toolbarShown;
   public ShareScreenAnnoToolbar annoToolbar;

   public static AnnotateUiManager getInstance() {
      return instance;
   }
}

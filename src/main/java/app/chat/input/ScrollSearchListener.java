package app.chat.input;

import com.belrozo.videobox.view.mm.GestureScrollSearchView;

/** A search screen told when its results were scrolled up or down (ScrollSearchGestureListener). */
public interface ScrollSearchListener extends GestureScrollSearchView.ScrollListener {
   default void onSearchTriggered() {
      onScrolled();
   }
}

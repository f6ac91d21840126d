package com.brivivel.android.app.floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * EV-12: the floating window shows its content over other apps, takes the content's title,
 * doubles its width when expanded, and its close button closes the content, which asks the window
 * to close.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

   /** A content that records what the window does with it. */
   static class Content implements WindowContent {
      final List<String> calls = new ArrayList<>();
      Function1<? super Boolean, Unit> onExpand;
      Function0<Unit> onClose;
      Function1<? super Boolean, Unit> onRequestFocus;
      Function1<? super Intent, Unit> onFullscreen;
      Function2<? super Integer, ? super Integer, Unit> onDrag;
      Function1<? super CharSequence, Unit> onTitleUpdated;

      @Override public Function1<Boolean, Unit> getOnExpand() { return (Function1<Boolean, Unit>) onExpand; }
      @Override public void setOnExpand(Function1<? super Boolean, Unit> f) { onExpand = f; }
      @Override public Function0<Unit> getOnClose() { return onClose; }
      @Override public void setOnClose(Function0<Unit> f) { onClose = f; }
      @Override public Function1<Boolean, Unit> getOnRequestFocus() { return (Function1<Boolean, Unit>) onRequestFocus; }
      @Override public void setOnRequestFocus(Function1<? super Boolean, Unit> f) { onRequestFocus = f; }
      @Override public Function1<Intent, Unit> getOnFullscreen() { return (Function1<Intent, Unit>) onFullscreen; }
      @Override public void setOnFullscreen(Function1<? super Intent, Unit> f) { onFullscreen = f; }
      @Override public Function2<Integer, Integer, Unit> getOnDrag() { return (Function2<Integer, Integer, Unit>) onDrag; }
      @Override public void setOnDrag(Function2<? super Integer, ? super Integer, Unit> f) { onDrag = f; }
      @Override public Function1<CharSequence, Unit> getOnTitleUpdated() { return (Function1<CharSequence, Unit>) onTitleUpdated; }
      @Override public void setOnTitleUpdated(Function1<? super CharSequence, Unit> f) { onTitleUpdated = f; }

      @Override public View onCreate(ViewGroup parent) { calls.add("create"); return new View(parent.getContext()); }
      @Override public void onExpanded(boolean expanded) { calls.add("expanded " + expanded); }
      @Override public void onCloseSelf() { calls.add("closeSelf"); onClose.invoke(); }
      @Override public void onResume() { calls.add("resume"); }
      @Override public void onPause(boolean finishing) { calls.add("pause " + finishing); }
      @Override public void onDestroy() { calls.add("destroy"); }
   }

   @Test
   public void contentShownTitledExpandedAndClosed() {
      Context context = RuntimeEnvironment.getApplication();
      FloatingWindow window = new FloatingWindow(context);
      Content content = new Content();
      List<Boolean> closed = new ArrayList<>();
      window.setOnClose(() -> { closed.add(true); window.destroy(); return Unit.INSTANCE; });
      window.create(content, new FloatingState(0f, 0f, false));
      assertTrue(window.isCreated());
      assertEquals("[create, expanded false, resume]", content.calls.toString());

      ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
      View root = wm.getViews().get(wm.getViews().size() - 1);
      content.onTitleUpdated.invoke("Keynote");
      assertEquals("Keynote", ((TextView) root.findViewById(R.id.floating_window_title)).getText().toString());
      int collapsed = root.getLayoutParams().width;
      content.onExpand.invoke(true);
      assertEquals(2 * collapsed, root.getLayoutParams().width, 1);
      assertEquals("expanded true", content.calls.get(content.calls.size() - 1));

      content.onCloseSelf();
      assertEquals(1, closed.size());
      assertFalse(window.isCreated());
      assertTrue(content.calls.toString(), content.calls.contains("pause true") && content.calls.contains("destroy"));
   }
}

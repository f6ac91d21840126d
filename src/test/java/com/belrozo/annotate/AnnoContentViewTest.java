package com.belrozo.annotate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.camera2.AppContext2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnoContentViewTest {

   @Test
   public void engineShapesReachTheRenderThreadUntilShutDown() throws InterruptedException {
      AppContext2.initialize(RuntimeEnvironment.getApplication(), false, 0);
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      AnnotationSession session = ConfMgr.getInstance().getShareObj().getAnnotationSession();
      session.startAnnotation();
      AnnoContentView view = new AnnoContentView(activity);
      final int[] updates = {0};
      view.onAnnotateStartedUp(() -> updates[0]++);
      assertEquals(View.VISIBLE, view.getVisibility());

      AnnoContentRender render = AnnoContentRender.getInstance();
      assertTrue(render.drawLine(new RectF(0, 10, 100, 10), Color.RED, 4));
      render.endDraw();
      // the render thread takes the line, then the end of the batch tells the toolbar to update
      for (int i = 0; i < 300 && updates[0] == 0; i++) {
         Thread.sleep(10);
      }
      assertEquals(1, updates[0]);
      assertTrue(view.getContentBitmap() != null);

      view.onAnnotateShutDown();
      session.stopAnnotation();
      assertFalse(render.isRendering());
      assertEquals(View.GONE, view.getVisibility());
   }
}

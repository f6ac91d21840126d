package app.sip.emergency;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.util.PreferenceUtil;
import com.brivivel.zoom.R;

import app.camera2.AppContext2;
import app.im.util.SipCallManager;
import app.overlay.OverlayWindowState;

/**
 * The floating call bubble shown over other screens while a phone call goes on and the in-call
 * screen is not in front: an AnimatedPanelView whose image shows the voice level (ImageLevelUpdater),
 * named after the current call; it can be dragged (FloatWindowTouchListener, which keeps its place),
 * slides to the nearer side when let go (FloatAnimationEndListener) and a tap reopens the call screen.
 * Shown only with the overlay permission (OverlayWindowState).
 */
public final class ChatDialogHost {
   private static ChatDialogHost instance;
   /** The in-call screen is in front. */
   private static boolean callScreenOpen;

   public final Handler handler = new Handler(Looper.getMainLooper());
   public WindowManager windowManager;
   public WindowManager.LayoutParams layoutParams;
   public AnimatedPanelView view;
   /** The voice level, and the slide to the side after a drag. */
   public ValueAnimator levelAnimator;
   public ObjectAnimator slideAnimator;
   public int viewWidth;
   /** Height of the status bar, which raw touch positions include and window positions do not. */
   public int offsetY;
   /** A tap is being handled; further taps wait until FloatResetRunnable clears it. */
   public boolean performingClick;

   private ChatDialogHost() {
      // The bubble follows the calls: it changes with the current call and goes with the last one.
      SipCallManager.getInstance().addListener(new com.belrozo.videobox.sip.server.SIPCallEventListenerUI.b_2() {
         @Override
         public void OnCallStatusUpdate(String callId, int status) {
            refresh();
         }

         @Override
         public void OnCallTerminate(String callId, int reason) {
            refresh();
         }
      });
   }

   public static synchronized ChatDialogHost getInstance() {
      if (instance == null) {
         instance = new ChatDialogHost();
      }
      return instance;
   }

   public static boolean isCallScreenOpen() {
      return callScreenOpen;
   }

   /** Brings the in-call screen to the front. */
   public static void openCallScreen() {
      AudioHostActivity.launch(AppContext2.getContext());
   }

   /** The in-call screen came to the front (the bubble goes) or left it (the bubble shows). */
   public static void onCallScreenVisible(boolean visible) {
      callScreenOpen = visible;
      getInstance().refresh();
   }

   /** Shows, updates or removes the bubble for the calls going on now. */
   public void refresh() {
      Context context = AppContext2.getContext();
      CmmSIPCallItem call = SipCallManager.getInstance().getCurrentCallItem();
      boolean wanted = !callScreenOpen && call != null && !call.isEnded()
            && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || OverlayWindowState.canDrawOverlays(context));
      if (!wanted) {
         dismiss();
         return;
      }
      if (view == null) {
         show(context);
      }
      view.setContentDescription(SipCallManager.getInstance().getCallDisplayName(call));
   }

   /** Let go after a drag: the bubble moves to the nearer side of the screen and slides there from where it was left. */
   public void slideToSide() {
      int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
      int side = layoutParams.x + viewWidth / 2 < screenWidth / 2 ? 0 : screenWidth - viewWidth;
      float from = layoutParams.x - side;
      layoutParams.x = side;
      windowManager.updateViewLayout(view, layoutParams);
      view.pendingRestore = true;
      slideAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, 0f);
      slideAnimator.addListener(new FloatAnimationEndListener(view));
      slideAnimator.start();
   }

   private void show(Context context) {
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      view = new AnimatedPanelView(context);
      view.setBackgroundResource(R.drawable.zm_sip_start_call);
      view.setPadding(24, 24, 24, 24);
      view.levelImage.setImageDrawable(new ClipDrawable(context.getDrawable(R.drawable.ic_voice_talk_processing),
            Gravity.BOTTOM, ClipDrawable.VERTICAL));
      view.setOnTouchListener(new FloatWindowTouchListener(this));
      levelAnimator = ValueAnimator.ofInt(0, 10000);
      levelAnimator.setDuration(600);
      levelAnimator.setRepeatCount(ValueAnimator.INFINITE);
      levelAnimator.setRepeatMode(ValueAnimator.REVERSE);
      levelAnimator.addUpdateListener(new ImageLevelUpdater(view));
      levelAnimator.start();
      int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
      layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT);
      layoutParams.gravity = Gravity.TOP | Gravity.START;
      // The last place the user dragged it to, saved as "x,y".
      String saved = PreferenceUtil.readStringValue("PBX_FLOAT_WINDOW_LOCATION", "");
      String[] xy = saved.split(",");
      if (xy.length == 2) {
         try {
            layoutParams.x = Integer.parseInt(xy[0]);
            layoutParams.y = Integer.parseInt(xy[1]);
         } catch (NumberFormatException ignored) {
            // an unreadable place leaves the bubble in the corner
         }
      }
      int statusBarId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
      offsetY = statusBarId > 0 ? context.getResources().getDimensionPixelSize(statusBarId) : 0;
      windowManager.addView(view, layoutParams);
      view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      viewWidth = view.getMeasuredWidth();
   }

   /** Removes the bubble. */
   public void dismiss() {
      if (view != null) {
         levelAnimator.cancel();
         if (slideAnimator != null) {
            slideAnimator.cancel();
         }
         windowManager.removeView(view);
         view = null;
      }
      performingClick = false;
   }
}

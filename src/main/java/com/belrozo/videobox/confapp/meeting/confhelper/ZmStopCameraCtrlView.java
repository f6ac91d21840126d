/*
 * Lets the local user react to camera control by another participant in a meeting. It shows a
 * button to end that control, raises approve or decline dialogs for incoming control requests, and
 * posts short tips when control starts or ends. Each constructor registers a weak-reference
 * handler for four conference UI events, and onDetachedFromWindow unregisters it; the handler
 * routes each event to a private method. Control state is read through whoControlTheCam, where 0
 * means nobody, and changes are sent with handleFECCCmd.
 */
package com.belrozo.videobox.confapp.meeting.confhelper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import conf.contextgroup.ConfWindowType;
import app.conf.handler.WeakInnerMsgHandler;
import app.conf.message.ConfInnerMsg;
import app.conf.message.ConfUiEvent;
import app.client.core.util.ThemeUtils;
import app.conf.intent.ConfUiHelper;
import app.chat.ui.MessageTipFragment;
import app.ui.quicksearch.AlertDialogBuilder;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import java.util.HashMap;
import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.androidlib.widget.ZMTextButton;

public class ZmStopCameraCtrlView extends FrameLayout {

  public final static String TAG = "ZmStopCameraCtrlView";

  private ZMTextButton mBtnStopCtrlCam = null;

  /**
   * Static and shared by all instances; the same set is passed to both registration and removal so
   * the two stay matched.
   */
  private static final HashSet<ConfUiEvent> mMonitorConfInnerMsgTypes = new HashSet<>();

  static {
    //Event for stop camera control
    mMonitorConfInnerMsgTypes.add(ConfUiEvent.FECC_USER_CTRL_MY_CAM);
    mMonitorConfInnerMsgTypes.add(ConfUiEvent.FECC_USER_GIVEUP_MY_CAM);
    mMonitorConfInnerMsgTypes.add(ConfUiEvent.TOOLBAR_VISIBILITY_CHANGED);
    mMonitorConfInnerMsgTypes.add(ConfUiEvent.FECC_USER_REQUEST_CTRL);
  }

  /**
   * The handler reaches the view only through a weak reference, so the registration does not keep
   * a detached view alive.
   */
  private MyWeakConfInnerHandler mWeakStopCtrlCamHandler;

  /**
   * Holds the open request dialogs keyed by requesting user id. An entry exists only while its
   * dialog is showing, which stops a repeated request from the same user from opening a second
   * dialog.
   */
  private final HashMap<Long, ZMAlertDialog> mMapFeccDialogs = new HashMap<>();

  public ZmStopCameraCtrlView(Context context) {
    super(context);
    initView();
  }

  public ZmStopCameraCtrlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ZmStopCameraCtrlView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Removal uses the same handler and event set that initView registered, so events stop
    // arriving once the view leaves the window.
    if (mWeakStopCtrlCamHandler != null) {
      ConfUiHelper.removeConfInnerMsgTypes(this, ConfWindowType.View,
          mWeakStopCtrlCamHandler, mMonitorConfInnerMsgTypes, true);
    }
  }

  private void initView() {
    inflate(getContext(), R.layout.zm_stop_camera_control, this);
    mBtnStopCtrlCam = (ZMTextButton) findViewById(R.id.btnStopCameraControl);
    mBtnStopCtrlCam.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View arg0) {
        onClickStopBtn();
      }
    });
    // Starts hidden; show() makes it visible only while someone controls the camera.
    setVisibility(View.GONE);

    if (mWeakStopCtrlCamHandler == null) {
      mWeakStopCtrlCamHandler = new MyWeakConfInnerHandler(this);
    } else {
      mWeakStopCtrlCamHandler.setTarget(this);
    }
    ConfUiHelper.addConfInnerMsgTypes(this, ConfWindowType.View,
        mWeakStopCtrlCamHandler, mMonitorConfInnerMsgTypes);
  }

  /**
   * Asks for confirmation before stopping. Stop hides the view first and then calls
   * stopControlOthersCam; Cancel only dismisses. With no activity it reports an error and shows
   * nothing.
   */
  private void onClickStopBtn() {
    ZMLog.f(TAG, "onClickStopBtn");

    Activity confActivity = getConfActivity();
    if(null == confActivity) {
      ThemeUtils.reportError("Please note : Exception happens");
      return;
    }
    String msg = confActivity.getString(R.string.zm_fecc_btn_stop_cam_ctrl_dialog_245134);

    AlertDialogBuilder aBuilder = new AlertDialogBuilder(confActivity);
    aBuilder.message = msg;
    aBuilder.positiveListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        setVisibility(View.GONE);
        stopControlOthersCam();
      }
    };
    aBuilder.positiveText = aBuilder.context.getString(R.string.zm_btn_stop_245134);

    aBuilder.negativeListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    };
    aBuilder.negativeText = aBuilder.context.getString(R.string.zm_btn_cancel);

    final ZMAlertDialog dialog = new ZMAlertDialog(aBuilder, aBuilder.theme);
    aBuilder.dialog = dialog;
    dialog.setCancelable(aBuilder.cancelable);
    if(aBuilder.dismissListener != null) {
      dialog.setOnDismissListener(aBuilder.dismissListener);
    }
    dialog.show();
  }

  /**
   * Returns null when the context is not a ConfActivity, and every caller checks for null before
   * showing any UI.
   */
  private ConfActivity getConfActivity() {
    ZMActivity activity = (ZMActivity) getContext();
    if (!(activity instanceof ConfActivity)) {
      return null;
    }
    return (ConfActivity) activity;
  }

  /**
   * Shows a 3000 ms anchored tip naming the user with userId, with an empty name when the screen
   * name is null. Nothing appears if the video object, the user or the activity is missing.
   */
  private void onUserControlMyCam(long userId) {
    ZMLog.f(TAG, "onUserControlMyCam");

    if(ConfMgr.getInstance().getVideoObj() == null) {
      return;
    }

    ConfActivity confActivity = getConfActivity();
    String prompBeControlledMsg = "";
    CmmUser cmmUser2BeControlled = ConfMgr.getInstance().getUserById(userId);
    if (cmmUser2BeControlled != null && confActivity != null) {
      String myId = cmmUser2BeControlled.getScreenName();
      if (myId == null) {
        myId = "";
      }
      prompBeControlledMsg = confActivity.getString(R.string.zm_fecc_msg_be_controlled_245134, myId);
      MessageTipFragment.showAnchored(confActivity.getSupportFragmentManager(),
          "fecc_appreoved", prompBeControlledMsg, 3000);
    }
  }

  /**
   * Example: a second request from user 42 while 42's dialog is open returns at once. After that
   * dialog is dismissed its map entry is removed, so a later request from 42 opens a fresh dialog.
   */
  private void onUserReqestControlMyCam(final long userId) {
    //handle request control my camera
    if (mMapFeccDialogs.containsKey(userId)) {
      return;
    }
    CmmUser user = ConfMgr.getInstance().getUserById(userId);
    if (user == null) {
      ZMLog.i(TAG, "handleOnVideoFECCCmd, cannot find user by ID: %d", userId);
      return;
    }
    String msg = getPromptMessage(user);

    ConfActivity confActivity = getConfActivity();
    if (confActivity == null) {
      return;
    }

    AlertDialogBuilder aBuilder = new AlertDialogBuilder(confActivity);
    aBuilder.message = msg;
    aBuilder.positiveListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        approveMyCameraWasControlled(true, userId);
      }
    };
    aBuilder.positiveText = aBuilder.context.getString(R.string.zm_fecc_btn_approve);

    aBuilder.negativeListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        approveMyCameraWasControlled(false, userId);
      }
    };
    aBuilder.negativeText = aBuilder.context.getString(R.string.zm_fecc_btn_decline);

    final ZMAlertDialog dialog = new ZMAlertDialog(aBuilder, aBuilder.theme);
    aBuilder.dialog = dialog;
    dialog.setCancelable(aBuilder.cancelable);
    if(aBuilder.dismissListener != null) {
      dialog.setOnDismissListener(aBuilder.dismissListener);
    }
    // Dropping the entry on dismissal lets this requester be prompted again later.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

      @Override
      public void onDismiss(DialogInterface dialogInter) {
        mMapFeccDialogs.remove(userId);
      }
    });
    // The dialog is not cancelable, so the request is answered through Approve or Decline.
    dialog.setCancelable(false);

    mMapFeccDialogs.put(userId, dialog);
    dialog.show();
  }

  /**
   * On approval it first shows the being-controlled tip through onUserControlMyCam and then sends
   * command 13; on decline it sends 12. It does nothing when there is no video session.
   */
  private void approveMyCameraWasControlled(boolean approve, long userId) {
    VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
    if (videoSessionMgr == null) {
      return;
    }

    if (approve) {
      onUserControlMyCam(userId);
    }
    videoSessionMgr.handleFECCCmd(approve ? 13 : 12, userId);
  }

  /**
   * If whoControlTheCam reports 0, the prompt is a plain request naming the requester; otherwise
   * it is a take-over prompt naming the requester and the current controller. Returns an empty
   * string if the user or activity is null or the current controller cannot be found.
   */
  private String getPromptMessage(CmmUser user) {
    String prompRequestMsg = "";
    Activity confActivity = getConfActivity();
    if (user == null || confActivity == null) {
      return prompRequestMsg;
    }
    long id2BeControlled = getTheUserControlMyCam();
    if (id2BeControlled == 0) {
      String myId = user.getScreenName();
      if (myId == null) {
        myId = "";
      }
      prompRequestMsg = confActivity.getString(R.string.zm_fecc_msg_request_245134,
          myId);
    } else {
      CmmUser cmmUser2BeControlled = ConfMgr.getInstance().getUserById(id2BeControlled);
      if (cmmUser2BeControlled != null) {
        String myId = user.getScreenName();
        if (myId == null) {
          myId = "";
        }
        String c2BeControlledId = cmmUser2BeControlled.getScreenName();
        if (c2BeControlledId == null) {
          c2BeControlledId = "";
        }
        prompRequestMsg = confActivity.getString(R.string.zm_fecc_msg_request_take_over_245134, myId, c2BeControlledId);
      }
    }
    return prompRequestMsg;
  }

  /**
   * The toolbar flag counts only while someone holds control. Example: show(true) with controller
   * id 42 makes the view visible, while the same call with id 0 leaves it GONE.
   */
  private void show(boolean show) {
    long id2BeControlled = getTheUserControlMyCam();
    if (id2BeControlled == 0) {
      setVisibility(View.GONE);
    } else {
      setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Ends the current control by sending command 12, the same code a declined request sends, for
   * the controlling user, and then shows a 3000 ms tip. If whoControlTheCam returns 0, nothing is
   * sent.
   */
  private void stopControlOthersCam() {
    ConfActivity confActivity = getConfActivity();
    VideoSessionMgr videoSession = ConfMgr.getInstance().getVideoObj();
    if (videoSession == null || confActivity == null) {
      ThemeUtils.reportError("Please note : Exception happens");
      return;
    }
    long id2StopControl = videoSession.whoControlTheCam(0);
    if (id2StopControl == 0) {
      return;
    }
    videoSession.handleFECCCmd(12, id2StopControl);
    String prompStopMsg = confActivity.getString(R.string.zm_fecc_msg_stop_245134, confActivity.getString(R.string.zm_qa_you));
    MessageTipFragment.showAnchored(confActivity.getSupportFragmentManager(),
        "fecc_abort_control", prompStopMsg, 3000);
  }

  /**
   * Returns 0, the same value as no controller, when the video session is missing, so callers
   * treat both cases alike.
   */
  private long getTheUserControlMyCam() {
    VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
    if (videoSessionMgr == null) {
      return 0;
    }

    return videoSessionMgr.whoControlTheCam(0);
  }

  public static class MyWeakConfInnerHandler extends WeakInnerMsgHandler<ZmStopCameraCtrlView> {

    private static final String TAG = "MyWeakConfInnerHandler in " + ZmStopCameraCtrlView.TAG;

    public MyWeakConfInnerHandler(ZmStopCameraCtrlView realRef) {
      super(realRef);
    }

    /**
     * Returns true for the four subscribed events even when their data has the wrong type and
     * nothing runs. Returns false for other events or once the view is gone.
     */
    @Override
    public <T> boolean handleInnerMsg(ConfInnerMsg<T> msg) {
      ZMLog.f(TAG, "handleInnerMsg msg=%s mRef=" + mRef, msg.toString());
      if (mRef == null) {
        return false;
      }

      ZmStopCameraCtrlView view = mRef.get();
      if (view == null) {
        return false;
      }
      ConfUiEvent msgType = msg.msgType;
      T data = msg.data;
      switch (msgType) {
        // for stop camera control
        case FECC_USER_CTRL_MY_CAM: {
          if (data instanceof Long) {
            view.onUserControlMyCam((Long) data);
          }
        }
        return true;
        case FECC_USER_GIVEUP_MY_CAM: {
          // Giving up control always hides the view, whatever the toolbar state.
          view.show(false);
        }
        return true;
        case TOOLBAR_VISIBILITY_CHANGED: {
          if (data instanceof Boolean) {
            view.show((Boolean) data);
          }
        }
        return true;
        case FECC_USER_REQUEST_CTRL: {
          if (data instanceof Long) {
            view.onUserReqestControlMyCam((Long) data);
          }
        }
        return true;
        default: {
          return false;
        }
      }
    }
  }
}

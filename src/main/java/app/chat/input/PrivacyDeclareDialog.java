/*
 * Full-screen bottom dialog that shows a bundled privacy declaration page in a WebView and records
 * the user's choice. Agreeing saves a preference flag and lets the launch activity proceed.
 * Disagreeing finishes that activity and exits the app. The listener must be a
 * LaunchActivity.PrivacyListener, because onClick casts it to that type.
 */
package app.chat.input;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.AppController;
import app.LaunchActivity;
import app.util.AppUtils.AndroidUtils;
import app.launch.state.LaunchState;
import app.util2.AppUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.Locale;

public final class PrivacyDeclareDialog extends Dialog implements View.OnClickListener
{
  public static final int DEFAULT_VALUE = 0;

  public WebView webView;
  public PrivacyDeclareListener listener;
  
  public PrivacyDeclareDialog(Context context) {
    super(context, R.style.SheetDialog);
  }
  
  public void dismiss() {
    // Only dismiss while the hosting activity is still alive.
    Activity activity = null;
    // Walks the ContextWrapper chain through base contexts until an Activity is found. If none is
    // found, the dialog stays open.
    for (Context context = getContext(); (context instanceof ContextWrapper); context = ((ContextWrapper)context).getBaseContext())
      if ((context instanceof Activity)) {
        activity = (Activity)context;
        break;
      }
    if ((activity == null) || (activity.isFinishing()))
      return;
    super.dismiss();
  }
  
  /**
   * The agreement flag is saved even when no listener is set. A click on any other view returns
   * without dismissing the dialog.
   */
  public void onClick(View v) {
    if (v.getId() == R.id.btnAgree) {
      if (listener != null) {
    	  LaunchActivity.PrivacyListener privacyListener = (LaunchActivity.PrivacyListener) listener;
    	  // The launch state is set before proceed() is called, so the launch flow sees "onResume
    	  // 3" when it continues.
    	  LaunchState.getInstance().state = "onResume 3";
    	  privacyListener.activity.proceed();
      }
      PreferenceUtil.saveBooleanValue("zoom_phone", "privacy_declare_agree_key", true);
    } else if (v.getId() == R.id.btnDisagree) {
      if (listener != null) {
    	  ((LaunchActivity.PrivacyListener) listener).activity.finish();
    	  AppController.getInstance().exit();
      }
    } else {
      return;
    }
    dismiss();
  }
  
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.zm_dialog_privacy_declare);
    findViewById(R.id.btnAgree).setOnClickListener(this);
    findViewById(R.id.btnDisagree).setOnClickListener(this);
    webView = ((WebView)findViewById(R.id.webiewPage));
    if (webView != null) {
      // Only local assets are shown, yet file, content and universal file URL access are all
      // turned off and JavaScript is disabled. The pages load through a plain WebViewClient, so
      // they stay in this view.
      WebSettings webSettings = webView.getSettings();
      webSettings.setAllowContentAccess(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowFileAccess(false);
      webSettings.setSupportZoom(true);
      webSettings.setJavaScriptEnabled(false);
      webSettings.setLoadsImagesAutomatically(true);
      webView.setWebViewClient(new WebViewClient());
    }    
    Locale locale = AndroidUtils.getDisplayLocale();
    String language = locale.getLanguage();
    String url = null;
    // A language of "zh" selects the Chinese asset, and any other non-empty language selects
    // English. An empty language leaves url null.
    if (!AppUtils.isEmpty(language)) {
      language = language.trim().toLowerCase();
      switch (language) {
        default:
          url = "file:///android_asset/privacy_declare/en/index.html";
          break;
        case "zh":
          url = "file:///android_asset/privacy_declare/zh/index.html";
          break;
      }
    }
    if (webView != null) {
      webView.loadUrl(url);
    }
    setCanceledOnTouchOutside(false);
    // Gravity 80 is Gravity.BOTTOM. The window is then sized to the full display width and height
    // with a 0.6 dim behind it, and taps outside do not cancel it.
    getWindow().setGravity(80);
    getWindow().setWindowAnimations(R.style.ZMBaseBottomDialogAnimation);
    WindowManager.LayoutParams window = getWindow().getAttributes();
    window.width = (getContext().getResources().getDisplayMetrics()).widthPixels;
    window.height = (getContext().getResources().getDisplayMetrics()).heightPixels;
    window.dimAmount = 0.6F;
    getWindow().setAttributes(window);
  }
  
  /**
   * Declares no methods; callers must pass a LaunchActivity.PrivacyListener for the casts in
   * onClick to succeed.
   */
  public static interface PrivacyDeclareListener
  {
  }
}

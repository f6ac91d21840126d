/*
 * Dialog fragment that shows the privacy policy URL in a WebView, with a back button and a
 * progress bar. The clients set in onCreateView drive the bar: it is shown and reset when a page
 * starts, updated as the page loads, and hidden when the page finishes. The page is loaded in
 * onResume, after the view exists.
 */
package app.chat.input;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.UrlHelper;

import us.zoom.androidlib.app.ZMDialogFragment;

public class TermsOfServiceFragment extends ZMDialogFragment implements View.OnClickListener
{
  public WebView webView;
  public View backButton;
  public ProgressBar progressBar;
  
  /**
   * Closes through finishFragment(true), which the back button also uses.
   */
  public void dismiss() {
      this.finishFragment(true);
  }
  
  public void onClick(View v) {
    if (v.getId() == R.id.btnBack) {
      this.dismiss();
    }
  }

  
  @Nullable
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.zm_terms_of_service, null);
    this.webView = (WebView)view.findViewById(R.id.webviewPage);
    this.backButton = view.findViewById(R.id.btnBack);
    this.progressBar = (ProgressBar)view.findViewById(R.id.webLoadingProgress);
    this.backButton.setOnClickListener(((View.OnClickListener)this));
    this.progressBar.setVisibility(View.GONE);
    // In layout-editor preview mode, the settings are skipped; otherwise file and content access
    // are disabled and JavaScript is enabled.
    if (!view.isInEditMode()) {
      WebSettings webSettings = this.webView.getSettings();
      
      webSettings.setAllowContentAccess(false);
      webSettings.setAllowFileAccess(false);
      webSettings.setSupportZoom(true);
      webSettings.setJavaScriptEnabled(true);
      webSettings.setLoadsImagesAutomatically(true);
    }
    
    this.webView.setWebViewClient((new WebViewClient() {
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        TermsOfServiceFragment.this.progressBar.setVisibility(View.GONE);
      }
      
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        TermsOfServiceFragment.this.progressBar.setVisibility(View.VISIBLE);
        TermsOfServiceFragment.this.progressBar.setProgress(0);
      }
    }));
    
    this.webView.setWebChromeClient((new WebChromeClient() {
      public void onProgressChanged(WebView view, int newProgress){
        super.onProgressChanged(view, newProgress);
        // Values from 1 to 99 are shown as given. Both 0 and 100 set the bar back to 0, so a
        // finished load never shows a full bar.
        if(newProgress < 100 && newProgress > 0) {
          TermsOfServiceFragment.this.progressBar.setProgress(newProgress);
        } else {
          TermsOfServiceFragment.this.progressBar.setProgress(0);
        }
      }
    }));
    return view;
  }
  
  public void onResume() {
    super.onResume();
    // The URL is loaded on every resume, so returning to this fragment reloads the page.
    if (this.webView != null) {
      this.webView.loadUrl(UrlHelper.getPrivacyPolicyUrl());
    }
  }
}

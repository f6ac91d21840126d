/*
 * Shows a dialog fragment that hosts a WebView for the community standards page, with a back
 * button and a progress bar driven by page-load events. onCreateView inflates the layout, wires
 * the back button to dismiss, sets up the WebView outside edit mode and attaches clients. These
 * clients show the bar when a page starts, feed it progress and hide it when the page finishes.
 * onResume does the actual load, so the page is requested again on every resume, not just once.
 */
package app.chat.input;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.UrlHelper;

import us.zoom.androidlib.app.ZMDialogFragment;

public class CommunityStandardsDialog extends ZMDialogFragment implements View.OnClickListener {
    public WebView webView;
    public View backButton;
    public ProgressBar loadingProgress;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
       // Both the back button and any external dismiss call go through finishFragment(true)
       // instead of the default dialog dismissal.
       finishFragment(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.zm_community_standards, null);

        webView = (WebView) contentView.findViewById(R.id.webviewPage);
        backButton = contentView.findViewById(R.id.btnBack);
        loadingProgress = (ProgressBar) contentView.findViewById(R.id.webLoadingProgress);
        backButton.setOnClickListener(this);

        // The bar starts hidden; onPageStarted reveals it once a load actually begins.
        loadingProgress.setVisibility(View.GONE);
        // These settings are skipped in the layout editor preview, where no real WebView runs.
        if (!contentView.isInEditMode()) {
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingProgress.setVisibility(View.VISIBLE);
                loadingProgress.setProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingProgress.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only values from 1 to 99 are shown; 0 and 100 both reset the bar to 0, and
                // onPageFinished hides it at the end.
                if (newProgress < 100 && newProgress > 0) {
                    loadingProgress.setProgress(newProgress);
                }else{
                    loadingProgress.setProgress(0);
                }
            }
        });
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard skips loading when the view was never found or created.
        if(webView != null) {
            webView.loadUrl(UrlHelper.getCommunityStandardsUrl());
        }
    }
}

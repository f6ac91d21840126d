/*
 * Dialog fragment that shows the privacy policy page in an embedded web view, with a back button
 * and a loading bar. onCreateView inflates and wires the views. onResume loads the address from
 * UrlHelper each time the fragment resumes. The web and chrome clients move the progress bar
 * between hidden, zero and the reported percentage while a page loads.
 */
package app.chat.input;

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

public class PrivacyPolicyFragment extends ZMDialogFragment implements View.OnClickListener {
    public View backButton;

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.zm_privacy_policy, null);
        webView = (WebView) inflate.findViewById(R.id.webviewPage);
        backButton = inflate.findViewById(R.id.btnBack);
        progressBar = (ProgressBar) inflate.findViewById(R.id.webLoadingProgress);
        backButton.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
        // isInEditMode is true only in a layout-tool preview, so these settings are applied only
        // at run time.
        if (!inflate.isInEditMode()) {
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                super.onPageStarted(webView, str, bitmap);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Values at or above 100, and at or below 0, reset the bar to 0, so a finished
                // load leaves it empty rather than full; for example, 45 shows 45 and 100 shows 0.
                if (i >= 100 || i <= 0) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress(i);
                }
            }
        });
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is null if onResume runs before onCreateView has built it. Loading here rather
        // than in onCreateView reloads the page on every resume.
        if (webView != null) {
            webView.loadUrl(UrlHelper.getPrivacyPolicyUrl());
        }
    }
}

/*
 * Shows a dialog fragment whose WebView loads the conference's recording management URL each time
 * the fragment resumes. onCreateView wires the views, WebView settings and both clients, which
 * drive a progress bar during page loads. The back button and any dismiss call both end in
 * finishFragment(true).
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
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivel.zoom.R;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;

public class CrmFragment extends ZMDialogFragment implements View.OnClickListener {

    public WebView webView;

    public ProgressBar progressBar;
    public Button backButton;
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.zm_conf_crm, null);
        webView = view.findViewById(R.id.webviewPage);
        backButton = view.findViewById(R.id.btnBack);
        progressBar = view.findViewById(R.id.webLoadingProgress);

        backButton.setOnClickListener(this);
        // Hidden until a page starts loading.
        progressBar.setVisibility(View.GONE);

        // Block local content and file access
        if (!view.isInEditMode()) {
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            // Zoom, JavaScript and automatic image loading are enabled only in this branch, which
            // is skipped in the layout editor preview.
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page shows the bar from zero; onPageFinished hides it again.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only values strictly between 0 and 100 are shown; 0 and 100 reset the bar, so
                // completion sets 0 just as the page finishes.
                if (newProgress < 100 && newProgress > 0) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setProgress(0);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reloaded on every resume; without a conference context or with an empty URL
        // the current page stays as it is.
        if (webView != null) {
            CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
            if (confContext == null) {
                return;
            }
            String url = confContext.getRecordingManagementURL();
            if (!AppUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void dismiss() {
        // Routes every dismissal, including the back button, through finishFragment(true) instead
        // of the dialog's own dismiss.
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            dismiss();
        }
    }
}

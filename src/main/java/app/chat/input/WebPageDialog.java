/*
 * Shows a titled web page, taken from the "url" and "title" arguments, in a WebView with
 * JavaScript, file and content access turned off. onCreateView binds the views, reads the
 * arguments and installs clients that show and advance the progress bar while a page loads and
 * hide it when loading finishes. onResume loads the URL, so each resume reloads the page. The back
 * button and dismiss both finish the fragment.
 */
package app.chat.input;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.brivivel.zoom.R;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMDynTextSizeTextView;

public class WebPageDialog extends ZMDialogFragment implements View.OnClickListener {
    public String pageUrl;
    public String pageTitle;
    public Button backButton;
    public WebView webView;
    public ZMDynTextSizeTextView titleView;
    public ProgressBar loadingBar;

    @Override
    public void dismiss() {
        finishFragment(true);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnBack) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View root = inflater.inflate(R.layout.zm_webview, null);
        webView = root.findViewById(R.id.webviewPage);
        titleView = root.findViewById(R.id.txtTitle);
        backButton = root.findViewById(R.id.btnBack);
        loadingBar = root.findViewById(R.id.webLoadingProgress);
        Bundle args = getArguments();
        // getArguments is used without a null check, so the dialog must be created with an
        // arguments bundle.
        pageUrl = args.getString("url");
        pageTitle = args.getString("title");
        titleView.setText(pageTitle);
        backButton.setOnClickListener(this);
        // The bar stays hidden until a page starts loading.
        loadingBar.setVisibility(View.GONE);
        // isInEditMode is true only in a layout editor preview, where the settings calls are
        // skipped.
        if (!root.isInEditMode()) {
            /* Setting the appropriate Settings */
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingBar.setVisibility(View.VISIBLE);
                loadingBar.setProgress(0);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only values strictly between 0 and 100 are shown: 45 shows 45, while 0 and 100
                // both reset the bar to 0, and onPageFinished hides it.
                if (newProgress < 100 && newProgress > 0) {
                    loadingBar.setProgress(newProgress);
                } else {
                    loadingBar.setProgress(0);
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty URL skips loading; otherwise each resume loads the URL again.
        if (webView != null && !TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
    }
}

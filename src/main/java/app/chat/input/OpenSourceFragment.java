/*
 * Shows a dialog screen that loads a language-dependent page into a WebView, with a back button to
 * close it and a progress bar that tracks the load. onCreateView inflates the layout, wires the
 * three views and installs a WebViewClient and a WebChromeClient that share the progress bar: the
 * first shows and hides it, the second sets its value. onResume then works out a language id and a
 * vendor string, asks PTApp for the URL and loads it, so the page is requested again on every
 * resume.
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
import com.belrozo.videobox.ptapp.PTApp;

import java.util.Locale;

import app.chat.config.vendor.VendorHelper;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class OpenSourceFragment extends ZMDialogFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView and null before it, which is why onResume checks it before loading
     * anything.
     */
    public WebView webView;
    public View closeButton;
    public ProgressBar progressBar;

    @Override
    public void dismiss() {
        // Both the back button and any other caller close the screen through finishFragment rather
        // than the default dialog dismissal.
        finishFragment(true);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.btnBack) {
            dismiss();
        } 
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        View view = inflater.inflate(R.layout.zm_open_source, null);
        webView = (WebView)view.findViewById(R.id.webviewPage);
        closeButton = view.findViewById(R.id.btnBack);
        progressBar = (ProgressBar)view.findViewById(R.id.webLoadingProgress);
        closeButton.setOnClickListener(this);
        // Stays hidden until onPageStarted shows it for the first load.
        progressBar.setVisibility(View.GONE);

        // Settings are skipped in the layout editor preview; at run time content and file access
        // are off while JavaScript, zoom and image loading are on.
        if (!view.isInEditMode()) {
            webView.getSettings().setAllowContentAccess(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // Each new page starts the bar from zero, so a previous page's progress is not
                // carried over.
                progressBar.setProgress(0);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Finished or not-yet-started loads show an empty bar: 45 shows 45, but 100 or 0
                // shows 0.
                if (newProgress >= 100 || newProgress <= 0) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress(newProgress);
                }
            }

        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // Only a reported "intune" vendor passes that name; every other build passes an empty
            // string.
            String vendorName = VendorHelper.isVendor("intune") ? "intune" : "";
            PTApp ptApp = PTApp.getInstance();
            Locale locale = AndroidUtils.getDisplayLocale();
            String strLocale = locale.getLanguage();
            // Language id passed to getOpenSourceUrl; 0 when no language is set
            int lanId = 0;
            if (!AppUtils.isEmpty(strLocale)) {
                // The language is trimmed and lower-cased before matching. For "zh" the country
                // decides: "cn" gives 2 and any other country, such as "tw", gives 3. Any language
                // not listed, such as "en", gives 1.
                switch (strLocale.trim().toLowerCase()) {
                    case "zh":
                        if ("cn".equals(locale.getCountry().toLowerCase())) {
                            lanId = 2;
                        } else {
                            lanId = 3;
                        }
                        break;
                    case "ja":
                        lanId = 4;
                        break;
                    case "es":
                        lanId = 5;
                        break;
                    case "fr":
                        lanId = 6;
                        break;
                    case "de":
                        lanId = 7;
                        break;
                    case "pt":
                        lanId = 8;
                        break;
                    case "ko":
                        lanId = 10;
                        break;
                    case "it":
                        lanId = 11;
                        break;
                    case "vi":
                        lanId = 12;
                        break;
                    case "ru":
                        lanId = 9;
                        break;
                    default:
                        lanId = 1;
                        break;
                }
            }
            String url = ptApp.getOpenSourceUrl(lanId, vendorName);
            // A null or empty URL loads nothing, and the WebView keeps whatever it already shows.
            if (!AppUtils.isEmpty(url)) {
                ZMLog.f("OpenSourceFragment", "open source: " + url);
                webView.loadUrl(url);
            }
        }
    }

}

/*
 * Dialog fragment that shows a sign-up information page in a web view, with a back button that
 * closes it and a next button that opens BirthActivity. onCreateView inflates and wires the views
 * and sets up the clients that drive the loading bar. It also reads the birth argument into the
 * birthday field, which onClick later passes on as the birth extra. onResume loads a fixed page
 * address each time the fragment resumes.
 */
package app.chat.input;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.util.ActivityStartHelper;
import app.camera2.BirthActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;

public class SignUpWebFragment extends ZMDialogFragment implements View.OnClickListener {
    public View backButton;
    public View nextButton;
    /**
     * Filled from the birth argument in onCreateView; stays null when the fragment has no
     * arguments and is then sent as a null extra.
     */
    public String birthday;

    public WebView webView;
    public ProgressBar progressBar;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnBack) {
            finishFragment(true);
        } else if (id == R.id.viewRight) {
            // getActivity is null once the fragment is detached, and the instanceof test is false
            // for null, so a click then does nothing.
            FragmentActivity activity = getActivity();
            if (activity instanceof ZMActivity) {
                ZMActivity zmActivity = (ZMActivity) activity;
                String birth = this.birthday;
                int none = BirthActivity.TAG;
                Intent intent = new Intent(zmActivity, BirthActivity.class);
                intent.putExtra("birth", birth);
                ActivityStartHelper.startActivitySafe(zmActivity, intent);
                // Called right after starting the activity so that the slide animations apply to
                // the switch to BirthActivity.
                zmActivity.overridePendingTransition(R.anim.zm_slide_in_right, R.anim.zm_slide_out_left);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.zm_sign_up_webpage_fragment, null);
        webView = (WebView) inflate.findViewById(R.id.webviewPage);
        backButton = inflate.findViewById(R.id.btnBack);
        nextButton = inflate.findViewById(R.id.viewRight);
        progressBar = (ProgressBar) inflate.findViewById(R.id.webLoadingProgress);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        progressBar.setVisibility(View.GONE);
        // Applied only outside a layout-tool preview: content and file access are turned off,
        // while JavaScript, zoom and automatic images are turned on.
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
                // A value of 100 or more, or 0 or less, resets the bar to 0; for example, 60 shows
                // 60 while 100 shows 0, so a finished page never leaves a full bar.
                if (i >= 100 || i <= 0) {
                    progressBar.setProgress(0);
                } else {
                    progressBar.setProgress(i);
                }
            }
        });
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("birth");
            // A missing birth entry falls back to the empty string, so whenever arguments exist,
            // birthday is never null.
            if (string == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                string = sb.toString();
            }
            birthday = string;
        }
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view exists only after onCreateView has run; the page is reloaded on each resume.
        if (webView != null) {
            webView.loadUrl("https://zoom.us/docs/ko-ko/data-collection-notice.html?onlycontent=1");
        }
    }
}

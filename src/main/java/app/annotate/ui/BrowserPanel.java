/*
 * Shows a web page inside a shared view and lets the user browse it through an address bar and
 * navigation buttons. The constructor inflates the layout, finds each child view and attaches one
 * listener object per control, each built with this panel. The static helpers take the panel as an
 * argument: they load an address, switch between the loading and finished states, and enable back
 * and forward from the web view's history. Only the web view itself is measured and drawn into the
 * shared frame, so the address bar never appears in it.
 */
package app.annotate.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.brivivel.zoom.R;

/**
 * Shares a web page: a small browser with an address bar (back, forward, reload or stop, bookmarks)
 * over the page. The page is what the others see.
 */
public class BrowserPanel extends ShareContentView {

   public final WebView webView;
   public final EditText urlEditText;
   public final View navigationBar;
   public final ProgressBar progressBar;
   public final View backButton;
   public final View forwardButton;
   public final View reloadButton;
   public final View stopButton;
   public final View clearButton;
   public final View bookmarkButton;
   public boolean loading;

   public BrowserPanel(Context context) {
      super(context);
      LayoutInflater.from(context).inflate(R.layout.zm_share_webview, this, true);
      webView = findViewById(R.id.webView);
      urlEditText = findViewById(R.id.edtUrl);
      navigationBar = findViewById(R.id.panelNavigation);
      progressBar = findViewById(R.id.webLoadingProgress);
      backButton = findViewById(R.id.btnBack);
      forwardButton = findViewById(R.id.btnForward);
      reloadButton = findViewById(R.id.btnReload);
      stopButton = findViewById(R.id.btnStop);
      clearButton = findViewById(R.id.btnClearUrl);
      bookmarkButton = findViewById(R.id.btnBookmark);
      webView.getSettings().setJavaScriptEnabled(true);
      webView.setWebViewClient(new BrowserWebViewClient(this));
      webView.setWebChromeClient(new BrowserChromeClient(this));
      webView.setOnTouchListener(new ToolbarSwipeListener(this));
      urlEditText.setOnKeyListener(new EnterKeyListener(this));
      urlEditText.setOnClickListener(new UrlBarClickListener(this));
      backButton.setOnClickListener(new GoBackClickListener(this));
      forwardButton.setOnClickListener(new GoForwardClickListener(this));
      reloadButton.setOnClickListener(new ReloadClickListener(this));
      stopButton.setOnClickListener(new StopLoadingClickListener(this));
      clearButton.setOnClickListener(new ClearInputClickListener(this));
      bookmarkButton.setOnClickListener(new BookmarkClickListener(this));
      // A new web view has no history yet, so back and forward both start disabled.
      updateNavigationButtons(this);
   }

   /** Opens a web address; false when it is not one (nothing is loaded then). */
   public boolean loadUrl(String url) {
      if (url == null) {
         return false;
      }
      url = url.trim();
      if (url.isEmpty()) {
         return false;
      }
      if (!url.contains("://")) {
         url = "http://" + url;
      }
      if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
         return false;
      }
      urlEditText.setText(url);
      webView.loadUrl(url);
      return true;
   }

   /** What the address bar asks for when the user presses enter. */
   public static void loadUrl(BrowserPanel panel, String url) {
      if (panel.loadUrl(url)) {
         // Focus moves to the page only when a load actually started; after rejected input the
         // address bar keeps focus so the text can be fixed.
         panel.webView.requestFocus();
      }
   }

   public static void onPageLoadStarted(BrowserPanel panel) {
      panel.loading = true;
      panel.progressBar.setVisibility(View.VISIBLE);
      // The reload and stop buttons share one slot, and only one is visible at a time;
      // onPageLoadFinished swaps them back.
      panel.reloadButton.setVisibility(View.GONE);
      panel.stopButton.setVisibility(View.VISIBLE);
      updateNavigationButtons(panel);
   }

   public static void onPageLoadFinished(BrowserPanel panel) {
      panel.loading = false;
      panel.progressBar.setVisibility(View.GONE);
      panel.stopButton.setVisibility(View.GONE);
      panel.reloadButton.setVisibility(View.VISIBLE);
      updateNavigationButtons(panel);
      // The shared frame is repainted only once a load has finished. Pages still in progress are
      // not pushed from here.
      panel.notifyRepaint();
   }

   /** A tap on the address bar selects the whole address, ready to be typed over. */
   public static void onUrlBarClicked(BrowserPanel panel) {
      panel.urlEditText.selectAll();
   }

   public static void updateNavigationButtons(BrowserPanel panel) {
      // This is called again on every load start and finish, because the history changes as the
      // user navigates.
      panel.backButton.setEnabled(panel.webView.canGoBack());
      panel.forwardButton.setEnabled(panel.webView.canGoForward());
   }

   @Override
   public int getShareContentWidth() {
      // The share size is the web view's own size, not the panel's, which also includes the
      // navigation bar.
      return webView.getWidth();
   }

   @Override
   public int getShareContentHeight() {
      return webView.getHeight();
   }

   @Override
   public void drawShareContent(Canvas canvas) {
      webView.draw(canvas);
   }

   @Override
   public void onToolbarVisibilityChanged(boolean shown) {
      navigationBar.setVisibility(shown ? View.VISIBLE : View.GONE);
   }

   @Override
   public void releaseResource() {
      // Loading is stopped before the web view is destroyed; the panel must not load anything
      // afterwards.
      webView.stopLoading();
      webView.destroy();
   }
}

package com.belrozo.videobox.view.mm.sticker;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mm.sticker.preview.StickerManager;
import app.mm.sticker.preview.StickerPreviewHost;

import com.belrozo.videobox.view.GiphyPreviewView;
import com.belrozo.videobox.view.emoji.CommonEmojiPanelView;
import com.brivivel.zoom.R;

/**
 * The panel under the chat input bar: a row of tabs over three pages, the emoji grid, the GIPHY picker
 * and the private-sticker grid. An emoji goes into the input's text field (inputField); the sticker grid's
 * taps come back here (PrivateStickerListView.OnStickerClickListener) and a picked sticker goes to the
 * chat input (stickerSender). page is the page shown.
 */
public class StickerInputView extends LinearLayout implements PrivateStickerListView.OnStickerClickListener {
   public static final int PAGE_EMOJI = 1;
   public static final int PAGE_STICKER = 2;
   public static final int PAGE_GIPHY = 3;

   /** The chat input that shows this panel (it switches between panel and keyboard). */
   public interface PanelHost {
   }

   /** The chat input that sends the sticker picked. */
   public interface StickerSender {
   }

   /** The chat input's text field: emoji go in here, the delete key removes from here. */
   public EditText inputField;
   public PanelHost panelHost;
   public StickerSender stickerSender;
   /** The page shown: PAGE_EMOJI, PAGE_STICKER or PAGE_GIPHY. */
   public int page = PAGE_EMOJI;

   public final CommonEmojiPanelView emojiPanel;
   public final GiphyPreviewView giphyPreview;
   public final PrivateStickerListView stickerList;
   public final TextView emojiTab;
   public final TextView giphyTab;
   public final TextView stickerTab;

   public StickerInputView(Context context) {
      this(context, null);
   }

   public StickerInputView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      LinearLayout tabs = new LinearLayout(context);
      emojiTab = addTab(tabs, R.string.zm_sticker_tab_emoji_chatui, PAGE_EMOJI);
      giphyTab = addTab(tabs, R.string.zm_sticker_tab_giphy_chatui, PAGE_GIPHY);
      stickerTab = addTab(tabs, R.string.zm_sticker_tab_sticker_chatui, PAGE_STICKER);
      addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

      FrameLayout pages = new FrameLayout(context);
      emojiPanel = new CommonEmojiPanelView(context);
      emojiPanel.setOnEmojiClickListener(emoji -> insertText(emoji.emojiText));
      giphyPreview = new GiphyPreviewView(context);
      giphyPreview.host = new StickerPreviewHost(this);
      stickerList = new PrivateStickerListView(context, null);
      stickerList.setOnStickerClickListener(this);
      pages.addView(emojiPanel);
      pages.addView(giphyPreview);
      pages.addView(stickerList);
      addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
      showPage(PAGE_EMOJI);
   }

   private TextView addTab(LinearLayout tabs, int label, final int page) {
      TextView tab = new TextView(getContext());
      tab.setText(label);
      tab.setPadding(24, 12, 24, 12);
      tab.setOnClickListener(v -> showPage(page));
      tabs.addView(tab);
      return tab;
   }

   /** Shows one page; opening the sticker page reloads the user's stickers. */
   public void showPage(int page) {
      this.page = page;
      emojiPanel.setVisibility(page == PAGE_EMOJI ? View.VISIBLE : View.GONE);
      giphyPreview.setVisibility(page == PAGE_GIPHY ? View.VISIBLE : View.GONE);
      stickerList.setVisibility(page == PAGE_STICKER ? View.VISIBLE : View.GONE);
      emojiTab.setSelected(page == PAGE_EMOJI);
      giphyTab.setSelected(page == PAGE_GIPHY);
      stickerTab.setSelected(page == PAGE_STICKER);
      if (page == PAGE_GIPHY) {
         GiphyPreviewView.search(giphyPreview, "");
      } else if (page == PAGE_STICKER) {
         stickerList.submitStickers(new StickerManager(getContext()).buildStickerEvents());
      }
   }

   /** Puts text at the caret of the input field (replacing the selection). */
   public void insertText(String text) {
      if (inputField == null || text == null) {
         return;
      }
      Editable editable = inputField.getText();
      int start = Math.max(inputField.getSelectionStart(), 0);
      int end = Math.max(inputField.getSelectionEnd(), 0);
      editable.replace(Math.min(start, end), Math.max(start, end), text);
   }

   /** The emoji entry of the sticker grid: back to the emoji page. */
   public void showEmojiPage(View view) {
      showPage(PAGE_EMOJI);
   }

   /** The GIPHY entry of the sticker grid: to the GIPHY page. */
   public void showGiphyPage(View view) {
      showPage(PAGE_GIPHY);
   }
}

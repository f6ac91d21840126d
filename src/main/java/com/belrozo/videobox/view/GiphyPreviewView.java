package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.GiphyClearListener;
import app.chat.ui.GiphyEditorActionListener;
import app.chat.ui.GiphyPreviewClickListener;
import app.chat.ui.GiphyPreviewItemClickListener;
import app.chat.ui.GiphyTextWatcher;

/**
 * The GIPHY picker of the chat input: a search field (with a clear button) over a grid of the GIFs
 * found for the keyword. The IME search action searches (GiphyEditorActionListener); emptying the
 * field shows the trending GIFs; a tap on a GIF hands it to the listener (m).
 */
public class GiphyPreviewView extends LinearLayout {
   /** The search field. */
   public EditText editText;
   /** The view that takes the keyboard when the picker opens. */
   public View inputView;
   /** Clears the field; shown only while it holds text. */
   public View clearView;
   /** The results grid. */
   public GridView gridView;
   /** The results. */
   public ResultsAdapter adapter;
   /** Told of the GIF picked. */
   public GifSelectListener selectListener;
   /** The keyword of the results shown. */
   public String keyword;
   /** The panel the picker sits in (StickerPreviewHost); a tap on the search field goes there. */
   public Host host;

   /** The panel that hosts the picker. */
   public interface Host {
   }

   /** One GIF of the results. */
   public static class GifItem {
      public final String id;
      public final String previewPath;

      public GifItem(String id, String previewPath) {
         this.id = id;
         this.previewPath = previewPath;
      }
   }

   /** Told of the GIF the user picked. */
   public interface GifSelectListener {
      void onGifSelected(GifItem item);
   }

   /** The results grid's adapter: one cell per GIF (its preview, or its id while there is none). */
   public static class ResultsAdapter extends BaseAdapter {
      public List<GifItem> items = new ArrayList<>();

      @Override
      public int getCount() {
         return items == null ? 0 : items.size();
      }

      @Override
      public Object getItem(int position) {
         return items.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
         GifItem item = items.get(position);
         Drawable preview = Drawable.createFromPath(item.previewPath);
         cell.setText(preview == null ? item.id : null);
         cell.setCompoundDrawablesWithIntrinsicBounds(null, preview, null, null);
         cell.setContentDescription(item.previewPath);
         return cell;
      }
   }

   public GiphyPreviewView(Context context) {
      this(context, null);
   }

   public GiphyPreviewView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      LinearLayout bar = new LinearLayout(context);
      editText = new EditText(context);
      editText.setSingleLine(true);
      editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
      inputView = editText;
      ImageView clear = new ImageView(context);
      clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
      clear.setVisibility(View.GONE);
      clearView = clear;
      bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
      bar.addView(clear, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      gridView = new GridView(context);
      gridView.setNumColumns(3);
      adapter = new ResultsAdapter();
      gridView.setAdapter(adapter);
      addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

      clearView.setOnClickListener(new GiphyClearListener(this));
      editText.setOnClickListener(new GiphyPreviewClickListener(this));
      editText.addTextChangedListener(new GiphyTextWatcher(this));
      editText.setOnEditorActionListener(new GiphyEditorActionListener(this));
      gridView.setOnItemClickListener(new GiphyPreviewItemClickListener(this));
   }

   public void setOnGiphySelectListener(GifSelectListener listener) {
      selectListener = listener;
   }

   /** Shows the GIFs GIPHY has for the keyword (all of them, the trending ones, for ""). */
   public static void search(GiphyPreviewView view, String keyword) {
      view.keyword = keyword;
      List<GifItem> items = new ArrayList<>();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null) {
         for (IMProtos.GiphyMsgInfo info : messenger.searchGiphy(keyword)) {
            items.add(new GifItem(info.getId(), info.getPreviewPath()));
         }
      }
      view.adapter.items = items;
      view.adapter.notifyDataSetChanged();
   }
}

package com.belrozo.videobox.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.emoji.CommonEmojiHelper;
import app.ui.quicksearch.recycler.BaseRecyclerAdapter;
import b.t.c.g4.emoji.EmojiPanelAdapter;
import b.t.c.g4.emoji.EmojiPanelScrollListener;
import lib.android.base.emoji.model.EmojiCategory;
import lib.android.base.emoji.model.EmojiItem;

/**
 * The emoji panel: one row of category tabs over a grid of all emoji of the installed set, category by
 * category. A tap on a tab scrolls the grid to that category; scrolling the grid selects the tab of the
 * category in view; a tap on an emoji goes to the panel's listener.
 */
public class CommonEmojiPanelView extends LinearLayout implements BaseRecyclerAdapter.ItemClickListener {

   /** Told which emoji was tapped. */
   public interface OnEmojiClickListener {
      void onCommonEmojiClick(EmojiItem emoji);
   }

   public static final int COLUMNS = 8;

   public final LinearLayout categoryBar;
   public final RecyclerView emojiGrid;
   public final EmojiPanelAdapter adapter;
   public final List<EmojiCategory> categories = new ArrayList<>();
   /** Grid position where each category starts. */
   public final List<Integer> categoryStarts = new ArrayList<>();
   public int selectedCategory = -1;
   public OnEmojiClickListener listener;

   public CommonEmojiPanelView(Context context) {
      this(context, null);
   }

   public CommonEmojiPanelView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(VERTICAL);
      categoryBar = new LinearLayout(context);
      categoryBar.setOrientation(HORIZONTAL);
      addView(categoryBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
      emojiGrid = new RecyclerView(context);
      emojiGrid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
      adapter = new EmojiPanelAdapter(context);
      adapter.setOnRecyclerViewListener(this);
      emojiGrid.setAdapter(adapter);
      emojiGrid.addOnScrollListener(new EmojiPanelScrollListener(this));
      addView(emojiGrid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
      loadEmojis();
   }

   /** Fills the tabs and the grid from the installed emoji set. */
   public void loadEmojis() {
      categories.clear();
      categoryStarts.clear();
      categoryBar.removeAllViews();
      List<EmojiItem> all = new ArrayList<>();
      CommonEmojiHelper helper = CommonEmojiHelper.getInstance();
      if (helper.emojiSet != null) {
         categories.addAll(helper.emojiSet.categories);
      }
      for (int i = 0; i < categories.size(); i++) {
         final int index = i;
         EmojiCategory category = categories.get(i);
         categoryStarts.add(all.size());
         all.addAll(category.emojis);
         TextView tab = new TextView(getContext());
         tab.setText(category.label != null ? category.label : category.key);
         tab.setPadding(12, 8, 12, 8);
         tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               scrollToCategory(index);
            }
         });
         categoryBar.addView(tab);
      }
      adapter.setData(all);
      selectCategory(categories.isEmpty() ? -1 : 0);
   }

   public void setOnEmojiClickListener(OnEmojiClickListener listener) {
      this.listener = listener;
   }

   public void scrollToCategory(int index) {
      if (index < 0 || index >= categoryStarts.size()) {
         return;
      }
      ((GridLayoutManager) emojiGrid.getLayoutManager()).scrollToPositionWithOffset(categoryStarts.get(index), 0);
      selectCategory(index);
   }

   /** Marks the tab of the category at index as the selected one. */
   public void selectCategory(int index) {
      selectedCategory = index;
      for (int i = 0; i < categoryBar.getChildCount(); i++) {
         categoryBar.getChildAt(i).setSelected(i == index);
      }
   }

   /** The grid scrolled: the category of its first visible cell becomes the selected tab. */
   public static void onPanelScrolled(CommonEmojiPanelView panel) {
      if (panel == null || panel.categoryStarts.isEmpty()) {
         return;
      }
      int first = ((GridLayoutManager) panel.emojiGrid.getLayoutManager()).findFirstVisibleItemPosition();
      if (first < 0) {
         return;
      }
      int category = 0;
      for (int i = 0; i < panel.categoryStarts.size(); i++) {
         if (panel.categoryStarts.get(i) <= first) {
            category = i;
         }
      }
      if (category != panel.selectedCategory) {
         panel.selectCategory(category);
      }
   }

   @Override
   public void onItemClick(View v, int position) {
      Object item = adapter.getItem(position);
      if (listener != null && item instanceof EmojiItem) {
         listener.onCommonEmojiClick((EmojiItem) item);
      }
   }

   @Override
   public boolean onItemLongClick(View v, int position) {
      return false;
   }
}

/*
 * Builds a horizontal search bar in code: an EditText taking the spare width, followed by an image
 * button for clearing. The bar itself is handed to a length filter and a text watcher, and its
 * listener field is read when the keyboard action or the clear button fires. Focus queries and
 * requests on the bar are forwarded to the inner field, so callers can treat the whole bar as one
 * input.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.ui.SearchBarLengthFilter;
import app.chat.ui.SearchBarTextWatcher;

/**
 * A search field with a clear button (shown while it holds text). The listener hears each text
 * change, the keyboard's action and the clear button.
 */
public class ZMSearchBar extends LinearLayout {

   /** Told of the search bar's input. */
   public interface OnSearchBarListener {
      void afterTextChanged(Editable s);

      /** The keyboard's action key; true when handled. */
      boolean onEditorAction(TextView v, int actionId);

      /** The clear button emptied the field. */
      void onClearSearch();
   }

   /**
    * The character limit passed to the length filter on the field.
    */
   public static final int MAX_LENGTH = 256;

   public OnSearchBarListener listener;
   public final EditText editText;
   public final ImageButton clearButton;

   public ZMSearchBar(Context context) {
      this(context, null);
   }

   public ZMSearchBar(Context context, AttributeSet attrs) {
      super(context, attrs);
      setOrientation(HORIZONTAL);
      setGravity(Gravity.CENTER_VERTICAL);
      editText = new EditText(context);
      editText.setSingleLine(true);
      editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
      editText.setHint(android.R.string.search_go);
      // setFilters replaces the field's filter array, so this length filter is the only filter
      // applied.
      editText.setFilters(new InputFilter[]{new SearchBarLengthFilter(this, MAX_LENGTH)});
      // Width 0 with weight 1 gives the field all the width left over after the clear button's own
      // size.
      addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
      clearButton = new ImageButton(context);
      clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
      clearButton.setBackground(null);
      clearButton.setContentDescription(context.getString(android.R.string.cancel));
      // Starts hidden because the field starts empty.
      clearButton.setVisibility(View.GONE);
      addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      editText.addTextChangedListener(new SearchBarTextWatcher(this));
      // With no listener this returns false, so the keyboard's search action is left unhandled.
      editText.setOnEditorActionListener((v, actionId, event) -> listener != null && listener.onEditorAction(v, actionId));
      clearButton.setOnClickListener(v -> {
         // Setting empty text also runs the field's text watcher, and this happens before
         // onClearSearch is called.
         editText.setText("");
         if (listener != null) {
            listener.onClearSearch();
         }
      });
   }

   public void setOnSearchBarListener(OnSearchBarListener l) {
      listener = l;
   }

   public EditText getEditText() {
      return editText;
   }

   /** The typed text. */
   public String getText() {
      return editText.getText().toString();
   }

   /** Replaces the text and puts the cursor at its end. */
   public void setText(String text) {
      editText.setText(text);
      // The cursor index is read back from the field after setText, so it matches what the filter
      // let through; for "abc" it lands at 3.
      editText.setSelection(editText.getText().length());
   }

   public void setHint(CharSequence hint) {
      editText.setHint(hint);
   }

   @Override
   public boolean hasFocus() {
      // The bar counts as focused only when its field is, so focus on the clear button does not
      // count.
      return editText.hasFocus();
   }

   @Override
   public void clearFocus() {
      // The field's focus is cleared first, then the layout's own.
      editText.clearFocus();
      super.clearFocus();
   }

   @Override
   public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
      // The request goes straight to the field and its result is returned, so the clear button
      // never takes focus this way.
      return editText.requestFocus(direction, previouslyFocusedRect);
   }
}

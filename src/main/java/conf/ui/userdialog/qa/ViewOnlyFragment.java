/*
 * Builds a vertical panel in code: the meeting's question texts in a list, above a text box and a
 * button that submits the typed question through the Q&A component. The list is refilled from the
 * component when the view is created and after each question asked here. Questions added by others
 * show only on the next refresh.
 */
package conf.ui.userdialog.qa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The Q&A panel of a view-only attendee: the questions asked so far, and a box to ask one.
 */
public class ViewOnlyFragment extends ZMDialogFragment {

   /** The panels this one stands for (Q&A of view-only attendees). */
   public static final int[] FRAGMENT_IDS = {0};

   private ArrayAdapter<String> adapter;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      LinearLayout root = new LinearLayout(requireContext());
      root.setOrientation(LinearLayout.VERTICAL);
      ListView list = new ListView(requireContext());
      adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
      list.setAdapter(adapter);
      // Height 0 with weight 1 lets the list take all the space left by the box and button.
      root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
      EditText input = new EditText(requireContext());
      root.addView(input);
      Button ask = new Button(requireContext());
      ask.setText(com.brivivel.zoom.R.string.zm_btn_qa);
      ask.setOnClickListener(v -> {
         // The box is emptied only when the question was sent, so rejected text stays for editing.
         if (ask(input.getText().toString())) {
            input.setText("");
         }
      });
      root.addView(ask);
      refresh();
      return root;
   }

   /** Asks the question; false for an empty one or outside a meeting. */
   public boolean ask(String text) {
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      if (qa == null || text == null || text.trim().isEmpty()) {
         return false;
      }
      qa.addQuestion(text.trim(), false);
      refresh();
      return true;
   }

   /**
    * Needs the adapter, so it works only after onCreateView; with no Q&A component the list is
    * emptied.
    */
   private void refresh() {
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      List<String> rows = new ArrayList<>();
      if (qa != null) {
         for (int i = 0; i < qa.getQuestionCount(); i++) {
            rows.add(qa.getQuestionAt(i).getText());
         }
      }
      adapter.clear();
      adapter.addAll(rows);
   }
}

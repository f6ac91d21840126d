package conf.ui.userdialog.qa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;

/**
 * The Q&A panel of hosts and panelists (also in a practice session): the questions asked, with
 * their answer counts.
 */
public class PracticeFragment extends ZMDialogFragment {

   /** Questions already seen in this panel (by their text). */
   public static final HashSet<String> ITEMS = new HashSet<>();

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      ListView list = new ListView(requireContext());
      list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows()));
      return list;
   }

   /** One row a question: its text and how many answers it has. */
   public static List<String> rows() {
      List<String> rows = new ArrayList<>();
      ZoomQAComponent qa = ConfMgr.getInstance().getQAComponent();
      if (qa != null) {
         for (int i = 0; i < qa.getQuestionCount(); i++) {
            String text = qa.getQuestionAt(i).getText();
            ITEMS.add(text);
            rows.add(text + " (" + qa.getQuestionAt(i).getAnswerCount() + ")");
         }
      }
      return rows;
   }
}

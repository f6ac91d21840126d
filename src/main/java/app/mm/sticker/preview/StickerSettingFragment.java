/*
 * Builds a plain ListView in code and fills it once, when the view is created, with the file ids
 * of the stickers the private sticker manager returns, one row per sticker in the manager's order.
 */
package app.mm.sticker.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.MMPrivateStickerMgr;

import java.util.ArrayList;
import java.util.List;

/** The settings entry of the sticker grid: the list of the user's own stickers (by file id). */
public class StickerSettingFragment extends Fragment {
   public ListView listView;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      listView = new ListView(inflater.getContext());
      List<String> ids = new ArrayList<>();
      MMPrivateStickerMgr mgr = PTApp.getInstance().getZoomPrivateStickerMgr();
      // With no sticker manager the list is shown empty rather than failing.
      if (mgr != null) {
         for (IMProtos.StickerInfo info : mgr.getStickers().getStickersList()) {
            ids.add(info.getFileId());
         }
      }
      // The built-in one-line row layout shows each id as its text.
      listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, ids));
      return listView;
   }
}

/*
 * Shows the ringtones known to the ringtone manager as a selectable list and plays a chosen
 * ringtone on demand. When the view is created, it may first ask the mainboard to load ringtones.
 * It then reads the list as protobuf bytes through the manager's native handle, marks one entry as
 * selected and passes RingtoneItem objects to RingtoneAdapter. Each bound row gets a click
 * listener built from the adapter and its position, and the adapter holds a RingtoneSelectListener
 * built from this fragment and the manager. The shared RingtonePlayer sits in the player field, is
 * created lazily by playRingtone and is stopped in onPause.
 */
package app.chat.input;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.common.ZMRingtoneMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.RingtonePlayer;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.accessibility.AccessibilityUtil;
import app.ui.quicksearch.MenuAction;
import com.google.protobuf.InvalidProtocolBufferException;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

/**
 * 选择铃声界面
 */
public class RingtoneSelectFragment extends ZMDialogFragment implements View.OnClickListener {

    public View backButton;
    public RecyclerView listView;
    /**
     * Stays null until playRingtone first runs; after that one instance is reused for every later
     * ringtone by changing its path.
     */
    public RingtonePlayer player;


    /**
     * Wraps one ringtone proto with its selected flag so the adapter can render it as a MenuAction
     * row; the flag is set only at construction.
     */
    public static final class RingtoneItem implements MenuAction {

        public PTAppProtos.RingtoneDataProto proto;
        public boolean selected;

        public RingtoneItem(PTAppProtos.RingtoneDataProto proto, boolean selected) {
            this.proto = proto;
            this.selected = selected;
        }

        @Override
        public String getLabel() {
            return proto.getDisplayName();
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void performAction(Context context) {
        }

        /**
         * Depends only on the proto id, so the same ringtone gets the same value each time the
         * list is rebuilt; a null proto yields 0.
         */
        @Override
        public int hashCode() {
            return proto == null ? 0 : proto.getId().hashCode();
        }
    }

    public static final class RingtoneViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView label;
        public View divider;
        public ImageView selectIcon;

        public RingtoneViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            label = itemView.findViewById(R.id.txtLabel);
            selectIcon = itemView.findViewById(R.id.ivSelect);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public static final class RingtoneAdapter extends RecyclerView.Adapter {

        public List<RingtoneItem> items = null;
        public LayoutInflater inflater;
        public ItemSelectListener listener;

        public RingtoneAdapter(Context context, List<RingtoneItem> items, ItemSelectListener listener) {
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        /**
         * Returns null instead of throwing when the list is missing or the position is at or past
         * its end, which lets getItemId fall back to the default ID.
         */
        public RingtoneItem getItem(int position) {
            if (items == null || items.size() <= position) {
                return null;
            } else {
                return items.get(position);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Stable IDs are switched on only when an accessibility service is active (see
         * onViewCreated); then the ID is the item's hash code widened to long, otherwise the base
         * adapter's default is used.
         */
        @Override
        public long getItemId(int position) {
            if (hasStableIds()) {
                RingtoneItem item = getItem(position);
                return item == null ? super.getItemId(position) : item.hashCode();
            } else {
                return super.getItemId(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.zm_ringtone_list_item, parent, false);
            return new RingtoneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RingtoneViewHolder h = (RingtoneViewHolder) holder;
            RingtoneItem item = items.get(position);
            h.label.setText(item.getLabel());
            h.selectIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // The last row hides its divider with INVISIBLE rather than GONE, so it keeps the same
            // height as the other rows; with three items only position 2 hides it.
            h.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            h.itemView.setOnClickListener(new RingtoneItemClickListener(this, position));
        }

        public interface ItemSelectListener {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.zm_setting_ringtone, null);
        backButton = rootView.findViewById(R.id.btnBack);
        listView = rootView.findViewById(R.id.recyclerView);
        backButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // Loading is requested only when the mainboard exists, is initialized and the manager
        // reports that ringtones should be loaded; the list is read afterwards either way.
        if (Mainboard.getMainboard() != null && Mainboard.getMainboard().isInitialized() && ZMRingtoneMgr.shouldLoadRingtone()) {
            Mainboard.getMainboard().loadPTRingtone();
        }
        ZMRingtoneMgr ringtoneMgr = PTApp.getInstance().getZMRingtoneMgr();
        // Without a manager there is nothing to list, so the fragment closes and no adapter is
        // attached.
        if (ringtoneMgr == null) {
            finishFragment(true);
        } else {
            List<RingtoneItem> items = new ArrayList<>();
            List<PTAppProtos.RingtoneDataProto> ringtoneList = null;
            long nativeHandle = ringtoneMgr.nativeHandle;
            // A zero handle, empty bytes or a parse failure all leave ringtoneList null, which
            // produces an empty adapter rather than an error.
            if (nativeHandle != 0L) {
                byte[] ringtoneData = ringtoneMgr.getRingtoneListImpl(nativeHandle);
                if (ringtoneData != null && ringtoneData.length > 0) {
                    try {
                        PTAppProtos.RingtoneDataProtoList protoList = PTAppProtos.RingtoneDataProtoList.parseFrom(ringtoneData);
                        if (protoList != null && protoList.getRingtoneListCount() > 0) {
                            ringtoneList = protoList.getRingtoneListList();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        ZMLog.error("ZMRingtoneMgr", e, "[getRingtoneList]");
                    }
                }
            }
            String selectedRingtoneId = ringtoneMgr.getSelectedRingtoneId();
            if (ringtoneList != null) {
                for (int i = 0; i < ringtoneList.size(); i++) {
                    PTAppProtos.RingtoneDataProto proto = ringtoneList.get(i);
                    // Entries with an empty id are dropped, so every item has an id to hash and to
                    // compare with the saved selection.
                    if (TextUtils.isEmpty(proto.getId())) {
                        continue;
                    }
                    boolean selected;
                    // With no saved selection the first proto in the list is marked; otherwise
                    // only entries whose id equals the saved id are. For ids a, b, c and saved id
                    // b, only b is selected; with no saved id, a is, but if the first proto had an
                    // empty id it was skipped above and nothing is marked.
                    if (TextUtils.isEmpty(selectedRingtoneId)) {
                        selected = i == 0;
                    } else {
                        selected = proto.getId().equals(selectedRingtoneId);
                    }
                    items.add(new RingtoneItem(proto, selected));
                }
            }
            RingtoneAdapter adapter = new RingtoneAdapter(requireContext(), items, new RingtoneSelectListener(this, ringtoneMgr));
            adapter.setHasStableIds(AccessibilityUtil.isAccessibilityServiceActive(getContext()));
            listView.setItemAnimator(null);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            finishFragment(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment leaves the foreground so a preview does not keep
        // sounding.
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Static helper that takes the fragment explicitly. The first call creates a player with the
     * proto's path. Later calls stop a playing player before swapping its path, so picking another
     * row restarts with the new sound instead of layering it. Playback then starts only if the
     * player is not already playing.
     */
    public static void playRingtone(RingtoneSelectFragment fragment, final PTAppProtos.RingtoneDataProto proto) {
        if (fragment.player == null) {
            fragment.player = new RingtonePlayer(proto.getPath(), 2);
        } else {
            if (fragment.player.isPlaying()) {
                fragment.player.stop();
            }
            fragment.player.setPath(proto.getPath());
        }
        if (!fragment.player.isPlaying()) {
            fragment.player.play(3);
        }
    }
}

/*
 * Lets a meeting participant choose which interpretation language to hear, or the original audio,
 * and whether to mute the original channel. onCreateView reads the active language and the
 * available language ids from the conference's interpretation manager and builds a list whose
 * first row is always original audio. onStart replays a click on the preselected row, so the
 * selection and the mute option's visibility are applied. Row clicks only change local state, and
 * the chosen language is written back only by Done, while the mute option writes at once.
 * selectedIndex and availableLanguageIds are shared by list building, row clicks and Done.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.InterpretationMgr;

import java.util.ArrayList;
import java.util.Arrays;

import app.conf.intent.MeetingUtils;
import app.ui.quicksearch.MenuItem2;
import app.ui.quicksearch.SelectableListAdapter;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.widget.ZMCheckedTextView;

public class InterpretationDialog extends ZMDialogFragment implements View.OnClickListener {

	public ListView languageList;

	/**
	 * Ids of the languages that got a row, in row order, so row i (i ≥ 1) maps to element i - 1.
	 * It stays null when there is no interpretation manager.
	 */
	public int[] availableLanguageIds;

	public SelectableListAdapter<MenuItem2> languageAdapter;

	/**
	 * Adapter position of the selected row, where 0 means original audio.
	 */
	public int selectedIndex = 0;

	public View backButton,
			doneButton, muteOriginalOption;

	public ZMCheckedTextView muteOriginalCheck;

	public InterpretationDialog() {

	}

	/**
	 * Opens the dialog through SimpleActivity with empty arguments. It does nothing when the
	 * activity is null or interpretation is not active for the current conference.
	 */
	public static void showIfInterpretationAvailable(ZMActivity activity) {
		if (activity == null) {
			return;
		}
		ConfMgr confMgr = ConfMgr.getInstance();
		if (!MeetingUtils.isInterpretationActive(confMgr.getInterpretationObj())) {
			return;
		}

		Bundle args = new Bundle();
		SimpleActivity.E(activity, InterpretationDialog.class.getName(),
				args, 0, 3, true, 0);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finishFragment(true);
		} else if (v == muteOriginalOption) {
			ConfMgr confMgr = ConfMgr.getInstance();
			InterpretationMgr interpretationObj = confMgr.getInterpretationObj();
			if (interpretationObj != null) {
				// The current mute state is passed as the new enabled state, which flips it. A
				// checked (muted) box enables the original channel, and the check is then redrawn
				// from the manager, so it ends unchecked.
				boolean checked = muteOriginalCheck.isChecked();
				interpretationObj.setOriginalAudioChannelEnable(checked);
				muteOriginalCheck.setChecked(!interpretationObj.isOriginalAudioChannelEnabled());
			}
		} else if (v == doneButton) {
			ConfMgr confMgr = ConfMgr.getInstance();
			InterpretationMgr interpretationObj = confMgr.getInterpretationObj();
			if (interpretationObj != null) {
				// Row 0 maps to -1 for original audio, and any other row is offset by one:
				// selectedIndex 2 sends availableLanguageIds[1]. Nothing is written if the manager
				// is gone, but the dialog still closes.
				interpretationObj.setParticipantActiveLan(selectedIndex == 0 ? -1 : availableLanguageIds[selectedIndex - 1]);
			}
			finishFragment(true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment instance is retained across activity recreation, so selectedIndex and the
		// view fields outlive a rotation.
		setRetainInstance(true);
		setCancelable(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.zm_language_interpretation, null);


		languageList = contentView.findViewById(R.id.show_languages);
		backButton = contentView.findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		doneButton = contentView.findViewById(R.id.btnDone);
		doneButton.setOnClickListener(this);

		muteOriginalOption = contentView.findViewById(R.id.optionMuteOriginalAudio);
		muteOriginalCheck = (ZMCheckedTextView)contentView.findViewById(R.id.chkMuteOriginalAudio);
		muteOriginalOption.setOnClickListener(this);

		languageAdapter = new SelectableListAdapter<>(getActivity(),
				R.drawable.zm_group_type_select, getString(R.string.zm_accessibility_icon_item_selected_19247));
		languageList.setAdapter(languageAdapter);
		languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Marks only the clicked row as selected. The adapter is refreshed after the loop
				// so the selection drawable moves.
				for (int i = 0; i < languageAdapter.getCount(); i++) {
					MenuItem2 item = (MenuItem2) parent
							.getItemAtPosition(i);
					if (i == position) {
						selectedIndex = position;
						item.setSelected(true);
					} else {
						item.setSelected(false);

					}
				}
				// The mute option only makes sense for a chosen language. It is hidden for
				// original audio and otherwise shown with the manager's current state.
				if(selectedIndex == 0){
					muteOriginalOption.setVisibility(View.GONE);
				} else {
					ConfMgr confMgr = ConfMgr.getInstance();
					InterpretationMgr interpretationObj = confMgr.getInterpretationObj();
					if (interpretationObj != null) {
						muteOriginalCheck.setChecked(!interpretationObj.isOriginalAudioChannelEnabled());
					}
					muteOriginalOption.setVisibility(View.VISIBLE);
				}
				languageAdapter.notifyDataSetChanged();
			}
		});

		contentView.setOnClickListener(this);

		ConfMgr confMgr = ConfMgr.getInstance();
		// Stays -1 when the manager is missing, which leaves original audio preselected.
		int selectedLanguageId = -1;
		InterpretationMgr interpretationObj = confMgr.getInterpretationObj();
		if (interpretationObj != null) {
			selectedLanguageId = interpretationObj.getParticipantActiveLan();
			boolean mute = !interpretationObj.isOriginalAudioChannelEnabled();
			muteOriginalCheck.setChecked(mute);
		}
		ArrayList<MenuItem2> languageMenuItems = new ArrayList<>();
		MenuItem2 offlineMenuItem = new MenuItem2(getResources().getString(
				R.string.zm_language_interpretation_original_audio_103374), null);

		selectedIndex = 0;
		languageMenuItems.add(offlineMenuItem);
		if (interpretationObj != null) {
			availableLanguageIds = interpretationObj
					.getAvailableInterpreteLansList();
			if (availableLanguageIds != null) {
				int[] shownIds = new int[availableLanguageIds.length];
				int shownCount = 0;
				for (int i = 0; i < availableLanguageIds.length; i++) {
					ConfAppProtos.CustomInterpreteLanInfo lanInfo = interpretationObj
							.getInterpreteLanDetailByIntID(availableLanguageIds[i]);
					// Languages without details or without a display name get no row, so they are
					// also left out of shownIds.
					if (lanInfo == null)
						continue;

					String displayLanguageDes = lanInfo.getDisplayName();
					if (AppUtils
							.isEmpty(displayLanguageDes))
						continue;
					if (selectedLanguageId == availableLanguageIds[i]) {
						// Offset by one for the leading original-audio row. An id of -1 or one not
						// shown in the list keeps the index at 0.
						selectedIndex = shownCount + 1;
					}
					shownIds[shownCount++] = availableLanguageIds[i];
					MenuItem2 item = new MenuItem2(displayLanguageDes,
							null);
					languageMenuItems.add(item);
				}
				// Trims the array to the ids that got rows, keeping the row-to-id mapping aligned.
				// For example, ids {5,7,9} where 7 has no name give rows original, 5, 9 and
				// availableLanguageIds {5,9}, and an active id of 9 gives selectedIndex 2.
				availableLanguageIds = Arrays.copyOf(shownIds, shownCount);
			}
		}
		languageAdapter.setItems(languageMenuItems);

		return contentView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Simulates a click on the preselected row, with no row view, so the item click listener
		// marks it and sets the mute option's visibility. onStart runs after onCreateView, so
		// selectedIndex already reflects the active language.
		languageList.performItemClick(null, selectedIndex, 0);
	}

}

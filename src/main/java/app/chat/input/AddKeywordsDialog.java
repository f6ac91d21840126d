/*
 * Lets the user edit notification keywords as one comma-separated text field. When the activity is
 * created it loads the current keyword list from the notification setting manager and shows it
 * joined by commas. Tapping done splits the text, drops empty and case-insensitive duplicate
 * entries, and sends only the difference from the loaded list as additions and removals. A
 * listener registered between onStart and onStop closes the dialog when a keyword setting update
 * is reported.
 */
package app.chat.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.NotificationSettingUI;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.NotificationSettingMgr;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.util.AppUtils.AndroidUtils;

import us.zoom.androidlib.app.ZMDialogFragment;

public class AddKeywordsDialog extends ZMDialogFragment implements View.OnClickListener{
	public View backButton;
	public TextView doneButton;
	public EditText keywordsInput;

	/**
	 * Snapshot loaded in onActivityCreated; it stays null when the manager is unavailable, and
	 * onClick then sends every entered keyword as an addition.
	 */
	public List<String> existingKeywords;

	/**
	 * Only receives events while registered between onStart and onStop.
	 */
	public NotificationSettingUI.SimpleNotificationSettingUIListener settingListener = new NotificationSettingUI.SimpleNotificationSettingUIListener(){
		@Override
		public void OnKeyWordSettingUpdated() {
			super.OnKeyWordSettingUpdated();

			dismiss();
		}
	};

	@Override
	public void dismiss() {
		// Hides the soft keyboard opened for the keyword field before the fragment finishes, so it
		// does not stay on screen.
		AndroidUtils.hideSoftInput(getActivity(), getView(), 0);
		finishFragment(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
		if(notificationSettingMgr != null){
			existingKeywords = notificationSettingMgr.getKeywordSetting();
		}

		// Joins with no trailing separator: ["a","b","c"] becomes "a,b,c", and the cursor goes to
		// the end of the text.
		if(existingKeywords != null && !existingKeywords.isEmpty()){
			StringBuffer keywordBuffer = new StringBuffer();
			for(int i= 0;i<existingKeywords.size();i++ ){
				if(i == 0){
					keywordBuffer.append(existingKeywords.get(i));
				}else {
					keywordBuffer.append(",");
					keywordBuffer.append(existingKeywords.get(i));
				}
			}

			keywordsInput.setText(keywordBuffer.toString());
			keywordsInput.setSelection(keywordBuffer.length());
		}

	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.zm_notification_add_keywords, container, false);
		backButton = root.findViewById(R.id.btnBack);
		doneButton = root.findViewById(R.id.viewRight);
		TextView tvTitle = root.findViewById(R.id.txtTitle);

		keywordsInput = root.findViewById(R.id.zm_notification_keywords_editText);

		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);


		return root;
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		// The back button has no work of its own and falls through to dismiss() at the end.
		if(i == R.id.btnBack){

		}else if(i == R.id.viewRight){
			//进行关键词设置
			String inputkeyWords =  keywordsInput.getText().toString();

			ZoomMessenger zm = PTApp.getInstance().getZoomMessenger();
			// Without a messenger or a good connection the method returns before dismiss(), so the
			// dialog stays open with the text intact.
			if(zm == null ){
				return ;
			}
			if(!zm.isConnectionGood()){
				return ;
			}
			//去除重复数据（忽略大小写）和空项
			List<String> keywords =  Arrays.asList(inputkeyWords.split(","));
			if(!keywords.isEmpty()){
				LinkedHashMap<String,String> keyWordsMap = new LinkedHashMap<>();
				for(String keyword :keywords){
					if(!TextUtils.isEmpty(keyword) && !keyWordsMap.containsKey(keyword.toLowerCase())){
						keyWordsMap.put(keyword.toLowerCase(), keyword);
					}
				}
				if(keyWordsMap.isEmpty()){
					keywords = new ArrayList<>();
				}else {
					keywords = new ArrayList<>(keyWordsMap.values());
				}
			}
			NotificationSettingMgr notificationSettingMgr = PTApp.getInstance().getNotificationSettingMgr();
			if(notificationSettingMgr != null){
				// The diff uses case-sensitive contains, so if the saved list holds "Work" and the
				// user now types "work", "work" is added and "Work" is removed.
				if(existingKeywords != null && !existingKeywords.isEmpty()){
					ArrayList<String> keywordsAdd = new ArrayList<>();
					ArrayList<String> keywordsRemove = new ArrayList<>();
					for(String keyword :keywords){
						if(!existingKeywords.contains(keyword)){
							keywordsAdd.add(keyword);
						}
					}

					for(String keyword :existingKeywords){
						if(!keywords.contains(keyword)){
							keywordsRemove.add(keyword);
						}
					}
					notificationSettingMgr.applyKeyword(keywordsAdd,keywordsRemove);

				}else {
					// With nothing loaded before, the whole cleaned list is sent as additions and
					// null is passed for removals.
					notificationSettingMgr.applyKeyword(keywords,null);
				}

			}





		}else {
			return ;
		}
		// Reached even when the setting manager is missing, in which case nothing is sent.
		dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();

		NotificationSettingUI.getInstance().addListener(settingListener);

	}

	@Override
	public void onStop() {
		super.onStop();

		NotificationSettingUI.getInstance().removeListener(settingListener);
	}
}

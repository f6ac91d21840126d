/*
 * A screen for editing the meeting topic of the connected conference. The edit field is filled
 * with the current topic, or, if there is none, a hint built from the user's screen name. Save,
 * the keyboard's editor action, back and clear are wired to saveTopic, dismiss and clearing the
 * text. Saving sends the trimmed text to ConfMgr and closes the screen only when it succeeds or
 * when the text is empty.
 */
package app.chat.input;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import app.common.util.CommonUtils;
import app.ui.quicksearch.AppToast;
import app.util.AppUtils.AndroidUtils;
import app.util2.AppUtils;
import app.util2.NetworkUtil;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

public class MeetingTopicFragment
extends ZMDialogFragment
implements View.OnClickListener
{
	public static final int NO_FLAGS = 0;
	public EditText topicEdit;
	public Button saveButton;
	public Button backButton;
	public ImageView clearButton;

	public static void launch (Fragment parent)
	{
		// Opens this fragment through SimpleActivity with an empty argument bundle.
		SimpleActivity.r(parent, MeetingTopicFragment.class.getName(), new Bundle(), NO_FLAGS, 3, false, 0);
	}

	@Override
	public void dismiss()
	{
		// The keyboard is hidden before the fragment finishes, while the activity is still
		// available.
		AndroidUtils.hideKeyboard((ZMActivity) getActivity());
		finishFragment(true);
	}

	@Override
	public void onClick (View view)
	{
		if (view == null)
			return;

		switch (view.getId())
		{
		case R.id.imgClear:
			topicEdit.setText("");
			return;
		case R.id.btnBack:
			dismiss();
			return;
		case R.id.btnSave:
			saveTopic();
			return;
		default:
		}
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.zm_meeting_topic, container, false);
		topicEdit = view.findViewById(R.id.edtMeetingTopic);
		saveButton = view.findViewById(R.id.btnSave);
		backButton = view.findViewById(R.id.btnBack);
		clearButton = view.findViewById(R.id.imgClear);

		topicEdit.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged (Editable editable)
			{
				// The clear icon shows only while the field holds text. It stays in layout as
				// INVISIBLE otherwise.
				clearButton.setVisibility(editable.length() > 0? View.VISIBLE: View.INVISIBLE);
			}

			public void beforeTextChanged (CharSequence charSequence, int start, int end, int count)
			{}

			public void onTextChanged (CharSequence s, int start, int before, int count)
			{}
		});

		// Prefill happens only while connected to a conference; otherwise the field starts empty.
		if (ConfMgr.getInstance().isConfConnected())
		{
			String topic = ConfMgr.getInstance().getMeetingTopic();
			ZMLog.f("ConfMeetingTopicFragment", "topic == ".concat(String.valueOf(topic)));
			if (!AppUtils.isEmpty(topic))
			{
				topicEdit.setText(topic);
				Editable edit = topicEdit.getText();
				// Puts the cursor after the last character of the existing topic, or at 0 when the
				// text is null.
				int editString = edit != null? (edit.toString() != null? edit.toString(): "").length(): 0;
				topicEdit.setSelection(editString);
			}
			else
			{
				CmmUser user = ConfMgr.getInstance().getMyself();
				if (user != null)
					 topicEdit.setHint(String.format(getString(R.string.zm_mi_meeting_topic_name_105983), user.getScreenName()));
			}
		}

		clearButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		topicEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			// Every editor action, whatever its id, saves, and the event is reported as handled.
			public boolean onEditorAction (TextView view, int actionId, KeyEvent event)
			{
				saveTopic();
				return true;
			}
		});
		return view;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	public final void saveTopic()
	{
		AndroidUtils.hideSoftInput(getActivity(), saveButton, NO_FLAGS);
		// With no network, a long toast is shown and the screen stays open.
		if (!NetworkUtil.isNetworkAvailable(getActivity()))
		{
			String errorStr = getString(R.string.zm_msg_disconnected_try_again);
			FragmentActivity activity = getActivity();
			if (activity != null)
				AppToast.show(activity, errorStr, 1);
		}
		else
		{
			String str = CommonUtils.getTrimmedText(topicEdit);
			ZMLog.f("ConfMeetingTopicFragment", "topic == ".concat(String.valueOf(str)));
			// An empty trimmed topic closes the screen without calling ConfMgr.
			if (!AppUtils.isEmpty(str))
			{
				ConfMgr mgr = ConfMgr.getInstance();

				// If ConfMgr refuses the topic, an error toast is shown and the screen stays open
				// so the user can retry.
				if (!mgr.setMeetingTopic(str))
				{
					String errorText = getString(R.string.zm_lbl_profile_change_fail_cannot_connect_service);
					FragmentActivity activity = getActivity();
					if (activity != null)
						AppToast.show(activity, errorText, 1);
				}
				else
					dismiss();
			}
			else
				dismiss();
		}
	}
}

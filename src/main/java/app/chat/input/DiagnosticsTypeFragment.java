/*
 * Lets the user pick one of five feature categories (meeting, phone, chat, webinar, others) and
 * then start a diagnostic for it. onCreateView binds the views and routes every click to onClick.
 * onClick maps each option to a fixed index, marks it through updateSelection and announces it for
 * accessibility. The chosen index lives in selectedFeature and survives recreation through
 * onSaveInstanceState. When the diagnostic button is pressed, the index is handed to
 * DiagnosticsLauncher and the fragment finishes.
 */
package app.chat.input;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.AppUtils.AndroidUtils;

import com.brivivel.zoom.R;
import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMDialogFragment;

public class DiagnosticsTypeFragment extends ZMDialogFragment
        implements View.OnClickListener, SimpleActivity.FragmentListener {

    public Button backButton;
    public Button diagnosticButton;
    public ScrollView contentScroll;

    public View meetingOption;
    public View phoneOption;
    public View chatOption;
    public View webinarOption;
    public View othersOption;

    public TextView meetingLabel;
    public TextView phoneLabel;
    public TextView chatLabel;
    public TextView webinarLabel;
    public TextView othersLabel;

    public ImageView meetingIcon;
    public ImageView phoneIcon;
    public ImageView chatIcon;
    public ImageView webinarIcon;
    public ImageView othersIcon;

    /**
     * Index of the chosen feature: 0 meeting, 1 chat, 2 phone, 3 webinar, 4 others, and -1 while
     * nothing has been picked. It is saved under "State_Feature" and passed unchanged to
     * DiagnosticsLauncher.show.
     */
    public int selectedFeature = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_sip_diagnostics_type, null);
        this.backButton = (Button) view.findViewById(R.id.btnBack);
        this.contentScroll = (ScrollView) view.findViewById(R.id.sv_content);
        this.meetingOption = view.findViewById(R.id.optMeeting);
        this.meetingLabel = (TextView) view.findViewById(R.id.tvMeeting);
        this.meetingIcon = (ImageView) view.findViewById(R.id.imgMeeting);
        this.phoneOption = view.findViewById(R.id.optPhone);
        this.phoneLabel = (TextView) view.findViewById(R.id.tvPhone);
        this.phoneIcon = (ImageView) view.findViewById(R.id.imgPhone);
        this.chatOption = view.findViewById(R.id.optChat);
        this.chatLabel = (TextView) view.findViewById(R.id.tvChat);
        this.chatIcon = (ImageView) view.findViewById(R.id.imgChat);
        this.webinarOption = view.findViewById(R.id.optWebinar);
        this.webinarLabel = (TextView) view.findViewById(R.id.tvWebinar);
        this.webinarIcon = (ImageView) view.findViewById(R.id.imgWebinar);
        this.othersOption = view.findViewById(R.id.optOthers);
        this.othersLabel = (TextView) view.findViewById(R.id.tvOthers);
        this.othersIcon = (ImageView) view.findViewById(R.id.imgOthers);
        this.diagnosticButton = (Button) view.findViewById(R.id.btnDiagnoistic);
        this.backButton.setOnClickListener(this);
        this.meetingOption.setOnClickListener(this);
        this.phoneOption.setOnClickListener(this);
        this.chatOption.setOnClickListener(this);
        this.webinarOption.setOnClickListener(this);
        this.othersOption.setOnClickListener(this);
        this.diagnosticButton.setOnClickListener(this);
        // On recreation the saved index is replayed as a click on the matching option, so icons,
        // button state and the accessibility announcement are rebuilt by the same path as a user
        // tap. The case numbers must match the indices onClick passes to updateSelection. A saved
        // -1 matches no case and leaves the selection empty.
        if (savedInstanceState != null) {
            this.selectedFeature = savedInstanceState.getInt("State_Feature");

            switch(this.selectedFeature) {
                case 0:
                    this.onClick(this.meetingOption);
                    break;
                case 1:
                    this.onClick(this.chatOption);
                    break;
                case 2:
                    this.onClick(this.phoneOption);
                    break;
                case 3:
                    this.onClick(this.webinarOption);
                    break;
                case 4:
                    this.onClick(this.othersOption);
            }
        }

        return view;
    }

    @Override
    public void onKeyboardOpened() {
        // Posting defers the scroll to the view's message queue, so it runs after work already
        // queued there rather than inside the keyboard callback.
        this.contentScroll.post(new Runnable() {
            @Override
            public final void run() {
                DiagnosticsTypeFragment.this.contentScroll.fullScroll(130);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id. The indices given to updateSelection follow meeting 0, chat 1,
        // phone 2, webinar 3, others 4, not the order of the branches.
        int id = v.getId();
        if (id == R.id.btnBack) {
            // The soft keyboard is hidden before the fragment finishes, both here and after
            // starting a diagnostic.
            AndroidUtils.hideSoftInput(this.getActivity(), this.getView(), 0);
            this.finishFragment(false);
        } else if (id == R.id.optMeeting) {
            this.updateSelection(id, 0);
            this.announceSelection(v, this.meetingLabel.getText().toString());
        } else if (id == R.id.optPhone) {
            this.updateSelection(id, 2);
            this.announceSelection(v, this.phoneLabel.getText().toString());
        } else if (id == R.id.optChat) {
            this.updateSelection(id, 1);
            this.announceSelection(v, this.chatLabel.getText().toString());
        } else if (id == R.id.optWebinar) {
            this.updateSelection(id, 3);
            this.announceSelection(v, this.webinarLabel.getText().toString());
        } else if (id == R.id.optOthers) {
            this.updateSelection(id, 4);
            this.announceSelection(v, this.othersLabel.getText().toString());
        } else if (id == R.id.btnDiagnoistic) {
            // The diagnostic is started while this fragment is still attached; only then is the
            // keyboard hidden and the fragment finished.
            DiagnosticsLauncher.show(this, this.selectedFeature, -1);
            AndroidUtils.hideSoftInput(this.getActivity(), this.getView(), 0);
            this.finishFragment(false);
        }

    }

    /**
     * Shows the icon only for the option whose id matches and hides the other four, so at most one
     * icon is visible; an id matching no option hides all five. It then stores featureIndex and
     * enables the diagnostic button when the index is 0 or more. Example: tapping phone calls
     * updateSelection(R.id.optPhone, 2), which shows phoneIcon only and enables the button.
     */
    public final void updateSelection(int id, int featureIndex) {
        this.meetingIcon.setVisibility(id == R.id.optMeeting ? View.VISIBLE : View.GONE);
        this.phoneIcon.setVisibility(id == R.id.optPhone ? View.VISIBLE : View.GONE);
        this.chatIcon.setVisibility(id == R.id.optChat ? View.VISIBLE : View.GONE);
        this.webinarIcon.setVisibility(id == R.id.optWebinar ? View.VISIBLE : View.GONE);
        this.othersIcon.setVisibility(id == R.id.optOthers ? View.VISIBLE : View.GONE);
        this.selectedFeature = featureIndex;
        this.diagnosticButton.setEnabled(this.selectedFeature >= 0);
    }

    /**
     * Announces only while an accessibility service is active. The text is the option's label, a
     * space, then the zm_accessibility_icon_item_selected_19247 string; a label of Chat gives
     * "Chat " followed by that string.
     */
    public final void announceSelection(View view, String featureDes) {
        if (AndroidUtils.isAccessibilityServiceActive(this.getContext())) {
            String announcementString = (new StringBuilder()).append(featureDes).append(" ").append(this.getString(R.string.zm_accessibility_icon_item_selected_19247)).toString();
            AndroidUtils.sendAccessibilityAnnouncement(view, announcementString, true);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the index under the key that onCreateView reads back, before the superclass saves
        // its own state.
        outState.putInt("State_Feature", this.selectedFeature);
        super.onSaveInstanceState(outState);
    }

    /**
     * Both key hooks return false and onKeyboardClosed does nothing, so onKeyboardOpened is the
     * only host callback with an effect.
     */
    @Override
    public boolean handleBackPressed() {
        return false;
    }
    @Override
    public boolean handleSearchKey() {
        return false;
    }

    @Override
    public void onKeyboardClosed() {
    }
}

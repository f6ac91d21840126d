/*
 * Lets the user pick a meeting template for a user and returns the choice to
 * SelectTemplateActivity. The selected template and user id come from the fragment arguments, are
 * replaced by saved state after recreation, and are written back in onSaveInstanceState under the
 * same keys. Templates for the user are fetched, one is marked selected, and the list goes into
 * TemplateListAdapter with this fragment as its listener. The description text links to a web page
 * for the selected template and is shown only for a nonzero template type. The back button ends
 * the activity with the selection as its result.
 */
package app.chat.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserSetting;
import com.belrozo.videobox.ptapp.TemplateItem;

import java.util.ArrayList;
import java.util.List;

import app.camera2.SelectTemplateActivity;
import app.conf.intent.MeetingSettingsHelper2;
import app.meeting.settings.ui.TemplateListAdapter;
import lib.common.util.accessibility.AccessibilityUtil;
import app.util2.AppUtils;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;

public class TemplateSelectFragment extends ZMDialogFragment implements View.OnClickListener, TemplateListAdapter.TemplateSelectListener {

    public TextView txtTemplateDesp;
    public String userId;
    public List<TemplateItem> mTemplates = new ArrayList<>();
    public TemplateListAdapter mTemplateAdapter;
    public TextView txtTitle;
    /**
     * The current choice; when a match is found it stays the object received from arguments or
     * saved state rather than the matching entry in mTemplates, so only its template id is used
     * for comparison.
     */
    public TemplateItem mSelectItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zm_data_regions_option, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as the arguments so onViewCreated can read either source the same
        // way.
        super.onSaveInstanceState(outState);
        outState.putParcelable("ARG_SELECT_TEMPLATE_ITEM", mSelectItem);
        outState.putString("ARG_USER_ID", userId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        TemplateItem selectedDeviceItem = null;
        if (args != null) {
            selectedDeviceItem = args.getParcelable("ARG_SELECT_TEMPLATE_ITEM");
            if (selectedDeviceItem != null) {
                mSelectItem = selectedDeviceItem;
            }
            userId = args.getString("ARG_USER_ID");
        }
        // Saved state is read after the arguments, so on recreation its values replace theirs,
        // including a null selection if none was saved.
        if (savedInstanceState != null) {
            mSelectItem = savedInstanceState.getParcelable("ARG_SELECT_TEMPLATE_ITEM");
            userId = savedInstanceState.getString("ARG_USER_ID");
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        txtTemplateDesp = view.findViewById(R.id.txtTemplateDesp);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtTitle.setText(R.string.zm_lbl_select_template_title_220898);
        ImageButton btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boolean accessibilityEnabled = AccessibilityUtil.isAccessibilityServiceActive(getContext());
        mTemplateAdapter = new TemplateListAdapter(accessibilityEnabled);
        // With accessibility active, item animations are turned off and stable IDs switched on,
        // matching the flag passed to the adapter.
        if (accessibilityEnabled) {
            recyclerView.setItemAnimator(null);
            mTemplateAdapter.setHasStableIds(true);
        }
        recyclerView.setAdapter(mTemplateAdapter);
        mTemplateAdapter.listener = this;

        mTemplates = MeetingSettingsHelper2.getMeetingTemplateItems(userId);
        boolean isSelect = false;
        // The first template whose id equals the current selection's id is marked, and null
        // entries are skipped. If none matches or there was no selection, the first template is
        // marked and becomes the selection.
        if (mSelectItem != null && !AppUtils.isEmpty(mSelectItem.getTemplateId())) {
            for (TemplateItem item : mTemplates) {
                if (item == null) continue;
                if (mSelectItem.getTemplateId().equals(item.getTemplateId())) {
                    item.setSelect(true);
                    isSelect = true;
                    break;
                }
            }
        }
        if (!isSelect && mTemplates.size() > 0) {
            mTemplates.get(0).setSelect(true);
            mSelectItem = mTemplates.get(0);
        }
        if (mTemplateAdapter != null) {
            mTemplateAdapter.templates = mTemplates;
            mTemplateAdapter.notifyDataSetChanged();
        }

        if (txtTemplateDesp != null) {
            String data = getString(R.string.zm_lbl_template_details_220898);
            txtTemplateDesp.setMovementMethod(LinkMovementMethod.getInstance());
            // Any link span in the HTML description opens the template page, whatever its URL,
            // because the clicked url is ignored and the link is rebuilt from the selection.
            txtTemplateDesp.setText(ZMHtmlUtil.fromHtml(getContext(), data, new ZMHtmlUtil.OnURLSpanClickListener() {
                @Override
                public void onClick(View widget, String url, String text) {
                    openTemplateLink(TemplateSelectFragment.this);
                }
            }));
            // When an accessibility service is active, the whole text view is also clickable and
            // does the same thing as the link.
            if (AccessibilityUtil.isAccessibilityServiceActive(getContext())) {
                txtTemplateDesp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTemplateLink(TemplateSelectFragment.this);
                    }
                });
            }
        }
        updateDescriptionVisibility();
    }

    /**
     * Does nothing without a selection that has a non-empty template id, or without user settings.
     * The URL comes from the user settings for that template id and user id, and is opened only
     * while the fragment has a context.
     */
    public static void openTemplateLink(TemplateSelectFragment fragment) {
        if (fragment.mSelectItem == null || AppUtils.isEmpty(fragment.mSelectItem.getTemplateId())) return;
        PTUserSetting ptUserSetting = PTApp.getInstance().getUserSetting();
        if (ptUserSetting != null) {
            String uLink = ptUserSetting.getMeetingTemplateLink(fragment.mSelectItem.getTemplateId(), fragment.userId);
            Context context = fragment.getContext();
            if (context != null) {
                AppUtils.openUrl(context, uLink);
            }
        }
    }

    public final void updateDescriptionVisibility() {
        if (txtTemplateDesp == null) return;
        // Hidden when nothing is selected or the selection's template type is 0, and visible for
        // any other type.
        if (mSelectItem == null || mSelectItem.getTemplateType() == 0) {
            txtTemplateDesp.setVisibility(View.GONE);
        } else {
            txtTemplateDesp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack) {
            FragmentActivity activity = getActivity();
            // Outside SelectTemplateActivity the back button does nothing here.
            if (activity instanceof SelectTemplateActivity) {
                SelectTemplateActivity selectActivity = (SelectTemplateActivity) activity;
                // Return the chosen template to the caller
                Intent intent = new Intent();
                intent.putExtra("ARG_SELECT_TEMPLATE_ITEM", mSelectItem);
                // -1 is Activity.RESULT_OK; the selection is sent under the same key the fragment
                // reads from its arguments.
                selectActivity.setResult(-1, intent);
                selectActivity.finish();
            }
        }
    }
}

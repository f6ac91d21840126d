/*
 * A UiTask that, when run against a ContactEntry, first closes any waiting dialog and then either
 * closes the entry or shows its group description. If a fragment tagged WaitingDialog is found, it
 * is dismissed; otherwise the entry's own progressDialog is dismissed, and either way that field
 * is then cleared. groupDescType picks the branch: 0 hides the soft keyboard and dismisses the
 * entry, while any other value logs the group id with the action's desc code and passes the type
 * to showGroupDesc.
 */
package app.chat.ui2;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;

import app.model.ShareCallback;
import app.model.task.UiTask;
import app.util.AppUtils.AndroidUtils;

public final class GroupActionTask extends UiTask
{
    public final int groupDescType;
    public final GroupAction groupAction;

    public GroupActionTask(ContactEntry contactentry, String str, int i, GroupAction groupaction)
    {
        super(str);
        groupDescType = i;
        groupAction = groupaction;
    }

    @Override
    public final void run(ShareCallback shareCallback)
    {
        // The callback given to run must be a ContactEntry, or this cast throws.
        ContactEntry contactentry = (ContactEntry)shareCallback;
        GroupAction groupaction = groupAction;
        FragmentManager fragmentmanager = contactentry.getFragmentManager();
        if(fragmentmanager != null)
        {
            ZMDialogFragment zmdialogfragment = (ZMDialogFragment)fragmentmanager.findFragmentByTag("WaitingDialog");
            if(zmdialogfragment == null)
            {
                if(contactentry.progressDialog != null)
                {
                    // A failed dismissal is only printed, so the task still reaches the branch
                    // below.
                    try
                    {
                        contactentry.progressDialog.dismissAllowingStateLoss();
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                }
            } else
            {
                zmdialogfragment.dismissAllowingStateLoss();
            }
            // progressDialog is cleared only when a FragmentManager exists; without one, the field
            // keeps its value.
            contactentry.progressDialog = null;
        }
        if(groupDescType == 0)
        {
            AndroidUtils.hideSoftInput(contactentry.getActivity(), contactentry.inputView, 0);
            contactentry.dismiss();
        } else
        {
            Object aobj[] = new Object[2];
            aobj[0] = contactentry.groupId;
            aobj[1] = Integer.valueOf(groupaction.getGroupDescAction());
            ZMLog.a("MMSessionDescriptionFragment", "handleGroupAction, group desc. groupId=%s, actionDescType=%d", aobj);
            contactentry.showGroupDesc(groupDescType);
        }
    }
}

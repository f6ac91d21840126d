package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.camera2.ChatOpener2;
import app.chat.SubscribeEvent;
import app.meeting.dialogs.AcceptRequestDialog;

import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ChatAccountRules;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.IMAddrBookItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.util2.AppUtils;
import app.util2.NetworkUtil;
import app.ui.quicksearch.AlertDialogBuilder;
import app.ui.quicksearch.AppToast;
import app.ui.quicksearch.ItemList;
import app.ui.quicksearch.MenuItem2;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.ZMAlertDialog;

/**
 * Row for one buddy subscribe request. Every child view is null-checked, so a layout that lacks
 * any of them still binds and clicks.
 */
public class SubscribeRequestItemView extends LinearLayout
	implements View.OnClickListener, View.OnLongClickListener{

	public AvatarView avatarView;
	public TextView screenNameText;
	public TextView externalUserText;
	public TextView emailText;
    public View acceptButton;
    public View declineButton;
	public View bottomBar;
    public View declinedText;
	public View chatText;
	public View pendingText;
	public TextView acceptText;
	
	public BuddyRequest request;
	
	public boolean isChatRestricted = false;
	
	public SubscribeRequestItemView(Context context) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with attachToRoot true, so the children sit directly inside this LinearLayout.
		inflater.inflate(R.layout.zm_system_notification_item, this, true);
		
		avatarView = (AvatarView) findViewById(R.id.avatarView);
		screenNameText = (TextView)findViewById(R.id.txtScreenName);
		externalUserText = findViewById(R.id.txtExternalUser);
		TextView descriptionText = (TextView)findViewById(R.id.txtDescription);
		emailText = (TextView) findViewById(R.id.txtEmail);
		acceptButton = findViewById(R.id.btnAccept);
		declineButton = findViewById(R.id.btnDecline);
		declinedText = findViewById(R.id.txtDeclined);
		chatText = findViewById(R.id.txtChat);
		pendingText = findViewById(R.id.txtpending);
		acceptText = (TextView) findViewById(R.id.txtAccept);
		bottomBar = findViewById(R.id.systemNotificationBottomBar);
	
		if(acceptButton!=null){
			acceptButton.setOnClickListener(this);
		}
	
		if(declineButton != null){
			declineButton.setOnClickListener(this);
		}
		
		if(chatText != null){
			chatText.setOnClickListener(this);
		}
		
		// Chat restriction is read once per view and not rechecked on rebind. A missing messenger
		// or chat option 2 counts as restricted.
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if(zoomMessenger == null || zoomMessenger.imChatGetOption() == 2) {
			isChatRestricted = true;
		}
		
		// The row itself shares onClick with the chat link, so tapping anywhere opens chat when
		// allowed.
		this.setOnClickListener(this);
		setOnLongClickListener(this);

	}
	
	
	/**
	 * A null request returns early, so the views keep the visibility from the previous bind.
	 */
	public void setSubscribeRequestItem(BuddyRequest subscribedRequest) {
		this.request = subscribedRequest;
		if(request == null)
			return;
		final int status = request.getRequestStatus();

        if(declinedText!=null){
			declinedText.setVisibility(status == 2 ? 
					View.VISIBLE
					: View.GONE);
		}
		
		if(chatText != null){
			// Status 1 shows the chat link, or the accept label when chat is restricted, never
			// both.
			chatText.setVisibility(!isChatRestricted && status == 1 ?
				View.VISIBLE : View.GONE);
			chatText.setEnabled(subscribedRequest.isCanChat());
		}
		
		if(acceptText != null) {
			acceptText.setVisibility(isChatRestricted && status == 1 ?
				View.VISIBLE : View.GONE);
		}

		// Type 0 shows accept/decline only while status is 0. Other types show the pending label
		// instead.
		if (subscribedRequest.getRequestType() == 0) {
			if(acceptButton!=null){
				acceptButton.setVisibility(status == 0 ?
						View.VISIBLE
						: View.GONE);
	        }

			if(declineButton != null){
				declineButton.setVisibility(status == 0 ?
						View.VISIBLE
						: View.GONE);
			}
			
			if(bottomBar != null) {
				// The bottom bar needs ChatAccountRules.showsPresenceToExternalContacts(), extension 1 and status 0 all true.
				if(ChatAccountRules.showsPresenceToExternalContacts() 
						&& request.getExtension() == 1){
					bottomBar.setVisibility(status == 0 ?
						View.VISIBLE:View.GONE);
				}else{
					bottomBar.setVisibility(View.GONE);
				}
			}
			if(pendingText!=null){
				pendingText.setVisibility(View.GONE);
			}

		} else {
			if(pendingText!=null){
				pendingText.setVisibility(status == 0 ?
						View.VISIBLE
						: View.GONE);
			}
			if(acceptButton!=null){
				acceptButton.setVisibility(View.GONE);
			}
			if(declineButton != null){
				declineButton.setVisibility(View.GONE);
			}
		}
		
		IMAddrBookItem buddy = subscribedRequest.getIMAddrBookItem();
		if (buddy != null) {
			boolean canChat = subscribedRequest.isCanChat();
			if (avatarView != null && !avatarView.isInEditMode()) {
				AvatarView.a avatarParams;
				if (buddy.F0()) {
					avatarParams = buddy.S();
				} else {
					avatarParams = buddy.n();
				}
				// Field a is blanked before binding unless chat is allowed.
				if (!canChat) {
					avatarParams.a = "";
				}
				avatarView.b(avatarParams);
			}
	        String screenName;
	        // j() is tried only for non-zero request types when x0() holds. An empty result falls
	        // back to d0().
	        if(buddy.x0() && subscribedRequest.getRequestType() != 0){
	        	screenName = buddy.j();
	        }else{
	        	screenName = buddy.d0();
	        }
	        if (AppUtils.isEmpty(screenName)) {
	        	screenName = buddy.d0();
	        }
	        if (screenNameText != null) {
	        	screenNameText.setText(screenName);
	        }
	        
	        if(externalUserText!=null){
        	   int mgs = buddy.n0()? View.VISIBLE:View.GONE;	
        		externalUserText.setVisibility(mgs);
	        }
	        if(emailText != null) {
				// Falls back to the request's email. The text is set even when hidden, which
				// happens when it is empty or F0() holds.
				String useremail = buddy.j();
				if (AppUtils.isEmpty(useremail))
					useremail = subscribedRequest.getEmail();
				int visible = View.VISIBLE;
				if (AppUtils.isEmpty(useremail)|| buddy.F0()) {
					visible = View.GONE;
				}
				emailText.setVisibility(visible);
				emailText.setText(useremail);
			} 
		}
		
    }
	
	@Override
	public void onClick(View v) {
		if(v == null)
			return;
		int id = v.getId();
		
		if(id == R.id.btnDecline){
			if(request != null){
				ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
				if(zoomMessenger != null){
					// Declining needs both a good messenger connection and device network. The
					// event is posted only when the ack succeeds.
					if(zoomMessenger.isConnectionGood() && NetworkUtil.isNetworkAvailable(getContext())){
						boolean ret = zoomMessenger.ackBuddySubscribe(request.getJid(), false);
						if(ret) {
							EventBus.getDefault().post(new SubscribeEvent(request, (byte) 0));
						}
					} else {
						Context ctx = getContext();
						// The toast is shown only for an Activity context.
						if(ctx instanceof Activity){
							AppToast.show(ctx, R.string.zm_msg_disconnected_try_again, 1);
						}
					}		
				}
			}
			return;
		} else if(id == R.id.btnAccept){			
			if(request != null){
				Context context = getContext();
				FragmentManager fragmentManager;
				// The dialog needs a ZMActivity's fragment manager. Without one the tap does
				// nothing.
				if (context instanceof ZMActivity) {
					fragmentManager = ((ZMActivity) context).getSupportFragmentManager();
				} else {
					fragmentManager = null;
				}
				if (fragmentManager != null) {
					AcceptRequestDialog acceptDialog = new AcceptRequestDialog();
					Bundle bundle = new Bundle();
					// The dialog reads the request under "key", so the two must agree.
					bundle.putSerializable("key", request);
					acceptDialog.setArguments(bundle);
					acceptDialog.show(fragmentManager, AcceptRequestDialog.class.getName());
				}
			}
			return;
		}
		
		//for the chat button and the item itself
		if(isChatRestricted)
			return;			
		
		final boolean isCanChat= (request!=null && request.isCanChat());
		if(isCanChat) {
			Context ctx = getContext();
			if (ctx instanceof ZMActivity) {
				ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
				if(zoomMessenger != null){
					// Chat opens only when the messenger still knows the buddy by this jid.
					ZoomBuddy buddy = zoomMessenger.getBuddyWithJID(request.getJid());
				
					if(buddy != null){
						ZMActivity activity = (ZMActivity) ctx;
						ChatOpener2.openChat(activity, buddy);
					}
				}
			}
		}
	}

	
	/**
	 * Does nothing without a messenger. view must be non-null, since its request goes into the
	 * event.
	 */
	public static void removeSubscribeRequest(final SubscribeRequestItemView view, final BuddyRequest buddyRequest){
		if(buddyRequest == null)
			return;
		final ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger != null) {
			zoomMessenger.deleteSubscribeRequest(buddyRequest.getRequestId());
			EventBus.getDefault().post(new SubscribeEvent(view.request));
		}
	}

	/**
	 * Returns true only when the menu dialog was shown.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (request == null) {
			return false;
		}

		final ZMActivity activity = (ZMActivity) getContext();
		if (activity == null) {
			ZMLog.a("ZoomSubscribeRequestItemView", "onItemLongClick, activity is null");
			return false;
		}
		final IMAddrBookItem buddy = request.getIMAddrBookItem();
		if (buddy == null) {
			ZMLog.a("ZoomSubscribeRequestItemView", "onItemLongClick, can not find request's buddy");
			return false;
		}
		ItemList adapter = new ItemList(activity, false);
		ArrayList<MenuItem2> items = new ArrayList<>();
		String name = buddy.d0();
		items.add(new DeleteRequestMenuItem(activity.getString(R.string.zm_system_notification_delete_reqeust)));

		adapter.addItems(items);
		AlertDialogBuilder dlgBuilder = new AlertDialogBuilder(activity);
		dlgBuilder.title = name;
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface di, int index) {
				removeSubscribeRequest(SubscribeRequestItemView.this, request);
			}
		};
		dlgBuilder.contentType = 2;
		dlgBuilder.adapter = adapter;
		dlgBuilder.contentType = 2;
		dlgBuilder.itemClickListener = listener;
		ZMAlertDialog dialog = new ZMAlertDialog(dlgBuilder, dlgBuilder.theme);
		dlgBuilder.dialog = dialog;
		dialog.setCancelable(dlgBuilder.cancelable);
		DialogInterface.OnDismissListener dismissListener = dlgBuilder.dismissListener;
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		// Touching outside closes the menu without deleting.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return true;
	}

	public static final class DeleteRequestMenuItem extends MenuItem2 {

		public DeleteRequestMenuItem(final String name) {
			super(0, name);
		}
	}
}

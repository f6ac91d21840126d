package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import app.chat.ui.BuddyRequest;
import app.chat.ui.SubscribeRequestItemView;
import app.chat.ui2.NotificationLayoutManager;
import app.chat.ui2.SystemNotificationObserver;

/**
 * The contact requests list (ContactRequestsDialog): one SubscribeRequestItemView row per request
 * of the messenger, in the messenger's order. The empty view shows while there is none.
 */
public class MMSystemNotificationRecyclerView extends RecyclerView {
   /** The fragment that shows the list (its state decides whether notifications are cleared). */
   public Fragment M;
   /** The rows. */
   public final RequestAdapter N = new RequestAdapter();
   /** Shown instead of the list while there are no requests. */
   public View O;

   public MMSystemNotificationRecyclerView(Context context) {
      this(context, null);
   }

   public MMSystemNotificationRecyclerView(Context context, AttributeSet attrs) {
      super(context, attrs);
      setLayoutManager(new NotificationLayoutManager(this, context));
      N.registerAdapterDataObserver(new SystemNotificationObserver(this));
      setAdapter(N);
   }

   public void setEmptyView(View view) {
      O = view;
   }

   public void setParentFragment(Fragment fragment) {
      M = fragment;
   }

   /** Reads the requests from the messenger again. */
   public void W() {
      List<BuddyRequest> requests = new ArrayList<>();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      if (messenger != null) {
         int count = messenger.getSubscribeRequestCount();
         for (int i = 0; i < count; i++) {
            BuddyRequest request = BuddyRequest.fromRequest(messenger.getSubscribeRequestAt(i), messenger);
            if (request != null) {
               requests.add(request);
            }
         }
      }
      N.requests = requests;
      N.notifyDataSetChanged();
   }

   /** The request rows. */
   public static class RequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      public List<BuddyRequest> requests = new ArrayList<>();

      /** The request at position, or null. */
      public BuddyRequest d(int position) {
         return position >= 0 && position < requests.size() ? requests.get(position) : null;
      }

      @Override
      public int getItemCount() {
         return requests.size();
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         SubscribeRequestItemView view = new SubscribeRequestItemView(parent.getContext());
         view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
         return new RecyclerView.ViewHolder(view) {
         };
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         ((SubscribeRequestItemView) holder.itemView).setSubscribeRequestItem(d(position));
      }
   }
}

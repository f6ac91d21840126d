package app.chat.message.view;

import com.belrozo.videobox.markdown.RoundedSpanBgTextView;

import app.util2.AppUtils;

/** A link tapped in the sub-title of a link preview's template card opens in the browser. */
public final class SubTitleLinkListener implements RoundedSpanBgTextView.LinkListener {
   public final MessageItemView2 owner;
   public final RoundedSpanBgTextView view;

   public SubTitleLinkListener(MessageItemView2 owner, RoundedSpanBgTextView view) {
      this.owner = owner;
      this.view = view;
   }

   @Override
   public void onClickLink(String url) {
      AppUtils.openUrl(owner.getContext(), url);
   }
}

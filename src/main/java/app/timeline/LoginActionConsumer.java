/*
 * Consumes login actions emitted by an RxJava stream. Each action is turned into content by
 * FlowUtils.resolveLoginAction and shown through the content switcher of the activity reached from
 * the holder.
 */
package app.timeline;

import com.brivivel.android.app.adapters.timeline.TimelineLoginViewHolder;
import com.brivivel.android.app.utils.FlowUtils;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoginActionConsumer implements Consumer {
    public final TimelineLoginViewHolder holder;

    public LoginActionConsumer(TimelineLoginViewHolder timelineLoginViewHolder) {
        this.holder = timelineLoginViewHolder;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object loginAction) {
        // Items that are not FlowUtils.LoginAction throw ClassCastException here.
        this.holder.getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().contentSwitcher().switchContent(FlowUtils.resolveLoginAction((FlowUtils.LoginAction) loginAction));
    }
}

/*
 * Builds the label, sub-label and value of a SIP caller-ID row from its proto. getLabel and
 * getDescription only return what performAction stored, so they stay unset until performAction has
 * run with a non-null callerId.
 */
package app.chat.ui;

import android.content.Context;

import app.conf.intent.ConfHelper;
import com.brivivel.zoom.R;
import com.belrozo.videobox.ptapp.PhoneProtos;

public final class SipCallerIdItem extends ContactLabelItem {

  public PhoneProtos.SipCallerIDProto callerId;

  public SipCallerIdItem(PhoneProtos.SipCallerIDProto callerIdProto) {
    callerId = callerIdProto;
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public String getDescription() {
    return subLabel;
  }

  @Override
  public void performAction(Context context) {
    if (callerId == null) {
      return;
    }
    // A block-type entry gets the hide-caller-ID label and a warning sub-label. Its value is set
    // only when it is the default number; otherwise value is left as it was.
    if (callerId.getIsTypeBlock()) {
      label = context.getString(R.string.zm_sip_hide_my_caller_id_64644);
      subLabel = context.getString(R.string.zm_sip_hide_my_caller_id_may_not_work_155207);
      if (callerId.getIsDefaultNumber()) {
        value = context.getString(R.string.zm_sip_caller_id_tag_default_241111);
      }
    } else {
      if (callerId.getIsTypePrimaryExtension()) {
        label = context.getString(R.string.zm_sip_lable_my_extension_148083);
      } else {
        label = callerId.getName();
      }
      subLabel = ConfHelper.formatPbxNumber(callerId.getDisplayNumber(), false);
      // Tags are joined with " separator " between them. A default, shared, toll-free entry yields
      // default tag, separator, shared tag, separator, toll-free tag.
      StringBuilder sb = new StringBuilder();
      if (callerId.getIsDefaultNumber()) {
        sb.append(context.getString(R.string.zm_sip_caller_id_tag_default_241111));
      }
      if (callerId.getIsTypeShared()) {
        if (sb.length() > 0) {
          sb.append(" ");
          sb.append(context.getString(R.string.zm_sip_call_separator_dot_131441));
          sb.append(" ");
        }
        sb.append(context.getString(R.string.zm_sip_caller_id_tag_shared_241111));
      }

      //We need handle "Incoming only" or "Outgoing only" case.
      if (callerId.getHasIncomingCapability() && !callerId.getHasOutgoingCapability()) {
        if (sb.length() > 0) {
          sb.append(" ");
          sb.append(context.getString(R.string.zm_sip_call_separator_dot_131441));
          sb.append(" ");
        }
        sb.append(context.getString(R.string.zm_sip_caller_id_tag_incoming_only_241111));
      } else if (!callerId.getHasIncomingCapability() && callerId.getHasOutgoingCapability()) {
        if (sb.length() > 0) {
          sb.append(" ");
          sb.append(context.getString(R.string.zm_sip_call_separator_dot_131441));
          sb.append(" ");
        }
        sb.append(context.getString(R.string.zm_sip_caller_id_tag_outgoing_only_241111));
      }

      if(callerId.getIsTollFree()) {
        if (sb.length() > 0) {
          sb.append(" ");
          sb.append(context.getString(R.string.zm_sip_call_separator_dot_131441));
          sb.append(" ");
        }
        sb.append(context.getString(R.string.zm_sip_caller_id_tag_toll_free_241111));
      }
      value = sb.toString();
    }
  }
}

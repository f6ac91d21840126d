/*
 * Builds three caller ID protos, wraps each in a SipCallerIdItem and calls performAction with a
 * Context, then reads each item's label, description and tag text. The expected text comes from
 * the app's string resources.
 */
package app.chat.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.brivivel.zoom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A caller ID row names the number and tags it (default, shared, one-way, toll free); the blocked one hides the ID. */
@RunWith(RobolectricTestRunner.class)
public class SipCallerIdItemTest {
   @Test
   public void labelsAndTags() {
      Context ctx = RuntimeEnvironment.getApplication();
      SipCallerIdItem shared = new SipCallerIdItem(PhoneProtos.SipCallerIDProto.newBuilder()
            .setName("Front desk").setDisplayNumber("+15550100").setIsDefaultNumber(true)
            .setIsTypeShared(true).setHasOutgoingCapability(false).build());
      // The label and tags are compared only after performAction has been called with the Context
      // whose strings they use.
      shared.performAction(ctx);
      // Tags are joined by the dot separator string with one space on each side.
      String dot = " " + ctx.getString(R.string.zm_sip_call_separator_dot_131441) + " ";
      assertEquals("Front desk", shared.getLabel());
      assertEquals("+15550100", shared.getDescription());
      // Default and shared come from their own flags, and the missing outgoing capability gives
      // the incoming-only tag, in that order.
      assertEquals(ctx.getString(R.string.zm_sip_caller_id_tag_default_241111) + dot
            + ctx.getString(R.string.zm_sip_caller_id_tag_shared_241111) + dot
            + ctx.getString(R.string.zm_sip_caller_id_tag_incoming_only_241111), shared.value);
      // Under the default English resources, the joined value reads exactly this text.
      assertEquals("Default · Shared · Incoming only", shared.value);

      SipCallerIdItem own = new SipCallerIdItem(PhoneProtos.SipCallerIDProto.newBuilder()
            .setName("Me").setDisplayNumber("101").setIsTypePrimaryExtension(true).setIsTollFree(true).build());
      own.performAction(ctx);
      // A primary extension is labelled as my extension rather than by its name, and toll free is
      // its only tag, so no separator appears.
      assertEquals(ctx.getString(R.string.zm_sip_lable_my_extension_148083), own.getLabel());
      assertEquals(ctx.getString(R.string.zm_sip_caller_id_tag_toll_free_241111), own.value);

      // A blocked entry sets no name or number, and its label is the hide-my-caller-ID string.
      SipCallerIdItem hidden = new SipCallerIdItem(PhoneProtos.SipCallerIDProto.newBuilder().setIsTypeBlock(true).build());
      hidden.performAction(ctx);
      assertEquals(ctx.getString(R.string.zm_sip_hide_my_caller_id_64644), hidden.getLabel());
   }
}

package app.chat.ui2;

import android.app.Activity;
import android.os.Bundle;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import org.robolectric.Robolectric;

import java.util.Locale;

/** The setup steps the chat tests share: sign in to chat, open a screen. */
public final class ChatUiFixture {
   private ChatUiFixture() {
   }

   /** A fresh messenger signed in as me@chat ("Me") with these contacts ("Ann": ann@chat, ann@example.com). */
   public static ZoomMessenger signIn(String... names) {
      ZoomMessenger.reset();
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.signIn("me@chat", "Me", "me@example.com");
      for (String name : names) {
         String id = name.toLowerCase(Locale.ROOT);
         messenger.addContact(id + "@chat", name, id + "@example.com");
      }
      return messenger;
   }

   /** The screen (a fragment class) opened in SimpleActivity with these arguments. */
   public static SimpleActivity open(Class<?> screen, Bundle args) {
      return Robolectric.buildActivity(SimpleActivity.class,
            SimpleActivity.buildIntent(Robolectric.buildActivity(Activity.class).get(), screen.getName(), args)).setup().get();
   }
}

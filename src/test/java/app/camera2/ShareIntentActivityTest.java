/*
 * ShareIntentActivity tests cover files and text shared into the app through ACTION_SEND. The
 * helper send wraps a file Uri in such an intent. Each test builds the activity with it and reads
 * what it started: normally SimpleActivity hosting MakeGroupFragment, with the original intent
 * forwarded under the actionSendIntent argument. Other cases are a blocked file type, sending text
 * and a file into a new group, the sign-out prompt for an SSO-bound account, a gallery content Uri
 * copied to a file through the nested Gallery provider, and ImageUtil's preview size limit.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ImageUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.chat.input.MMThreadsFragment;
import app.chat.input.MakeGroupFragment;
import app.chat.ui2.ResultAdapter;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ShareIntentActivityTest {
   @After
   public void clear() {
      // blockedChatFileTypes is shared mutable state, so a type added in one test would block
      // sharing in every later test unless it is cleared here.
      PTApp.getInstance().blockedChatFileTypes.clear();
      FreshStandIns.reset();
   }

   /**
    * Only the action and EXTRA_STREAM are set. Callers chain EXTRA_TEXT onto the result, since
    * putExtra returns the same Intent.
    */
   private static Intent send(File file) {
      Intent intent = new Intent("android.intent.action.SEND");
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
      return intent;
   }

   /** A shared file goes to the chat picker with its checked Uri; a type the policy blocks does not, and gets the titled refusal. */
   @Test
   public void sharedFileGoesToChatPickerUnlessBlocked() throws Exception {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      File file = File.createTempFile("notes", ".txt");
      Files.write(file.toPath(), "hello".getBytes());

      // Robolectric only records the picker's start, so its intent is inspected rather than a
      // running screen.
      ShareIntentActivity share = Robolectric.buildActivity(ShareIntentActivity.class, send(file)).setup().get();
      Intent next = Shadows.shadowOf(share).getNextStartedActivity();
      assertEquals(SimpleActivity.class.getName(), next.getComponent().getClassName());
      // The fragment class and its arguments travel as SimpleActivity extras. The forwarded intent
      // inside those arguments must keep the same stream Uri.
      assertEquals(MakeGroupFragment.class.getName(), next.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
      Bundle args = next.getBundleExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS);
      Intent forwarded = args.getParcelable("actionSendIntent");
      assertEquals(Uri.fromFile(file), forwarded.getParcelableExtra(Intent.EXTRA_STREAM));
      // The share screen finishes itself once it has handed the intent on.
      assertTrue(share.isFinishing());

      // Adding "txt" turns the same .txt temp file into a blocked type, since the entry matches
      // its suffix.
      PTApp.getInstance().blockedChatFileTypes.add("txt");
      ShareIntentActivity blocked = Robolectric.buildActivity(ShareIntentActivity.class, send(file)).setup().get();
      // No start is recorded. Instead, the latest dialog's title must equal the refusal-title
      // string resource.
      assertNull(Shadows.shadowOf(blocked).getNextStartedActivity());
      assertEquals(blocked.getString(com.brivivel.zoom.R.string.zm_msg_file_format_not_support_sending_title_151901),
            Shadows.shadowOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()).getTitle());
   }

   /** A text with a file shared into the app: Create with no contact picked makes nothing; with one, both are sent into the new group and show in its chat. */
   @Test
   public void sharedTextAndFileAreSentIntoThePickedChat() throws Exception {
      // This class has no @Before hook, so the test signs in here; the picker then lists contact
      // Bo.
      FreshStandIns.signIn("me@example.org");
      ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
      messenger.addContact("bo@chat", "Bo", "bo@example.org");
      File file = File.createTempFile("notes", ".txt");
      ShareIntentActivity share = Robolectric.buildActivity(ShareIntentActivity.class, send(file).putExtra(Intent.EXTRA_TEXT, "see notes")).setup().get();
      // The picker intent recorded by the share screen is replayed to get a live
      // MakeGroupFragment.
      SimpleActivity picker = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(share).getNextStartedActivity()).setup().get();
      MakeGroupFragment group = (MakeGroupFragment) picker.getSupportFragmentManager().getFragments().get(0);
      group.createButton.performClick();
      // Create with nothing checked starts no activity, so no empty group is made.
      assertNull(Shadows.shadowOf(picker).getNextStartedActivity());
      // Bo's row is checked at the index of his jid in the fragment's jids list.
      group.membersList.setItemChecked(group.jids.indexOf("bo@chat"), true);
      group.createButton.performClick();
      // Idling lets group creation and both sends finish before the chat screen is read.
      ShadowLooper.idleMainLooper();

      SimpleActivity chat = Robolectric.buildActivity(SimpleActivity.class, Shadows.shadowOf(picker).getNextStartedActivity()).setup().get();
      ResultAdapter rows = ((MMThreadsFragment) chat.getSupportFragmentManager().getFragments().get(0)).threadsView.adapter;
      ZoomChatSession session = messenger.getSessionById(group.createdGroupId);
      // The text is sent first, at index 0, and the file second, at index 1. The file message
      // keeps the temp file's path as its local path.
      assertEquals(2, session.getMessageCount());
      assertEquals("see notes", session.getMessageAt(0).getBody());
      assertEquals(file.getPath(), session.getMessageAt(1).getFileInfo(0).getLocalPath());
      // Both message IDs must have rows in the thread adapter, which shows that each message
      // appears in the chat.
      assertTrue(rows.findPositionByMsgId(session.getMessageAt(0).getMessageID()) >= 0 && rows.findPositionByMsgId(session.getMessageAt(1).getMessageID()) >= 0);
   }

   /** An account whose encryption keys need an SSO sign-in, signed in with its password, is asked to sign out before a share: OK only closes, Sign out leads to the sign-in screen. */
   @Test
   public void shareWithoutTheSsoSignInOffersSignOut() throws Exception {
      // The class resets only after each test, so this test resets first to get a clean start
      // before its own sign-in.
      FreshStandIns.reset();
      FreshStandIns.signIn("lee@barrier.example.org");
      File file = File.createTempFile("notes", ".txt");
      // Positive is OK and negative is Sign out. OK goes first, so the account is still signed in
      // and the prompt still appears for the second share.
      for (int button : new int[] {android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE}) {
         ShareIntentActivity share = Robolectric.buildActivity(ShareIntentActivity.class, send(file)).setup().get();
         ShadowLooper.idleMainLooper();
         // After idling, the prompt is a LogoutDialogFragment found by its class-name tag.
         androidx.fragment.app.DialogFragment ask = (androidx.fragment.app.DialogFragment) share.getSupportFragmentManager().findFragmentByTag(app.chat.input.LogoutDialogFragment.class.getName());
         ((androidx.appcompat.app.AlertDialog) ask.getDialog()).getButton(button).performClick();
         ShadowLooper.idleMainLooper();
         assertTrue(share.isFinishing());
         // Either button finishes the share, but the account stays signed on only after OK.
         assertEquals(button == android.content.DialogInterface.BUTTON_POSITIVE, PTApp.getInstance().isWebSignedOn());
      }
      // After Sign out, the sign-in screen is started from the application context.
      assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
   }

   /** A picture whose preview fits no byte budget gives no preview data (ImageUtil), rather than failing. */
   @Test
   public void previewThatNeverFitsGivesNoData() throws Exception {
      // A real PNG is written so the image can be decoded, leaving the 10-byte budget as the only
      // reason for the null result.
      File file = File.createTempFile("cat", ".png");
      try (FileOutputStream out = new FileOutputStream(file)) {
         Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      assertNull(ImageUtil.getPreviewImageData(file.getPath(), 10));
   }

   /** The gallery's side of a shared picture: one photo behind content://gallery/1. */
   public static class Gallery extends ContentProvider {
      /**
       * Set by the test before the provider is queried. It is static because the framework creates
       * the provider instance.
       */
      static File photo;
      @Override public boolean onCreate() { return true; }
      /**
       * Every query, whatever its Uri, returns one row holding the name cat.jpg and the photo's
       * byte length. These values fill the caller's projection columns in order, so the projection
       * must name two columns.
       */
      @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
         MatrixCursor row = new MatrixCursor(projection);
         row.addRow(new Object[] {"cat.jpg", photo.length()});
         return row;
      }
      /**
       * The type is image/jpeg for every Uri.
       */
      @Override public String getType(Uri uri) { return "image/jpeg"; }
      /**
       * Opens the photo read-only, whatever mode is asked for.
       */
      @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
         return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
      }
      /**
       * Writes do nothing: insert returns null, and delete and update report zero rows.
       */
      @Override public Uri insert(Uri uri, ContentValues values) { return null; }
      @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
      @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
   }

   /** A picture shared from the gallery (content://) is copied and handed to the chat picker; the spinner closes. */
   @Test
   public void galleryPictureGoesToChatPicker() throws Exception {
      Mainboard.getMainboard().initialize(RuntimeEnvironment.getApplication());
      // The photo holds the bytes of "jpeg bytes", so the copy can be compared by content.
      Gallery.photo = File.createTempFile("cat", ".jpg");
      Files.write(Gallery.photo.toPath(), "jpeg bytes".getBytes());
      Robolectric.setupContentProvider(Gallery.class, "gallery");
      // Routing RxJava's io scheduler to trampoline runs the copy on the calling thread. The copy
      // therefore completes during setup and idling, instead of on a background thread the test
      // would not wait for.
      RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
      try {
         Intent intent = new Intent("android.intent.action.SEND");
         intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://gallery/1"));
         ShareIntentActivity share = Robolectric.buildActivity(ShareIntentActivity.class, intent).setup().get();
         ShadowLooper.idleMainLooper();
         // No waiting_dialog remains, so the spinner shown during the copy has been dismissed.
         assertNull(share.getSupportFragmentManager().findFragmentByTag("waiting_dialog"));
         Intent next = Shadows.shadowOf(share).getNextStartedActivity();
         assertEquals(MakeGroupFragment.class.getName(), next.getStringExtra(SimpleActivity.EXTRA_FRAGMENT_CLASS));
         Intent forwarded = next.getBundleExtra(SimpleActivity.EXTRA_FRAGMENT_ARGS).getParcelable("actionSendIntent");
         Uri sent = forwarded.getParcelableExtra(Intent.EXTRA_STREAM);
         // The forwarded Uri points to a local file copy, not to the content Uri, and that copy
         // holds the same bytes.
         assertEquals("file", sent.getScheme());
         assertEquals("jpeg bytes", new String(Files.readAllBytes(new File(sent.getPath()).toPath())));
         assertTrue(share.isFinishing());
      } finally {
         // Restores RxJava's default schedulers even if an assertion fails.
         RxJavaPlugins.reset();
      }
   }
}

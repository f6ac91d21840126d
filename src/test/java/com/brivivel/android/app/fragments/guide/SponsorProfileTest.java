/*
 * Checks sponsor and exhibitor profiles opened from the drawer and the screens their rows lead to.
 * Each test builds a drawer activity and opens a profile with open, which waits until the current
 * fragment is of the expected class and has a view. Rows are then found by item class through
 * indexOf, since representatives arrive after the first rows. tapRow bundles the wait, a tall
 * layout, the click and the wait for the next fragment. Effects on the server, such as bookmarks,
 * ratings, notes and posts, are read back through the app component's RPC API with blockingGet.
 */
package com.brivivel.android.app.fragments.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.adapters.guide.details.DetailsAdapter;
import com.brivivel.android.app.adapters.guide.details.DetailsItem;
import com.brivivel.android.app.dagger.components.AppComponent;
import com.brivivel.android.app.fragments.chat.CreateConversationFragment;
import com.brivivel.android.app.fragments.quadanex.QuadaNexBottomSheet;
import com.brivivel.android.app.fragments.quadanex.QuadaNexMenuItem;
import com.brivivel.android.app.model.briefcase.RatingBriefcase;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A sponsor's profile opened from the drawer's sponsor list shows the sponsor, its contacts,
 * representatives, products, documents and media from the events server; the bookmark is kept on
 * the server and a document tap downloads it.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorProfileTest {

   @Test
   public void profileShowsSponsorBookmarksAndDownloads() throws Exception {
      // Unlike the product list, the profile opens as the drawer activity's current fragment, so
      // no second activity is built.
      BaseNavigationDrawerActivity activity = open("Contoso Cloud: profile", SponsorProfileFragment.class);
      android.view.View screen = activity.getCurrentFragment().requireView();
      assertEquals("Contoso Cloud", ((TextView) screen.findViewById(R.id.guide_title_big)).getText().toString());

      RecyclerView list = screen.findViewById(R.id.recycler_view);
      DetailsAdapter adapter = (DetailsAdapter) list.getAdapter();
      // The representatives come from the server after the sponsor's own rows.
      AllProductsTest.await(() -> indexOf(adapter, DetailsItem.RepresentativeItem.class) >= 0);
      // Checked only after the representatives arrived; by then product and media rows are
      // expected too.
      assertTrue(indexOf(adapter, DetailsItem.ProductItem.class) >= 0);
      assertTrue(indexOf(adapter, DetailsItem.MediaRowItem.class) >= 0);

      ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_bookmark, 0);
      // The bookmark is read back from the server with a blocking call and polled until it lists
      // the sponsor.
      AllProductsTest.await(() -> AppComponent.get(activity).getRpcApi().getBookmarks("brivivel-demo", "expo-2026")
            .blockingGet().contains("sponsor:sp-contoso"));

      // The index is taken after the waits above, once the rows have arrived.
      int document = indexOf(adapter, DetailsItem.DocumentItem.class);
      list.measure(0, 0);
      // findViewHolderForAdapterPosition returns null for rows not laid out, so the 4000-pixel
      // height is what lets rows far down the list be reached.
      list.layout(0, 0, 480, 4000);
      list.findViewHolderForAdapterPosition(document).itemView.performClick();
      Cursor downloads = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
      assertTrue(downloads.moveToFirst());
      assertEquals("https://example.com/contoso/overview.pdf",
            downloads.getString(downloads.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)));
   }

   /** An exhibitor's profile shows its booth; Meet on a representative offers the call and message menu. */
   @Test
   public void exhibitorProfileOffersMeetMenu() throws Exception {
      BaseNavigationDrawerActivity activity = open("Northwind Robotics: profile", ExhibitorProfileFragment.class);
      android.view.View screen = activity.getCurrentFragment().requireView();
      // The exhibitor's subtitle shows its booth code.
      assertEquals("B12", ((TextView) screen.findViewById(R.id.guide_subtitle)).getText().toString());

      RecyclerView list = screen.findViewById(R.id.recycler_view);
      DetailsAdapter adapter = (DetailsAdapter) list.getAdapter();
      AllProductsTest.await(() -> indexOf(adapter, DetailsItem.RepresentativeItem.class) >= 0);
      // The first representative row; its Meet button is the one pressed below.
      int ana = indexOf(adapter, DetailsItem.RepresentativeItem.class);
      list.measure(0, 0);
      list.layout(0, 0, 480, 4000);
      // the profile is HTML; its row shows the text
      int profile = indexOf(adapter, DetailsItem.DescriptionItem.class);
      // Read only after the layout above, since a view holder exists only for laid-out rows.
      assertEquals("We build collaborative arms.",
            ((TextView) list.findViewHolderForAdapterPosition(profile).itemView.findViewById(R.id.details_title)).getText().toString());
      // The action view inside the row is pressed, not the row, whose click opens the person's
      // profile instead.
      list.findViewHolderForAdapterPosition(ana).itemView.findViewById(R.id.details_action).performClick();
      // The menu sheet is added to the activity's fragment manager under the tag QuadaNexMenu.
      AllProductsTest.await(() -> activity.getSupportFragmentManager().findFragmentByTag("QuadaNexMenu") != null);
      QuadaNexBottomSheet menu = (QuadaNexBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("QuadaNexMenu");
      // The list must hold exactly these two entries in this order.
      assertEquals(java.util.Arrays.asList(QuadaNexMenuItem.VideoCall.INSTANCE, QuadaNexMenuItem.Message.INSTANCE), menu.getItems());
   }

   /** A representative's row opens the person's profile; Meet there offers the call, Message starts a chat with them. */
   @Test
   public void representativeRowOpensProfile() throws Exception {
      BaseNavigationDrawerActivity activity = open("Contoso Cloud: profile", SponsorProfileFragment.class);
      RecyclerView list = activity.getCurrentFragment().requireView().findViewById(R.id.recycler_view);
      DetailsAdapter adapter = (DetailsAdapter) list.getAdapter();
      AllProductsTest.await(() -> indexOf(adapter, DetailsItem.RepresentativeItem.class) >= 0);
      list.measure(0, 0);
      list.layout(0, 0, 480, 4000);
      // The row click starts a FullScreenActivity, which is built from the recorded intent on the
      // next line.
      list.findViewHolderForAdapterPosition(indexOf(adapter, DetailsItem.RepresentativeItem.class)).itemView.performClick();
      FullScreenActivity profile = Robolectric.buildActivity(FullScreenActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
      TextView name = profile.findViewById(R.id.attendee_name);
      // contentEquals compares the CharSequence directly; the name is polled because it is filled
      // in after the screen is created.
      AllProductsTest.await(() -> "Ana Ruiz".contentEquals(name.getText()));
      assertEquals("Northwind Robotics", ((TextView) profile.findViewById(R.id.attendee_company)).getText().toString());
      // Meet on the representative's profile offers the call and message menu.
      AllProductsTest.await(() -> profile.findViewById(R.id.attendee_meet).getVisibility() == android.view.View.VISIBLE);
      profile.findViewById(R.id.attendee_meet).performClick();
      // Here the sheet lives in the current fragment's child fragment manager, not in the
      // activity's as on the exhibitor profile.
      AllProductsTest.await(() -> profile.getCurrentFragment().getChildFragmentManager().findFragmentByTag("QuadaNexMenu") != null);
      assertEquals(java.util.Arrays.asList(QuadaNexMenuItem.VideoCall.INSTANCE, QuadaNexMenuItem.Message.INSTANCE),
            ((QuadaNexBottomSheet) profile.getCurrentFragment().getChildFragmentManager().findFragmentByTag("QuadaNexMenu")).getItems());
      profile.findViewById(R.id.attendee_message).performClick();
      // Message starts another FullScreenActivity whose fragment extra names the chat-creation
      // fragment.
      assertEquals(CreateConversationFragment.class.getName(),
            shadowOf(profile).getNextStartedActivity().getStringExtra(FullScreenActivity.EXTRA_FRAGMENT));
   }

   /** A long description opens whole on its own page. */
   @Test
   public void longDescriptionOpensWhole() throws Exception {
      BaseNavigationDrawerActivity activity = open("Fabrikam Textiles: profile", ExhibitorProfileFragment.class);
      tapRow(activity, DetailsItem.DescriptionItem.class, OrganizationDescriptionFragment.class);
      assertEquals("Fabrikam Textiles", ((TextView) activity.findViewById(R.id.organization_description_title)).getText().toString());
      // Ending with the last words of the description shows the text was not cut short.
      assertTrue(((TextView) activity.findViewById(R.id.organization_description_text)).getText().toString().endsWith("its data sheet."));
   }

   /** A related speaker's row opens the speaker's page. */
   @Test
   public void relatedSpeakerOpensSpeakerPage() throws Exception {
      BaseNavigationDrawerActivity activity = open("Contoso Cloud: profile", SponsorProfileFragment.class);
      tapRow(activity, DetailsItem.RelatedSpeakerItem.class, SpeakerFragment.class);
      TextView name = activity.findViewById(R.id.speaker_name);
      // The speaker details arrive after the page opens, so the name is polled.
      AllProductsTest.await(() -> "Dana Ng".contentEquals(name.getText()));
      assertEquals("CTO, Contoso Cloud", ((TextView) activity.findViewById(R.id.speaker_position)).getText().toString());
   }

   /** Sponsored posts lists the posts of the feeds of the sessions the sponsor sponsors. */
   @Test
   public void sponsoredPostsListed() throws Exception {
      BaseNavigationDrawerActivity activity = open("Contoso Cloud: profile", SponsorProfileFragment.class);
      // The post is made on the s-keynote session before the page opens; it shows up only if that
      // session is among those the sponsor sponsors.
      AppComponent.get(activity).getRpcApi().createPost("brivivel-demo", "expo-2026", "s-keynote", "Great hub demo", null,
            java.util.Collections.emptyList()).blockingGet();
      tapRow(activity, DetailsItem.SponsoredPostsItem.class, SponsoredPostsFragment.class);
      ListView posts = activity.findViewById(R.id.sponsored_posts_list);
      // Exactly one post is expected: the one just created.
      AllProductsTest.await(() -> posts.getCount() == 1);
      // Each list item is a string of the author's name, a colon and the post text.
      assertEquals("Sam Taylor: Great hub demo", posts.getItemAtPosition(0));
   }

   /** Rate opens the form; the stars and review sent are kept on the server, and the profile shows again. */
   @Test
   public void ratingSentToServer() throws Exception {
      BaseNavigationDrawerActivity activity = open("Contoso Cloud: profile", SponsorProfileFragment.class);
      tapRow(activity, DetailsItem.RatingItem.class, RateReviewFragment.class);
      ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(4);
      ((EditText) activity.findViewById(R.id.rating_comment)).setText("Helpful team");
      // Sending returns to the profile, which the wait below checks before the server is read.
      activity.findViewById(R.id.rating_send).performClick();
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof SponsorProfileFragment);
      // The first stored rating for this sponsor holds the sent stars and comment.
      RatingBriefcase.RatingAttrs rating = AppComponent.get(activity).getRpcApi()
            .getRatings("brivivel-demo", "expo-2026", "sponsor", "sp-contoso").blockingGet().get(0);
      // A delta of zero requires exactly 4.
      assertEquals(4f, rating.rate(), 0f);
      assertEquals("Helpful team", rating.comment());
   }

   /** The booth row opens the booth map: the booth and the event's map that holds it. */
   @Test
   public void boothRowOpensBoothMap() throws Exception {
      BaseNavigationDrawerActivity activity = open("Northwind Robotics: profile", ExhibitorProfileFragment.class);
      tapRow(activity, DetailsItem.BoothItem.class, InteractiveMapFragment.class);
      assertEquals("Booth B12", ((TextView) activity.findViewById(R.id.interactive_map_booth)).getText().toString());
      TextView map = activity.findViewById(R.id.interactive_map_about);
      // The map's text is filled in after the screen opens, so it is polled for the hall holding
      // the booth.
      AllProductsTest.await(() -> "Hall B".contentEquals(map.getText()));
   }

   /** A note's Save tapped twice before the server answers keeps the note once. */
   @Test
   public void noteSavedOnce() throws Exception {
      BaseNavigationDrawerActivity activity = open("Contoso Cloud: profile", SponsorProfileFragment.class);
      ((Toolbar) activity.getCurrentFragment().requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_notes, 0);
      // Waits for the note fragment to have a view, since its fields are looked up right after.
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof com.brivivel.android.app.fragments.note.NewNoteFragment
            && activity.getCurrentFragment().getView() != null);
      ((EditText) activity.findViewById(R.id.note_text)).setText("Ask about pricing");
      activity.findViewById(R.id.note_save).performClick();
      // The second tap comes before any looper idle, so the server has not answered the first save
      // yet.
      activity.findViewById(R.id.note_save).performClick();
      // Read straight after both taps with no wait: one note means the second tap added nothing.
      assertEquals(1, AppComponent.get(activity).getRpcApi().getNotes("brivivel-demo", "expo-2026", "sponsor", "sp-contoso").blockingGet().size());
      // The screen then goes back to the profile.
      AllProductsTest.await(() -> activity.getCurrentFragment() instanceof SponsorProfileFragment);
   }

   /** Taps the profile's first row of the kind and waits for the screen it opens. */
   private static void tapRow(BaseNavigationDrawerActivity activity, Class<?> kind, Class<?> screen) throws Exception {
      RecyclerView list = activity.getCurrentFragment().requireView().findViewById(R.id.recycler_view);
      DetailsAdapter adapter = (DetailsAdapter) list.getAdapter();
      // Waits for a row of the kind, then lays the list out tall so its view holder exists before
      // the click.
      AllProductsTest.await(() -> indexOf(adapter, kind) >= 0);
      list.measure(0, 0);
      list.layout(0, 0, 480, 4000);
      list.findViewHolderForAdapterPosition(indexOf(adapter, kind)).itemView.performClick();
      // Done only when the new fragment is current and has its view, so callers can look up its
      // fields at once.
      AllProductsTest.await(() -> screen.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().getView() != null);
   }

   /**
    * Builds a new drawer activity and triggers every menu entry with the title, with no break. It
    * then waits until the current fragment is of the given class and has its view.
    */
   private static BaseNavigationDrawerActivity open(String title, Class<?> screen) throws Exception {
      BaseNavigationDrawerActivity activity = Robolectric.buildActivity(BaseNavigationDrawerActivity.class).setup().get();
      NavigationView nav = activity.findViewById(R.id.navigation_view);
      AllProductsTest.await(() -> nav.getMenu().size() > 0);
      for (int i = 0; i < nav.getMenu().size(); i++) {
         MenuItem item = nav.getMenu().getItem(i);
         if (item.getTitle().toString().equals(title)) nav.getMenu().performIdentifierAction(item.getItemId(), 0);
      }
      AllProductsTest.await(() -> screen.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment().getView() != null);
      return activity;
   }

   /**
    * A linear scan that returns the first item that is an instance of kind, or -1 when there is
    * none. Items are reread on each call, so polling with it sees rows added later.
    */
   private static int indexOf(DetailsAdapter adapter, Class<?> kind) {
      for (int i = 0; i < adapter.getItems().size(); i++) {
         if (kind.isInstance(adapter.getItems().get(i))) return i;
      }
      return -1;
   }
}

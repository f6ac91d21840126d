/*
 * Keeps, for a RecyclerView adapter of profile rows, one callback for each kind of tap and the two
 * controllers those rows use. The class is abstract and extends RecyclerView.Adapter, so a
 * concrete adapter supplies the rows, view types and view holders while inheriting this state. The
 * callbacks are Kotlin function types seen from Java (Function1, Function2), so Kotlin screens can
 * pass plain lambdas and read or write each getX/setX pair as a property. Each field holds exactly
 * one callback, and setting a new one replaces the old.
 */
package com.brivivel.android.app.adapters.guide.details;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.documents.DocumentListItem;
import com.brivivel.android.app.model.attendee.OrganizationRepresentative;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.media.MediaItem;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Where the taps on a profile's rows go, and the controllers its rows use. The screens set them
 * either by setter or as properties; none set: the tap does nothing.
 */
public abstract class DetailsListeners<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
   /**
    * The two controllers have no default and stay null until a screen sets them, unlike the
    * listeners below, so any code reading them must handle null.
    */
   private SessionReminderController sessionReminderController;
   private FollowBookmarkController bookmarkController;
   /**
    * Each default returns Unit.INSTANCE because a Kotlin function type returning Unit still needs
    * a value when written as a Java lambda. The `? super` bounds accept a lambda over a wider
    * parameter type; for example, a callback over Object fits here.
    */
   private Function2<? super String, ? super DetailsItem.SocialItem.Type, Unit> socialClickListener = (url, type) -> Unit.INSTANCE;
   /**
    * The tag callback receives the whole DetailsItem row, such as a TagItem, not the Tag itself,
    * so the receiver must check which kind of row it got.
    */
   private Function1<? super DetailsItem, Unit> tagClickListener = tag -> Unit.INSTANCE;
   private Function2<? super String, ? super String, Unit> productActionClickListener = (id, url) -> Unit.INSTANCE;
   private Function1<? super DetailsItem, Unit> itemClickListener = item -> Unit.INSTANCE;
   private Function1<? super OrganizationRepresentative, Unit> representativeListener = r -> Unit.INSTANCE;
   private Function1<? super OrganizationRepresentative, Unit> meetRepresentativeListener = r -> Unit.INSTANCE;
   private Function1<? super DocumentListItem.DocumentItem, Unit> documentClickListener = d -> Unit.INSTANCE;
   private Function1<? super MediaItem, Unit> mediaClickListener = m -> Unit.INSTANCE;
   /**
    * The value passed is the GroupItem's SeeAllItemType, and NONE is one of the values it can
    * carry.
    */
   private Function1<? super DetailsItem.GroupItem.SeeAllItemType, Unit> onSeeAllClick = t -> Unit.INSTANCE;
   private Function1<? super Session, Unit> onRelatedSessionClick = s -> Unit.INSTANCE;
   private Function1<? super Speaker, Unit> onRelatedSpeakerClick = s -> Unit.INSTANCE;
   private Function1<? super Exhibitor, Unit> onRelatedExhibitorClick = e -> Unit.INSTANCE;
   private Function1<? super Sponsor, Unit> onRelatedSponsorClick = s -> Unit.INSTANCE;
   /**
    * This is the only callback returning a value; with no listener set, the answer given back is
    * false.
    */
   private Function1<? super DetailsItem.DescriptionItem, Boolean> onShowFullDescription = d -> false;
   private Function1<? super String, Unit> actionButtonClickListener = url -> Unit.INSTANCE;

   /**
    * The getters and setters only read and write the fields above; none of them copies the
    * callback or checks it.
    */
   public SessionReminderController getSessionReminderController() {
      return sessionReminderController;
   }

   public void setSessionReminderController(SessionReminderController controller) {
      sessionReminderController = controller;
   }

   public FollowBookmarkController getBookmarkController() {
      return bookmarkController;
   }

   public void setBookmarkController(FollowBookmarkController controller) {
      bookmarkController = controller;
   }

   public Function2<? super String, ? super DetailsItem.SocialItem.Type, Unit> getSocialClickListener() {
      return socialClickListener;
   }

   public void setSocialClickListener(Function2<? super String, ? super DetailsItem.SocialItem.Type, Unit> listener) {
      socialClickListener = listener;
   }

   public Function1<? super DetailsItem, Unit> getTagClickListener() {
      return tagClickListener;
   }

   public void setTagClickListener(Function1<? super DetailsItem, Unit> listener) {
      tagClickListener = listener;
   }

   public Function2<? super String, ? super String, Unit> getProductActionClickListener() {
      return productActionClickListener;
   }

   public void setProductActionClickListener(Function2<? super String, ? super String, Unit> listener) {
      productActionClickListener = listener;
   }

   public Function1<? super DetailsItem, Unit> getItemClickListener() {
      return itemClickListener;
   }

   public void setItemClickListener(Function1<? super DetailsItem, Unit> listener) {
      itemClickListener = listener;
   }

   public Function1<? super OrganizationRepresentative, Unit> getRepresentativeListener() {
      return representativeListener;
   }

   public void setRepresentativeListener(Function1<? super OrganizationRepresentative, Unit> listener) {
      representativeListener = listener;
   }

   public Function1<? super OrganizationRepresentative, Unit> getMeetRepresentativeListener() {
      return meetRepresentativeListener;
   }

   public void setMeetRepresentativeListener(Function1<? super OrganizationRepresentative, Unit> listener) {
      meetRepresentativeListener = listener;
   }

   public Function1<? super DocumentListItem.DocumentItem, Unit> getDocumentClickListener() {
      return documentClickListener;
   }

   public void setDocumentClickListener(Function1<? super DocumentListItem.DocumentItem, Unit> listener) {
      documentClickListener = listener;
   }

   public Function1<? super MediaItem, Unit> getMediaClickListener() {
      return mediaClickListener;
   }

   public void setMediaClickListener(Function1<? super MediaItem, Unit> listener) {
      mediaClickListener = listener;
   }

   public Function1<? super DetailsItem.GroupItem.SeeAllItemType, Unit> getOnSeeAllClick() {
      return onSeeAllClick;
   }

   public void setOnSeeAllClick(Function1<? super DetailsItem.GroupItem.SeeAllItemType, Unit> listener) {
      onSeeAllClick = listener;
   }

   public Function1<? super Session, Unit> getOnRelatedSessionClick() {
      return onRelatedSessionClick;
   }

   public void setOnRelatedSessionClick(Function1<? super Session, Unit> listener) {
      onRelatedSessionClick = listener;
   }

   public Function1<? super Speaker, Unit> getOnRelatedSpeakerClick() {
      return onRelatedSpeakerClick;
   }

   public void setOnRelatedSpeakerClick(Function1<? super Speaker, Unit> listener) {
      onRelatedSpeakerClick = listener;
   }

   public Function1<? super Exhibitor, Unit> getOnRelatedExhibitorClick() {
      return onRelatedExhibitorClick;
   }

   public void setOnRelatedExhibitorClick(Function1<? super Exhibitor, Unit> listener) {
      onRelatedExhibitorClick = listener;
   }

   public Function1<? super Sponsor, Unit> getOnRelatedSponsorClick() {
      return onRelatedSponsorClick;
   }

   public void setOnRelatedSponsorClick(Function1<? super Sponsor, Unit> listener) {
      onRelatedSponsorClick = listener;
   }

   public Function1<? super DetailsItem.DescriptionItem, Boolean> getOnShowFullDescription() {
      return onShowFullDescription;
   }

   public void setOnShowFullDescription(Function1<? super DetailsItem.DescriptionItem, Boolean> listener) {
      onShowFullDescription = listener;
   }

   public Function1<? super String, Unit> getActionButtonClickListener() {
      return actionButtonClickListener;
   }

   public void setActionButtonClickListener(Function1<? super String, Unit> listener) {
      actionButtonClickListener = listener;
   }
}

package com.belrozo.videobox;

import java.util.ArrayList;
import java.util.List;

/**
 * Template model: the template card of a message or of a link preview (unfurl): its head and its
 * side bar, and the sections under the head.
 */
public class TemplateCard {
   /** Highest element version this client shows. */
   public static final int SUPPORTED_VERSION = 1;

   public TemplateHead a;
   /** The sections under the head, each a card of its own. */
   public List<TemplateCard> b = new ArrayList<>();
   /** The card's files, its collapsible items and the names of its actions (offered behind one button). */
   public List<TemplateAttachment> attachments = new ArrayList<>();
   public List<TemplateCollapsibleItem> items = new ArrayList<>();
   public List<String> actions = new ArrayList<>();
   public TemplateSideBar c_4;
   /** Set once the card's text was seen cut off, so its row offers "show more". */
   public boolean showMore;

   /**
    * The card of a bot's message as the server sends it: title, subtitle, attachments (name, type,
    * size, link, picture, description; version and fallback), items (id, title, text), actions and
    * sections, each a card.
    */
   public static TemplateCard fromJson(org.json.JSONObject o) {
      TemplateCard card = new TemplateCard();
      card.a = new TemplateHead();
      card.a.d = o.optString("title");
      if (o.has("subtitle")) {
         card.a.f = new TemplateSubTitle();
         card.a.f.d = o.optString("subtitle");
         // its rich pieces (text, link, code, image), when the card gives them
         org.json.JSONArray pieces = o.optJSONArray("subtitle_pieces");
         for (int i = 0; pieces != null && i < pieces.length(); i++) {
            org.json.JSONObject p = pieces.optJSONObject(i);
            card.a.f.g.add(new TemplateTextPiece(p.optString("type"), p.optString("text"), p.optString("url"), null));
         }
      }
      org.json.JSONArray list = o.optJSONArray("attachments");
      for (int i = 0; list != null && i < list.length(); i++) {
         org.json.JSONObject f = list.optJSONObject(i);
         TemplateAttachment file = new TemplateAttachment();
         file.a = f.optInt("version", 1);
         file.b = f.optString("fallback");
         file.d = f.optString("link");
         file.e_5 = f.optString("picture");
         file.f = f.optString("type");
         file.g = f.optLong("size", -1);
         file.h_4 = new TemplateAttachmentLines();
         file.h_4.a = new TemplateAttachmentName();
         file.h_4.a.a = f.optString("name");
         file.h_4.b = new TemplateAttachmentDescription();
         file.h_4.b.a = f.optString("description");
         card.attachments.add(file);
      }
      list = o.optJSONArray("items");
      for (int i = 0; list != null && i < list.length(); i++) {
         TemplateCollapsibleItem item = new TemplateCollapsibleItem();
         item.h_4 = list.optJSONObject(i).optString("id");
         item.title = list.optJSONObject(i).optString("title");
         item.text = list.optJSONObject(i).optString("text");
         card.items.add(item);
      }
      list = o.optJSONArray("actions");
      for (int i = 0; list != null && i < list.length(); i++) {
         card.actions.add(list.optString(i));
      }
      list = o.optJSONArray("sections");
      for (int i = 0; list != null && i < list.length(); i++) {
         card.b.add(fromJson(list.optJSONObject(i)));
      }
      return card;
   }
}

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

   public TemplateHead head;
   /** The sections under the head, each a card of its own. */
   public List<TemplateCard> sections = new ArrayList<>();
   /** The card's files, its collapsible items and the names of its actions (offered behind one button). */
   public List<TemplateAttachment> attachments = new ArrayList<>();
   public List<TemplateCollapsibleItem> items = new ArrayList<>();
   public List<String> actions = new ArrayList<>();
   public TemplateSideBar sideBar;
   /** Set once the card's text was seen cut off, so its row offers "show more". */
   public boolean showMore;

   /**
    * The card of a bot's message as the server sends it: title, subtitle, attachments (name, type,
    * size, link, picture, description; version and fallback), items (id, title, text), actions and
    * sections, each a card.
    */
   public static TemplateCard fromJson(org.json.JSONObject o) {
      TemplateCard card = new TemplateCard();
      card.head = new TemplateHead();
      card.head.text = o.optString("title");
      if (o.has("subtitle")) {
         card.head.subTitle = new TemplateSubTitle();
         card.head.subTitle.text = o.optString("subtitle");
         // its rich pieces (text, link, code, image), when the card gives them
         org.json.JSONArray pieces = o.optJSONArray("subtitle_pieces");
         for (int i = 0; pieces != null && i < pieces.length(); i++) {
            org.json.JSONObject p = pieces.optJSONObject(i);
            card.head.subTitle.pieces.add(new TemplateTextPiece(p.optString("type"), p.optString("text"), p.optString("url"), null));
         }
      }
      org.json.JSONArray list = o.optJSONArray("attachments");
      for (int i = 0; list != null && i < list.length(); i++) {
         org.json.JSONObject f = list.optJSONObject(i);
         TemplateAttachment file = new TemplateAttachment();
         file.version = f.optInt("version", 1);
         file.fallback = f.optString("fallback");
         file.link = f.optString("link");
         file.picture = f.optString("picture");
         file.type = f.optString("type");
         file.size = f.optLong("size", -1);
         file.lines = new TemplateAttachmentLines();
         file.lines.name = new TemplateAttachmentName();
         file.lines.name.text = f.optString("name");
         file.lines.description = new TemplateAttachmentDescription();
         file.lines.description.text = f.optString("description");
         card.attachments.add(file);
      }
      list = o.optJSONArray("items");
      for (int i = 0; list != null && i < list.length(); i++) {
         TemplateCollapsibleItem item = new TemplateCollapsibleItem();
         item.id = list.optJSONObject(i).optString("id");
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
         card.sections.add(fromJson(list.optJSONObject(i)));
      }
      return card;
   }
}

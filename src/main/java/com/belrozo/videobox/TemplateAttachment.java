package com.belrozo.videobox;

/**
 * Template model: a file attached to a template card: its link, file type, size (negative when not
 * known), optional picture and the lines it shows. One of a newer version than this client reads
 * shows its fallback text.
 */
public class TemplateAttachment {
   /** Version of the element. */
   public int version = 1;
   /** Fallback text for clients that cannot show the element. */
   public String fallback;
   /** The file's link. */
   public String link;
   /** Address of the file's picture; empty when it has none. */
   public String picture;
   public String type;
   public long size = -1;
   public TemplateAttachmentLines lines;

   /** Whether this client can show the element (its version is known). */
   public boolean isSupported() {
      return version <= TemplateCard.SUPPORTED_VERSION;
   }
}

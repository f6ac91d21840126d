package com.belrozo.videobox;

/**
 * Template model: a file attached to a template card: its link, file type, size (negative when not
 * known), optional picture and the lines it shows. One of a newer version than this client reads
 * shows its fallback text.
 */
public class TemplateAttachment {
   /** Version of the element. */
   public int a = 1;
   /** Fallback text for clients that cannot show the element. */
   public String b;
   /** The file's link. */
   public String d;
   /** Address of the file's picture; empty when it has none. */
   public String e_5;
   public String f;
   public long g = -1;
   public TemplateAttachmentLines h_4;

   /** Whether this client can show the element (its version is known). */
   public boolean b() {
      return a <= TemplateCard.SUPPORTED_VERSION;
   }
}

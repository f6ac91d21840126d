package com.belrozo.videobox;

/** Template model: the name line of a template attachment, with its style. */
public class TemplateAttachmentName {
   public String text;
   public TemplateStyle style;
}

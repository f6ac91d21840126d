package com.belrozo.videobox;

/** Template model: the description line of a template attachment, with its style. */
public class TemplateAttachmentDescription {
   public String text;
   public TemplateStyle style;
}

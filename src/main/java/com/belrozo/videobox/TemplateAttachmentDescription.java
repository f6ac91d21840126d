package com.belrozo.videobox;

/** Template model: the description line of a template attachment, with its style. */
public class TemplateAttachmentDescription {
   public String a;
   public TemplateStyle b;
}

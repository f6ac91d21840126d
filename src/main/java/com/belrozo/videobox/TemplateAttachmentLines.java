package com.belrozo.videobox;

/** Template model: what a template attachment shows: its name line and its description line. */
public class TemplateAttachmentLines {
   public TemplateAttachmentName name;
   public TemplateAttachmentDescription description;
}

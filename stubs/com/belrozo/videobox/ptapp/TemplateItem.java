// Stand-in for the engine's data item (TemplateItem): one meeting template of the user's account, as a
// row of the template list, with its selection.
package com.belrozo.videobox.ptapp;

import java.io.Serializable;

public class TemplateItem implements Serializable {
   private final String templateId;
   private final int templateType;
   private final String templateName;
   private boolean select;

   public TemplateItem(String templateId, int templateType, String templateName) {
      this.templateId = templateId;
      this.templateType = templateType;
      this.templateName = templateName;
   }

   public String getTemplateId() {
      return templateId;
   }

   public int getTemplateType() {
      return templateType;
   }

   public String getTemplateName() {
      return templateName;
   }

   public boolean isSelect() {
      return select;
   }

   public void setSelect(boolean select) {
      this.select = select;
   }
}

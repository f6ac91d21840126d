// Stand-in for the engine's data item (TemplateItem): one meeting template of the user's account, as a
// row of the template list, with its selection.
package com.belrozo.videobox.ptapp;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateItem implements Parcelable {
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

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(templateId);
      dest.writeInt(templateType);
      dest.writeString(templateName);
      dest.writeInt(select ? 1 : 0);
   }

   public static final Creator<TemplateItem> CREATOR = new Creator<TemplateItem>() {
      @Override
      public TemplateItem createFromParcel(Parcel in) {
         TemplateItem item = new TemplateItem(in.readString(), in.readInt(), in.readString());
         item.select = in.readInt() != 0;
         return item;
      }

      @Override
      public TemplateItem[] newArray(int size) {
         return new TemplateItem[size];
      }
   };
}

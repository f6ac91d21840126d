package com.brivivel.android.app.mvp.sponsors;

import com.brivivel.android.app.mvp.BasePresenter;

/**
 * The item (a sponsor, an exhibitor) whose page the guide item menu serves; set by setter or as
 * a property.
 */
public abstract class GuideItemMenuOwner extends BasePresenter<GuideItemMenuPresenter.View> {
   private Object menuOwner;

   public Object getMenuOwner() {
      return menuOwner;
   }

   public void setMenuOwner(Object owner) {
      menuOwner = owner;
   }
}

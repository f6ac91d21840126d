package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/**
 * An item shown as a page of a feature: its page title, its priority by key (for ordering) and the
 * arguments its page's screen is opened with.
 */
public interface PagenableItem {
   String getPageTitle(Context context);

   Map<String, Double> getPriority();

   Bundle getArgs();
}

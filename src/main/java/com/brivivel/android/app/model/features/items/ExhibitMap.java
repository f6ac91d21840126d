/*
 * Describes an exhibit map entry as a mutable item with public fields that implements the paging
 * contract: its title, its priority map and the arguments it passes on. getArgs packs a wrapped
 * copy of the item together with its id and type into a Bundle.
 */
package com.brivivel.android.app.model.features.items;

import android.content.Context;
import android.os.Bundle;

import internal.app.common.features.query.details.args.SharedLineItem;

import com.brivivel.android.app.model.media.Image;
import com.brivivel.android.app.utils.Utils;

import java.util.Map;

public class ExhibitMap implements PagenableItem {
    public String about;
    public String id;
    public Image photo;
    public Map<String, Double> priority;
    public String type;

    /**
     * Prints photo, about, type and id. The priority map is not included.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ExhibitMap{");
        sb.append("photo='").append(photo).append('\'');
        sb.append(", about='").append(about).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", id='").append(id).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Returns about as the page title, so a null about gives a null title.
     */
    @Override
    public String getPageTitle(Context context) {
        return about;
    }

    @Override
    public Map<String, Double> getPriority() {
        return priority;
    }

    /**
     * The Bundle is created with room for three entries, which matches the three strings put in
     * below. The item is wrapped in a SharedLineItem and passed through Utils.nullSafe before
     * being stored as a string.
     */
    @Override
    public Bundle getArgs() {
        Bundle args = new Bundle(3);
        args.putString("BaseQueryFragment.PARAM_ARG", Utils.nullSafe(new SharedLineItem(this)));
        args.putString("BaseQueryFragment.PARAM_ID", id);
        args.putString("BaseQueryFragment.PARAM_TYPE", type);
        return args;
    }
}

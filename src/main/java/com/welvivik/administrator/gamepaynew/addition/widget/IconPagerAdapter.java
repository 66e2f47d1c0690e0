/*
 * A contract for adapters that supply icons by index, as URLs, resource ids, objects or drawables,
 * plus an item count.
 */
package com.welvivik.administrator.gamepaynew.addition.widget;

import android.graphics.drawable.Drawable;

public interface IconPagerAdapter {
    String getIconURL(int index);

    String[] getIconURLS(int index);

    int getIconResId(int index);

    Object getIconObject(int index);

    Drawable[] getIconRes(int index);

    int getCount();
}

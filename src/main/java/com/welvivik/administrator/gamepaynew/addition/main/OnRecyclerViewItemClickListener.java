/*
 * Callback for a click on a list item, giving the clicked view and its position.
 */
package com.welvivik.administrator.gamepaynew.addition.main;

import android.view.View;

public interface  OnRecyclerViewItemClickListener {
    void onItemClick(View view, int pos);
}

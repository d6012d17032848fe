/*
 * Receives row clicks with parent, view, item and position; long-click returns whether it handled
 * the press.
 */
package com.renmeria.main.MusicalLibrary;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T itemData, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T itemData, int position);
}

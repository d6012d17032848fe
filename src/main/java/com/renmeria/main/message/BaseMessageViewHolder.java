/*
 * Abstract RecyclerView row holder for message items: subclasses must implement bind to show one
 * message, and may override bindLongClick, which does nothing here.
 */
package com.renmeria.main.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renmeria.model.MyMessageModel;

public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    public BaseMessageViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(MyMessageModel.ResultBean.MessageModel message);

    public void bindLongClick(int position, View.OnLongClickListener longClickListener) {
    }
}

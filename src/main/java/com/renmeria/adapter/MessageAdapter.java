/*
 * Lists the user's messages in a RecyclerView, using each message's msgType as the view type while
 * creating a system message holder for every type. Binding hands the message to the holder and
 * attaches a long-press handler that asks for confirmation and then calls the delete API. On
 * success, the removal is posted through a Handler, the message is removed from the same list
 * object by matching id, and the list is redrawn through setMessages.
 */
package com.renmeria.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renmeria.R;
import com.renmeria.main.message.BaseMessageViewHolder;
import com.renmeria.main.message.MessageSystemViewHolder;
import com.renmeria.model.MyMessageModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and is replaced only by a non-null list. Deleting removes entries from the list
     * object that was passed in.
     */
    private List<MyMessageModel.ResultBean.MessageModel> messages = new ArrayList<>();
    private Activity activity;

    public MessageAdapter(Activity activity, List<MyMessageModel.ResultBean.MessageModel> items) {
        this.activity = activity;
        if (items != null) {
            this.messages = items;
        }
    }

    public void setMessages(List<MyMessageModel.ResultBean.MessageModel> items) {
        if (items != null) {
            this.messages = items;
        }
        // Redraws even when items is null, keeping the current list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the message's msgType. createMessageViewHolder ignores it, so all rows
        // get the same holder kind.
        return messages.get(position).getMsgType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent,viewType);
    }
    /**
     * Returns a new system message holder whatever the view type.
     */
    public BaseMessageViewHolder createMessageViewHolder(ViewGroup parent,int ViewType){
        return MessageSystemViewHolder.create(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((BaseMessageViewHolder)holder,position);
    }
   public void bindMessage(BaseMessageViewHolder holder, final int buttonIndex){
       holder.bind(messages.get(buttonIndex));
       // The listener reads the position back from the clicked view's R.id.tag_second tag rather
       // than from the buttonIndex parameter.
       holder.bindLongClick(buttonIndex, new View.OnLongClickListener() {
           @Override
           public boolean onLongClick(View v) {
               final int pos = (Integer)v.getTag(R.id.tag_second);
               AlertView alert = new AlertView("删除", "确认删除", "取消", new String[]{"确定"}, null, activity, AlertView.Style.Alert, new OnItemClickListener() {
                   @Override
                   public void onItemClick(Object o, int position) {
                       // Position 0 is the first entry of the others array, the 确定 button, and
                       // only that entry deletes.
                       if (position == 0) {
                           MyMessageModel.ResultBean.MessageModel message = messages.get(pos);
                           if (message != null) {
                               // The id is converted to a string for the request. The success path
                               // finds the message by this id, not by pos.
                               deleteMessage(pos, message.getMsgId() + "");
                           }
                       }
                   }
               });
               alert.show();
               return true;
           }
       });
   }
    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**删除我的消息*/
    private void deleteMessage(final int position,final String messageId) {
        Api.deleteMessages( messageId, "", new ApiResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // The message is looked up by id when the reply arrives, since the list may have
                // changed after the long press. The catch logs any error instead of crashing.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Removes only the first message whose id matches. If none matches,
                            // the list stays the same but is still redrawn.
                            for (int i = 0; i < messages.size(); i++) {
                                MyMessageModel.ResultBean.MessageModel m = messages.get(i);
                                if (m != null && messageId.equals(m.getMsgId() + "")) {
                                    messages.remove(i);
                                    break;
                                }
                            }
                            // Passing the same list back only triggers notifyDataSetChanged.
                            setMessages(messages);
                        } catch (Exception e) {
                            PermissionUtils.logException("删除我的消息 异常 ", e);
                        }
                    }
                });
            }
        });
    }
}

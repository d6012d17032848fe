/*
 * Screen that lists the user's messages in a pull-to-refresh list, with an edit mode for deleting
 * several at once. onCreate binds the views and starts the load through loadMessages, whose
 * callback replaces, clears or appends to messages; setupToolbar then wires up back, edit and
 * delete. Edit mode and the selected ids are static, so MessageSystemViewHolder reads and changes
 * them directly, and onDestroy resets both. Deleting joins the selected ids with commas and calls
 * Api.deleteMessages. On success, it removes the matching messages locally and refreshes the
 * adapter.
 */
package com.renmeria.main.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.renmeria.R;
import com.renmeria.Widget.SafeClickListener;
import com.renmeria.adapter.MessageAdapter;
import com.renmeria.base.BaseToolBarPullToRefreshRecyclerViewActivity;
import com.renmeria.constants.AppConstants;
import com.renmeria.eventbus.event.FollowEvent;
import com.renmeria.model.MyMessageModel;
import com.renmeria.network.Api;
import com.renmeria.network.ApiConstants;
import com.renmeria.network.ApiResponseListener;
import com.renmeria.network.RequestParams;
import com.renmeria.pulltorefreshrecyclerview.PullToRefreshRecyclerView;
import com.renmeria.util.PermissionUtils;
import com.renmeria.util.ResourceHelper;
import com.renmeria.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的消息
 */

public class MyMessageActivity extends BaseToolBarPullToRefreshRecyclerViewActivity {
    @Bind(R.id.left_toolbar_iv)
    ImageView leftToolbarIv;
    @Bind(R.id.left_toolbar_ll)
    LinearLayout leftToolbarLl;
    @Bind(R.id.center_toolbar_tv)
    TextView centerToolbarTv;
    @Bind(R.id.center_toolbar_ll)
    LinearLayout centerToolbarLl;
    @Bind(R.id.deldet_tv)
    TextView deldetTv;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.right_toolbar_ll)
    LinearLayout rightToolbarLl;
    @Bind(R.id.toolbar_main_ll)
    LinearLayout toolbarMainLl;
    @Bind(R.id.pullTorefreshrecyclerView)
    PullToRefreshRecyclerView pullTorefreshrecyclerView;

    /**
     * Created in loadMessages; the null checks below cover use before that has run.
     */
    MessageAdapter adapter;

    /**
     * Static so row holders can read it through isEditMode without a reference to the activity. It
     * outlives the activity, so onDestroy sets it back to false.
     */
    public static boolean editMode = false;
    /**
     * The list the adapter shows. onRefreshData replaces it with the response's list object, so
     * code must read the field each time rather than keep an old reference.
     */
    List<MyMessageModel.ResultBean.MessageModel> messages = new ArrayList<>();
    /**
     * Holds message ids as decimal strings, added and removed by row taps. remove(String) drops
     * only the first equal entry.
     */
    public static List<String> selectedIds = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static state so the next instance of this screen starts outside edit
        // mode with nothing selected.
        editMode = false;
        clearSelected();
    }

    public static void addSelected(String id) {
        selectedIds.add(id);
    }

    public static void removeSelected(String id) {
        selectedIds.remove(id);
    }

    public static void clearSelected() {
        selectedIds.clear();
    }

    public static boolean isEditMode() {
        return editMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymessage_activity);
        // Must follow setContentView so the views exist. loadMessages needs
        // pullTorefreshrecyclerView bound and the request tag set before it calls loadData.
        ButterKnife.bind(this);
        setRequestTag("REQUEST_TAG_MYMESSAGEACTIVITY");
        registerEventBus();
        initRecyclerView();
        loadMessages();
        setupToolbar();
    }

    private void setupToolbar() {
        // 标题
        centerToolbarTv.setText(ResourceHelper.getStringRes(R.string.my_message));
        leftToolbarLl.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        edit.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Entering edit mode shows the delete button and attaches its listener. Leaving it
                // hides the button, clears every message's select flag and empties the selected
                // ids, so the next edit session starts with nothing chosen.
                if (!editMode)
                {
                    editMode = true;
                    // 显示删除按钮
                    deldetTv.setVisibility(View.VISIBLE);
                    edit.setText("完成");
                    deldetTv.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            // With nothing selected, the tap does nothing. Otherwise a confirm
                            // dialog appears, and only its first button, position 0, deletes.
                            if (selectedIds != null && selectedIds.size() != 0)
                            {
                                // 弹警告框
                                AlertView alertView = new AlertView("删除", "确认删除", "取消",
                                        new String[]{"确定"},
                                        null,
                                        getCurrentActivity(),
                                        AlertView.Style.Alert, new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        if (position == 0)
                                        {
                                            deleteSelected();
                                        }
                                    }
                                });
                                alertView.show();
                            }
                        }
                    });
                } else
                {
                    editMode = false;
                    deldetTv.setVisibility(View.INVISIBLE);
                    deldetTv.setOnClickListener(null);
                    edit.setText("编辑");
                    for (int i = 0; i < messages.size(); i++)
                    {
                        messages.get(i).setSelect(false);
                    }
                    clearSelected();
                }
                // 更新Adapter
                if (adapter != null)
                {
                    // Setting the list on the adapter again lets the rows be bound again, showing
                    // or hiding their selection marks for the new mode. Pull-to-refresh stays off
                    // while editing.
                    adapter.setMessages(messages);
                }
                setSwipeEnabled(!editMode);
            }
        });
    }

    public void loadMessages()
    {
        // 获取消息
        adapter = new MessageAdapter(getCurrentActivity(), messages);
        pullTorefreshrecyclerView.setAdapter(adapter);
        RequestParams params = RequestParams.create();
        loadData(ApiConstants.MSG_BOX_URL, params, getRequestTag(), new RefreshCallback() {

            // parseResponse stores the parsed model here, and the refresh and load-more callbacks
            // read it. They rely on parseResponse having run for the same response.
            private MyMessageModel response;

            @Override
            public void parseResponse(JSONObject response) {
                this.response = MyMessageModel.pareseObject(response, MyMessageModel.class);
            }

            @Override
            public void onRefreshData(JSONObject resultJson) {
                // A refresh replaces the field with the response's list object. A load-more
                // appends into the current list, and an empty result clears it in place.
                messages = response.getResult().getData();
                adapter.setMessages(messages);
            }

            @Override
            public void onEmptyData(JSONObject resultJson) {
                messages.clear();
                adapter.setMessages(messages);
            }

            @Override
            public void onLoadMoreData(JSONObject resultJson) {
                messages.addAll(response.getResult().getData());
                adapter.setMessages(messages);
            }

        });
    }



    /**
     * Called through the event bus registered in onCreate. For each follow message whose sender
     * accountId equals the event's account, it copies the event's relation onto the message, so
     * the follow button is drawn in the new state when the rows are bound again.
     */
    public void onEventMainThread(FollowEvent event) {
        for (int i = 0; i < messages.size(); i++)
        {
            if (messages.get(i).getMsgType() == AppConstants.ACTION_FOLLOW)
            {
                if (event.getmAccountId().equals(messages.get(i).getAccountId()))
                {
                    messages.get(i).setRelation(event.getmRelation());
                }
            }
            // 更新Adapter
            if (adapter != null)
            {
                adapter.setMessages(messages);

            }
        }
    }


    private void deleteSelected() {
        // Joins the selected ids with commas: for example, ["12","40"] gives "12,40". With no ids
        // the string stays empty and no request is sent.
        String ids = "";
        for (int i = 0; i < selectedIds.size(); i++)
        {
            if (i != 0)
            {
                ids += ",";
            }
            ids += selectedIds.get(i);
        }
        if (!StringUtils.isEmpty(ids))
        {
            Api.deleteMessages(ids, "", new ApiResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    super.onSuccess(response);
                    /**
                     * 更新列表显示
                     */
                    new Handler().post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // Handler() binds to the looper of the thread that ran onSuccess,
                                // so this list update runs there after onSuccess returns. For each
                                // selected id, it removes every message whose msgId string
                                // matches.
                                for (String id : selectedIds)
                                {
                                    for (int i = 0; i < messages.size(); i++)
                                    {
                                        MyMessageModel.ResultBean.MessageModel message = messages.get(i);
                                        if ((id).equals(message.getMsgId() + ""))
                                        {
                                            MyMessageActivity.this.messages.remove(message);
                                            // Stepping back after a remove keeps the element that
                                            // shifted into index i from being skipped. For
                                            // example, removing index 2 of 5 moves the old index 3
                                            // to 2, and the loop checks 2 again.
                                            i--;
                                        }
                                    }
                                }
                                if (MyMessageActivity.this.adapter != null)
                                {
                                    MyMessageActivity.this.adapter.setMessages(messages);
                                }
                                // The ids are cleared only after the loop, which iterates over
                                // them. Edit mode itself stays on.
                                clearSelected();
                            } catch (Exception e)
                            {
                                // Any exception during the update is logged, and the list is left
                                // as far as the loop got.
                                PermissionUtils.logException("删除我的消息 异常 ", e);
                            }
                        }
                    });
                }
            });
        }
    }
}

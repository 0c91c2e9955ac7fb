package com.jd.jalvadex.message;

import response.ApiResponse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.event.EventMessageListAvatarClick;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.util.NetUtils;
import com.jd.jalvadex.MainActivity;
import com.jd.jalvadex.R;
import com.jd.jalvadex.event.TitledItem;
import com.jd.jalvadex.chat.MyChatActivity;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.config.UrlConfig;
import com.jd.jalvadex.mine.PersonSettingActivity;
import com.jd.jalvadex.utils.DialogUtil;
import com.jd.jalvadex.utils.ParseUtils;
import com.jd.jalvadex.utils.UrlUtils;
import com.jd.jalvadex.utils.LoginState;
import com.jd.web.WebActivity;
import com.jalvadex.customer.CustomerSession;
import com.jalvadex.logistics.LogisticsAllInfo;
import com.jalvadex.message.AllComment;
import com.jalvadex.message.DongdongInMsg;
import com.jalvadex.message.Notice;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import refreshfragment.SwipeRefreshLayout;

import util.TimeUtil;
import util.ViewUtil;

public class MessageListFragment extends EaseConversationListFragment {
    protected FragmentActivity activity;

    RelativeLayout logisticsLayout;
    TextView logisticsTimeView;
    TextView logisticsTxtView;
    TextView logisticsUnreadView;
    private TextView errorMsgView;// 无网络提示
    private TextView titleView;
    private TextView noticeUnreadView;
    private TextView noticeTimeView;
    private TextView noticeView;
    private TextView leaveUnreadView;
    private TextView leaveTimeView;
    private TextView leaveMsgView;
    private TextView customerUnreadView;
    private TextView customerTimeView;
    private TextView customerTxtView;
    private TextView dongdongUnreadView;
    private TextView dongdongTimeView;
    private TextView dongdongTxtView;

    private SwipeRefreshLayout refreshLayout;
    private RelativeLayout noticeLayout;
    private RelativeLayout leaveMsgLayout;
    private RelativeLayout customerLayout;
    private RelativeLayout dongdongLayout;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    private View statusCover;

    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            markMainUnread();
            refreshList();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            refreshList();
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };
    private boolean isFirstResume = true;
    private boolean showTitle = true;

    public static MessageListFragment newInstance(boolean main) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_title", main);
        fragment.setArguments(args);
        return fragment;
    }

    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        if (isFirstResume) {
            isFirstResume = false;
        } else {
            if (LoginState.isLoggedIn()) {
                clearMainUnread();
                connectAndRefresh();
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && LoginState.isLoggedIn()) {
            connectAndRefresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRefreshLayout();
        initTitle();
        loadAllData();
        registerReceiver();
    }

    private void initTitle() {
        titleView = (TextView) getView().findViewById(R.id.message_title);
        if (showTitle) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    private void loadAllData() {
        if (LoginState.isLoggedIn()) {
            loadLeaveMessage();
            loadNotice();
            loadLogistics();
            loadCustomerService();
            loadDongdong();
        }
    }

    public void connectAndRefresh() {
        try {
            loadAllData();
            if (!EMClient.getInstance().isConnected()) {
                LoginState.loginIm(new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    onConnectionConnected();
                                    refreshList();
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    onConnectionDisconnected();
                                }
                            });
                        }
                    }
                });
            } else {
                refreshList();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                connectAndRefresh();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        if (getArguments().containsKey("show_title")) {
            showTitle = getArguments().getBoolean("show_title");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    @Override
    protected void initView() {
        super.initView();
        View errorView = (LinearLayout) View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        errorItemContainer.addView(errorView);
        errorMsgView = (TextView) errorView.findViewById(R.id.tv_connect_errormsg);
    }

    @Override
    protected void setUpView() {
        initHeaderView();

        super.setUpView();
        registerForContextMenu(conversationListView);

        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                if (pos == 0) {
                    // 头布局
                    return false;
                } else {
                    DialogUtil.showConfirmDialog(activity, "确定要删除该会话嘛？", "删除", "取消", new DialogUtil.DialogCallback() {

                        @Override
                        public void confirmClick() {

                            EMConversation tobeDeleteCons = conversationListView.getItem(pos - 1);
                            if (tobeDeleteCons.getType() == EMConversation.EMConversationType.GroupChat) {
                                EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.conversationId());
                            }
                            try {
                                EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.conversationId(), true);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }

                            conversationList.clear();
                            conversationList.addAll(loadConversationList());
                            conversationListView.refresh();
                        }

                        @Override
                        public void cancelClick() {

                        }
                    });
                    return true;
                }
            }
        });

        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                if (pos == 0) {
                    //头布局
                } else {
                    EMConversation conversation = conversationListView.getItem(pos - 1);
                    final String chatId = conversation.conversationId();
                    if (chatId.equals(EMClient.getInstance().getCurrentUser())) {
                        Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                    } else if (conversation.isGroup() && (conversation.getType() == EMConversation.EMConversationType.GroupChat
                            || conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                            && !TextUtils.isEmpty(chatId)) {
                        try {
                            if (EMClient.getInstance().isConnected()) {
                                MyChatActivity.start(getActivity(), chatId);
                            } else {
                                LoginState.loginIm(new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                        FragmentActivity current = getActivity();
                                        if (current != null) {
                                            MyChatActivity.start(current, chatId);
                                        }
                                    }

                                    @Override
                                    public void onError(int i, String s) {

                                    }

                                    @Override
                                    public void onProgress(int i, String s) {

                                    }
                                });
                            }
                        } catch (Exception e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
        if (NetUtils.hasNetwork(getActivity())) {
            errorMsgView.setText(R.string.can_not_connect_chat_server_connection);
        } else {
            errorMsgView.setText(R.string.the_current_network);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TitledItem event) {
        if (event == null || TextUtils.isEmpty(event.title)) {
            return;
        }

        switch (event.title) {
            case "13":
                // 包裹消息
                loadLogistics();
                break;
            case "14":
                // 客服消息
                loadCustomerService();
                break;
            case "7":
            case "9":
                // 留言
                loadLeaveMessage();
                break;
            case "8":
                loadDongdong();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageListAvatarClick click) {
        if (click == null || TextUtils.isEmpty(click.otherUin)) {
            return;
        }

        long buyerId = ParseUtils.parseLong(click.otherUin);
        if (buyerId != 0L) {
            PersonSettingActivity.start(activity, buyerId);
        }
    }

    private void loadNotice() {
        DataRepository.getInstance().listMessages(activity, false, 1, 2, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object result, String content) {
                onResult(success, (Notice) result, content);
            }

            public void onResult(boolean success, final Notice notice, String content) {
                refreshLayout.setRefreshing(false);
                if (success && notice != null && notice.success) {
                    bindNotice(notice);
                }
            }
        });
    }

    private void loadLogistics() {
        DataRepository.getInstance().getMsgCountAndLastMsg(activity, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object result, String content) {
                onResult(success, (ApiResponse<LogisticsAllInfo>) result, content);
            }

            public void onResult(boolean success, ApiResponse<LogisticsAllInfo> result, String content) {
                refreshLayout.setRefreshing(false);
                if (success && result.code == 0 && result.data != null) {
                    if (result.data.lastMessage == null) {
                        logisticsLayout.setVisibility(View.GONE);
                    } else {
                        if (result.data.count != null && result.data.count > 0) {
                            markMainUnread();
                        }
                        logisticsLayout.setVisibility(View.VISIBLE);
                        bindLogistics(result.data);
                    }
                } else {
                    logisticsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadLeaveMessage() {
        DataRepository.getInstance().getLeaveMsgCount(activity, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object result, String content) {
                onResult(success, (ApiResponse<AllComment>) result, content);
            }

            public void onResult(boolean success, final ApiResponse<AllComment> response, String content) {
                refreshLayout.setRefreshing(false);
                if (success && response != null && response.data != null) {
                    bindLeaveMessage(response.data);
                }
            }
        });
    }

    private void loadCustomerService() {
        DataRepository.getInstance().getLastChatMsg(activity, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object result, String content) {
                onResult(success, (ApiResponse<CustomerSession>) result, content);
            }

            public void onResult(boolean success, ApiResponse<CustomerSession> response, String content) {
                if (success && response != null && response.code == 0
                        && response.data != null && !TextUtils.isEmpty(response.data.lastMsgContent)) {
                    customerLayout.setVisibility(View.VISIBLE);
                    bindCustomerService(response.data);
                } else {
                    customerLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadDongdong() {
        DataRepository.getInstance().getLastDongdongMsg(activity, false, new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object result, String content) {
                onResult(success, (ApiResponse<DongdongInMsg>) result, content);
            }

            public void onResult(boolean success, ApiResponse<DongdongInMsg> response, String content) {
                if (success && response != null && response.code == 0 && response.data != null) {
                    dongdongLayout.setVisibility(View.VISIBLE);
                    bindDongdong(response.data);
                } else {
                    dongdongLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void bindLeaveMessage(AllComment data) {
        if (data != null) {
            if (data.lastComment == null || data.lastComment.commentId == null || data.lastComment.commentId == 0) {
                leaveUnreadView.setVisibility(View.INVISIBLE);
                leaveMsgView.setText("暂无留言");
            } else {
                if (data.total > 0) {
                    markMainUnread();
                }
                leaveUnreadView.setVisibility(data.total != 0 ? View.VISIBLE : View.INVISIBLE);
                if (data.lastComment != null) {
                    leaveMsgView.setText(data.lastComment.context == null ? "" : data.lastComment.context);
                    leaveTimeView.setText(TimeUtil.formatRelativeTime(data.lastComment.createTime == null ? 0 : data.lastComment.createTime));
                }
            }
            leaveMsgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent leaveMessageIntent = new Intent(activity, LeaveMessageListActivity.class);
                    startActivity(leaveMessageIntent);
                }
            });
        }

    }

    private void bindNotice(Notice notice) {
        if (notice != null) {
            if (!notice.success || notice.msgLists == null || notice.msgLists.size() == 0) {
                noticeUnreadView.setVisibility(View.INVISIBLE);
                noticeView.setText("暂无通知");
            } else {

                if (notice.unReadCounts != null && notice.unReadCounts > 0) {
                    markMainUnread();
                }
                noticeUnreadView.setVisibility(notice.unReadCounts != null && notice.unReadCounts > 0 ? View.VISIBLE : View.INVISIBLE);

                if (notice.msgLists != null && notice.msgLists.size() > 0) {
                    Notice.NoticeMessage item = notice.msgLists.get(0);
                    noticeTimeView.setText(TimeUtil.formatRelativeTime(item.sendTime));
                    noticeView.setText(item.title);
                }
            }

            noticeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NoticeMessageListActivity.start(activity);
                }
            });
        }

    }


    private void bindCustomerService(CustomerSession session) {
        if (session != null) {
            if (session.unreadMsgCount != null && session.unreadMsgCount > 0) {
                customerUnreadView.setVisibility(View.VISIBLE);
                markMainUnread();
            } else {
                customerUnreadView.setVisibility(View.INVISIBLE);
            }
            customerTxtView.setText(session.lastMsgContent);
            customerTimeView.setText(session.lastMsgDate == null ? "" : session.lastMsgDate);
            customerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ViewUtil.isFastClick()) {
                        WebActivity.startWithTitle(activity, UrlUtils.normalizeUrl(UrlConfig.jalvadexMobileHost + "message.html"), "", false);
                    }
                }
            });
        }
    }

    private void bindDongdong(DongdongInMsg msg) {
        if (msg != null) {
            if (msg.showEntrance == null || msg.showEntrance == 0) {
                dongdongLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(msg.lastMsgContent) && TextUtils.isEmpty(msg.lastMsgTime)) {
                    dongdongUnreadView.setVisibility(View.INVISIBLE);
                    dongdongTxtView.setText("暂无通知");
                } else {
                    if (msg.hasUnreadMsg != null && msg.hasUnreadMsg == 1) {
                        dongdongUnreadView.setVisibility(View.VISIBLE);
                    } else {
                        dongdongUnreadView.setVisibility(View.INVISIBLE);
                    }
                    dongdongTimeView.setText(TimeUtil.formatRelativeTime(msg.lastMsgTimestamp == null ? 0 : msg.lastMsgTimestamp));
                    dongdongTxtView.setText(msg.lastMsgContent);
                }
            }
            dongdongLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DongdongConversationListActivity.start(activity);
                }
            });

        }
    }

    private void bindLogistics(LogisticsAllInfo data) {
        if (data != null) {
            if (data.lastMessage == null) {
                logisticsUnreadView.setVisibility(View.INVISIBLE);
                logisticsTxtView.setText("暂无通知");
            } else {
                logisticsUnreadView.setVisibility(data.count != null && data.count > 0 ? View.VISIBLE : View.INVISIBLE);
                logisticsTimeView.setText(TimeUtil.formatRelativeTime(data.lastMessage.createTime == null ? 0 : data.lastMessage.createTime));
                logisticsTxtView.setText(data.lastMessage.content == null ? "" : data.lastMessage.content);
            }

            logisticsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogisticsListActivity.start(activity);
                }
            });

        }
    }

    private void initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View headerView = inflater.inflate(R.layout.message_list_header_view, conversationListView, false);
        noticeLayout = (RelativeLayout) headerView.findViewById(R.id.notice_msg_layout);
        noticeUnreadView = (TextView) headerView.findViewById(R.id.notice_unread_msg_number);
        noticeTimeView = (TextView) headerView.findViewById(R.id.notice_message_time);
        noticeView = (TextView) headerView.findViewById(R.id.notice_message);
        statusCover = headerView.findViewById(R.id.status_cover);

        leaveMsgLayout = (RelativeLayout) headerView.findViewById(R.id.leave_msg_layout);
        leaveUnreadView = (TextView) headerView.findViewById(R.id.message_unread_msg_number);
        leaveTimeView = (TextView) headerView.findViewById(R.id.message_time);
        leaveMsgView = (TextView) headerView.findViewById(R.id.message);

        logisticsLayout = (RelativeLayout) headerView.findViewById(R.id.logistics_msg_layout);
        logisticsUnreadView = (TextView) headerView.findViewById(R.id.logistics_unread_msg_number);
        logisticsTimeView = (TextView) headerView.findViewById(R.id.logistics_time);
        logisticsTxtView = (TextView) headerView.findViewById(R.id.logistics_txt);

        customerLayout = (RelativeLayout) headerView.findViewById(R.id.customer_msg_layout);
        customerUnreadView = (TextView) headerView.findViewById(R.id.customer_unread_msg_number);
        customerTimeView = (TextView) headerView.findViewById(R.id.customer_time);
        customerTxtView = (TextView) headerView.findViewById(R.id.customer_txt);

        dongdongLayout = (RelativeLayout) headerView.findViewById(R.id.dongdong_msg_layout);
        dongdongUnreadView = (TextView) headerView.findViewById(R.id.dongdong_unread_msg_number);
        dongdongTimeView = (TextView) headerView.findViewById(R.id.dongdong_time);
        dongdongTxtView = (TextView) headerView.findViewById(R.id.dongdong_txt);
        if (conversationListView != null) {
            conversationListView.addHeaderView(headerView);
        }
    }

    private void markMainUnread() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).enableTabThree();
        }
    }

    private void clearMainUnread() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).disableTabThree();
        }
    }


    private void refreshList() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void unregisterReceiver() {
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    private void registerReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_group_changed");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MessageListFragment.this.refresh();
            }
        };
        broadcastManager.registerReceiver(receiver, intentFilter);
    }


}

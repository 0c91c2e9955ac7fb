/*
 * Both ways in end in showChat with chatType 2; only the item path also passes the item card under
 * "data". A failed or incomplete answer on the item path shows a toast and closes the screen.
 */
package com.jd.jalvadex.chat;

import response.ApiResponse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jd.jalvadex.R;
import com.jd.jalvadex.account.DataRepository;
import com.jd.jalvadex.account.RequestCallback;
import com.jd.jalvadex.base.NoActionBarActivity;
import com.jd.jalvadex.model.SkuMessage;

import util.ToastUtil;

/**
 * Hosts MyChatFragment. Opened for an item (extras ItemId and uin: the chat group and the item card
 * come from item/v1/itemIm) or for a chat group already in the conversation list (extra userId).
 */
public class MyChatActivity extends NoActionBarActivity {

    public static void start(Activity activity, long itemId, long otherUin) {
        Intent starter = new Intent(activity, MyChatActivity.class);
        starter.putExtra("ItemId", itemId);
        starter.putExtra("uin", otherUin);
        activity.startActivity(starter);
    }

    public static void start(Activity activity, String groupId) {
        Intent starter = new Intent(activity, MyChatActivity.class);
        starter.putExtra("userId", groupId);
        activity.startActivity(starter);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_my_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, any chat fragment already shown is restored by the fragment manager, so
        // no new request or second fragment is made.
        if (savedInstanceState != null) {
            return;
        }
        // A group id takes priority; when it is present, the ItemId and uin extras are ignored.
        String groupId = getIntent().getStringExtra("userId");
        if (groupId != null) {
            Bundle args = new Bundle();
            args.putString("userId", groupId);
            args.putInt("chatType", 2);
            showChat(args);
            return;
        }
        // Missing extras read as 0 and are sent as the text "0".
        long itemId = getIntent().getLongExtra("ItemId", 0);
        long uin = getIntent().getLongExtra("uin", 0);
        DataRepository.getInstance().getItemIm(this, true, itemId + "", uin + "", new RequestCallback() {
            @Override
            public void requestCallBack(boolean success, Object data, String errorMessage) {
                handleResponse(success, (ApiResponse<SkuMessage>) data, errorMessage);
            }

            public void handleResponse(boolean success, ApiResponse<SkuMessage> data, String errorMessage) {
                // The answer can arrive after the user has left; a finishing screen gets no
                // fragment.
                if (isFinishing()) {
                    return;
                }
                // Every level down to imGroup must be present to open the chat; anything missing
                // counts as failure.
                if (success && data != null && data.data != null && data.data.imGroup != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("data", data.data);
                    args.putString("userId", data.data.imGroup.groupId);
                    args.putInt("chatType", 2);
                    showChat(args);
                } else {
                    ToastUtil.showToast(MyChatActivity.this, "暂无无法操作");
                    finish();
                }
            }
        });
    }

    private void showChat(Bundle args) {
        MyChatFragment fragment = new MyChatFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the commit go through when the answer arrives after the
        // state was saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }
}

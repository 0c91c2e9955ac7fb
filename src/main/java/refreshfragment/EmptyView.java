/*
 * A vertical, centered view inflated from view_empty; setState switches its image, text and button
 * between an empty look and a failure look. setDefaultEmptyId and setEmptyMsg change the empty
 * look, and both are read on each setState call. Every setState makes the view visible, so callers
 * hide it themselves.
 */
package refreshfragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.jalvadex.R;

/**
 * 空页面与出错页面：code 20000 表示没有数据，其他（如 -2 无网络）表示加载失败并给出重试按钮。
 */
public class EmptyView extends LinearLayout {

    /** 服务端“没有数据”的返回码 */
    public static final int CODE_EMPTY = 20000;

    private ImageView emptyImage;
    private TextView emptyText;
    private Button emptyButton;
    private int defaultEmptyId = R.mipmap.enpty_view_message;
    private String emptyMsg;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflated with this as the root, so the layout's views become children of this
        // LinearLayout and the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_empty, this);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        emptyText = (TextView) findViewById(R.id.empty_text);
        emptyButton = (Button) findViewById(R.id.empty_button);
    }

    /**
     * Empty state for code 20000: the empty image and message, no button. Any other code is a
     * failure: the error image, the message (or a default one) and a retry button when a listener
     * is given.
     */
    public void setState(int code, String msg, View.OnClickListener retry) {
        setVisibility(VISIBLE);
        if (code == CODE_EMPTY) {
            emptyImage.setImageResource(defaultEmptyId);
            // Text order: a message from setEmptyMsg, then msg, then the list_empty string; with
            // emptyMsg unset and msg empty, the default string shows.
            emptyText.setText(!TextUtils.isEmpty(emptyMsg) ? emptyMsg
                    : !TextUtils.isEmpty(msg) ? msg : getContext().getString(R.string.list_empty));
            emptyButton.setVisibility(GONE);
        } else {
            emptyImage.setImageResource(R.drawable.list_load_error);
            emptyText.setText(!TextUtils.isEmpty(msg) ? msg : getContext().getString(R.string.list_load_error));
            emptyButton.setText(R.string.list_retry);
            // The listener is set even when it is null; the button is hidden then, so a failure
            // without retry shows no old action.
            emptyButton.setOnClickListener(retry);
            emptyButton.setVisibility(retry != null ? VISIBLE : GONE);
        }
        emptyText.setVisibility(VISIBLE);
    }

    public void setDefaultEmptyId(int resId) {
        defaultEmptyId = resId;
    }

    public void setEmptyMsg(String msg) {
        emptyMsg = msg;
    }

    public Button getEmptyButton() {
        return emptyButton;
    }

    public ImageView getEmptyImage() {
        return emptyImage;
    }

    public TextView getEmptyText() {
        return emptyText;
    }
}

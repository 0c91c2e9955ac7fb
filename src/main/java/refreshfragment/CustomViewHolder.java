package refreshfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行的基类：adapter 调用 bind 填充数据并记在 data 中，点击整行回调 onClick，长按回调 onLongClick。
 */
public class CustomViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** 最近一次绑定的数据 */
    protected T data;

    public CustomViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return CustomViewHolder.this.onLongClick(v);
            }
        });
    }

    public void bind(T data) {
        this.data = data;
    }

    public void bind(int position, T data) {
        bind(data);
    }

    @Override
    public void onClick(View v) {
    }

    public boolean onLongClick(View v) {
        return false;
    }
}

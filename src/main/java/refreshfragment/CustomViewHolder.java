package refreshfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行的基类：adapter 调用 bind 填充数据（记在 data 里），点击整行回调 onItemViewClick，长按回调 onLongClick。
 */
public class CustomViewHolder<T> extends RecyclerView.ViewHolder {

    public T data;

    public CustomViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(v);
            }
        });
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

    public void onItemViewClick(View v) {
    }

    public boolean onLongClick(View v) {
        return false;
    }
}

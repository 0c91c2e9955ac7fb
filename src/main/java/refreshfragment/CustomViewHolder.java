package refreshfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行的基类：adapter 调用 bind 填充数据，点击整行回调 onItemViewClick。
 */
public class CustomViewHolder<T> extends RecyclerView.ViewHolder {

    public CustomViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemViewClick(v);
            }
        });
    }

    public void bind(T data) {
    }

    public void bind(int position, T data) {
        bind(data);
    }

    public void onItemViewClick(View v) {
    }
}

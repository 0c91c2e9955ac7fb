/*
 * Both listeners are set on the whole row in the constructor, so a subclass only overrides onClick
 * or onLongClick; by default a tap does nothing.
 */
package refreshfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行的基类：adapter 调用 bind 填充数据并记在 data 中，点击、长按整行回调 onClick、onLongClick。
 */
public class CustomViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    /** 最近一次绑定的数据 */
    protected T data;

    public CustomViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void bind(T data) {
        this.data = data;
    }

    /**
     * The position is ignored and only the data is stored; subclasses that need the position
     * override this overload.
     */
    public void bind(int position, T data) {
        bind(data);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Rows that do nothing on a long press leave it unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}

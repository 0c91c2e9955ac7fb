/*
 * Inflates the layout id from getContentView and binds ButterKnife fields to it, then unbinds when
 * the view is destroyed. onAttach stores the context and host activity for subclasses. A content
 * view id of 0 skips both inflation and binding.
 */
package refreshfragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 页面片段的基类：布局由 getContentView 给出并绑定控件；requestTag 标记本页发出的请求。
 */
public abstract class CommonFragment extends Fragment {

    protected Context context;
    protected Activity activity;
    protected Activity mContext;
    /**
     * getClass() is the runtime class, so each subclass tags its requests with its own simple
     * name.
     */
    protected String requestTag = getClass().getSimpleName();
    private Unbinder unbinder;

    public abstract int getContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentView() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View view = inflater.inflate(getContentView(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the layout id was 0, since nothing was bound; it is cleared so a later
        // onDestroyView does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

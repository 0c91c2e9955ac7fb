/*
 * Butter Knife view binding for AdviceFragment. The constructor looks up each required view in the
 * source root and assigns it to the matching fragment field. It also wires the help text's clicks
 * to onViewClicked through a debouncing listener. unbind clears every field and that listener, and
 * a second call throws.
 */
package com.jd.jalvadex.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.jalvadex.R;
import com.jd.jalvadex.mine.view.MyLinearLayout;

public class AdviceFragment_ViewBinding implements Unbinder {

    private AdviceFragment target;

    /**
     * Kept so that unbind can detach the help text's click listener.
     */
    private View helpView;

    @UiThread
    public AdviceFragment_ViewBinding(final AdviceFragment target, View source) {
        this.target = target;

        target.rlProblemType = Utils.findRequiredViewAsType(source, R.id.rl_problem_type, "field 'rlProblemType'", RelativeLayout.class);
        target.etAdvice = Utils.findRequiredViewAsType(source, R.id.et_advice, "field 'etAdvice'", EditText.class);
        target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);

        // Throws if the view is missing from the layout. The description string names both the
        // field and the method for that error.
        View view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
        target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);

        this.helpView = view;

        // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double
        // tap opens the help page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.text1, "field 'type'", TextView.class);
        target.typeAddText = Utils.findRequiredViewAsType(source, R.id.text4, "field 'typeAddText'", TextView.class);
        target.picList = Utils.findRequiredViewAsType(source, R.id.picListRec, "field 'picList'", RecyclerView.class);
        target.myll = Utils.findRequiredViewAsType(source, R.id.myll, "field 'myll'", MyLinearLayout.class);
        target.srollView = Utils.findRequiredViewAsType(source, R.id.srollView, "field 'srollView'", ScrollView.class);
        target.photoText = Utils.findRequiredViewAsType(source, R.id.photo_text, "field 'photoText'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: null means unbind has already run.
        AdviceFragment t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        t.rlProblemType = null;
        t.etAdvice = null;
        t.textNum = null;
        t.editPhone = null;
        t.tvHelp = null;
        t.submit = null;
        t.type = null;
        t.typeAddText = null;
        t.picList = null;
        t.myll = null;
        t.srollView = null;
        t.photoText = null;

        // Removing the listener stops later clicks from calling into the fragment after unbind.
        helpView.setOnClickListener(null);
        helpView = null;
    }
}

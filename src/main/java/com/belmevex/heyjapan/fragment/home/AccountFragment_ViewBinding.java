/*
 * Wires an AccountFragment to its inflated layout through ButterKnife. The constructor looks up
 * the frame layout and progress bar by id, throwing if either is missing or of the wrong type, and
 * copies a string resource into the fragment. unbind drops the view references and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.heyjapan.R;

public class AccountFragment_ViewBinding implements Unbinder {
    private AccountFragment target;
    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;
        target.fragmentAccount = Utils.findRequiredViewAsType(source, R.id.fragment_account, "field 'fragmentAccount'", FrameLayout.class);
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
        Context context = source.getContext();
        target.id_bang_chu_cai = context.getResources().getString(R.string.id_bang_chu_cai);
    }
    @Override
    public void unbind() {
        AccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fragmentAccount = null;
        target.pbLoading = null;
    }
}

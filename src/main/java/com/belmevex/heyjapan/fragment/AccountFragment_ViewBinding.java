/*
 * Copies the id_bang_chu_cai string resource into the AccountFragment field of the same name. No
 * views or listeners are bound.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.belmevex.heyjapan.R;

public class AccountFragment_ViewBinding implements Unbinder {

    /**
     * @deprecated This constructor takes binding providers, use the one that takes actual values
     */
    @Deprecated
    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        // Uses only the view's context, so both constructors give the same result.
        this(target, source.getContext());
    }

    public AccountFragment_ViewBinding(AccountFragment target, Context context) {
        Resources res = context.getResources();
        target.id_bang_chu_cai = res.getString(R.string.id_bang_chu_cai);
    }

    /**
     * Nothing to release, since only a string was bound.
     */
    @Override
    public void unbind() {}
}

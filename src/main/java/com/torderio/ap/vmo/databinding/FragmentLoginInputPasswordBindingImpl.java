/*
 * Finds the login page's eleven views with one walk of the tree and hands them, cast to their
 * widget types, to the superclass fields. The root LinearLayout is kept privately. The binding has
 * no variables, so its dirty state is a single bit. Construction sets that bit and requests a
 * rebind, and executeBindings clears it without touching a view.
 */
package com.torderio.ap.vmo.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentLoginInputPasswordBindingImpl extends FragmentLoginInputPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 11 follow the order of the puts; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.inputLayout_account, 1);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.edt_login_account, 2);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_verify_code_count_down, 3);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.line_account, 4);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.inputLayout_password, 5);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.edt_password, 6);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.img_eyes, 7);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.line_password, 8);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_forget_password, 9);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.login, 10);
        sViewsWithIds.put(com.torderio.ap.vmo.R.id.tv_register, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLoginInputPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 is the root plus eleven ids and must stay one above the highest slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLoginInputPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to fields as follows: edtLoginAccount from 2, edtPassword from 6 and
        // imgEyes from 7, with the layouts from 1 and 5. The lines come from 4 and 8, login from
        // 10, tvForgetPassword from 9, tvRegister from 11 and tvVerifyCodeCountDown from 3.
        super(bindingComponent, root, 0
            , (android.support.design.widget.TextInputEditText) bindings[2]
            , (android.support.design.widget.TextInputEditText) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.support.design.widget.TextInputLayout) bindings[1]
            , (android.support.design.widget.TextInputLayout) bindings[5]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        // A root that is not a LinearLayout makes this cast throw.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that the lookup put on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the one dirty bit and schedules a rebind after all the fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id returns true, but no value is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flags under the lock; no view is updated afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

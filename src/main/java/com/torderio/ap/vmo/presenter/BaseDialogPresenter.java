/*
 * Gives presenters a loading dialog and a toast helper, both built from the context passed to the
 * constructor, plus a one-button notice dialog; subclasses dismiss loadingDialog themselves and
 * call showMessageDialog to report outcomes.
 */
package com.torderio.ap.vmo.presenter;

import android.content.Context;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.dialog.ProgressLoadingDialog;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.ToastPresenter;

/**
 * 带有对话框展示的逻辑处理类
 */
public class BaseDialogPresenter {

    protected Context context;

    protected ProgressLoadingDialog loadingDialog;

    protected ToastPresenter toastPresenter;

    public BaseDialogPresenter(Context context) {
        this.context = context;
        loadingDialog = new ProgressLoadingDialog(context);
        loadingDialog.setMessage(context.getResources().getString(R.string.dialog_loading));
        toastPresenter = new ToastPresenter(context);
    }

    /**
     * Shows content with a single acknowledge button, since the second label is null; both
     * callbacks do nothing, so the dialog only informs.
     */
    protected void showMessageDialog(String content) {
        DialogUtils.showChooseDialog(context, content, context.getString(R.string.know), null,
                true, new DialogUtils.ClickDialogCallBack() {
                    @Override
                    public void clickCancel() {
                    }

                    @Override
                    public void clickSure() {
                    }
                });
    }
}

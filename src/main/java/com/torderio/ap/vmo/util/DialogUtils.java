/*
 * Builds modal dialogs from app layouts: a confirm dialog that shows a web page, choose dialogs
 * with text and one or two buttons, and a download progress dialog driven by Handler messages.
 * Each button tap dismisses its dialog and reports through ClickDialogCallBack. A caller that
 * passes a ClickDialogWithDismiss also hears about every dismissal, including back press or an
 * outside tap when the dialog is cancelable. A static isDialogShowing flag stops the resource-ID
 * choose dialog from opening a second copy until the current one is dismissed.
 */
package com.torderio.ap.vmo.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.ui.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
public class DialogUtils {

    /**
     * Set only by the resource-ID showChooseDialog and cleared in its dismiss listener; the other
     * dialogs neither check nor change it.
     */
    private static boolean isDialogShowing;

    /**
     * 显示协议提示框
     */
    public static void showAgreementDialog(Context context, String url, String title,
                                           String sureText, String cancelText,
                                           final ClickDialogCallBack clickDialog) {
        // A null context returns quietly, with no dialog and no callback.
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        // Back press and outside taps cannot close it, so only the buttons end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        WebView tvContent = view.findViewById(R.id.tv_content);

        TextView txtTitle = view.findViewById(R.id.txt_title);

        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnSure = view.findViewById(R.id.btn_sure);

        // A blank title or cancel text hides that view instead of showing it empty.
        if (StringUtils.isBlank(title)) {
            txtTitle.setVisibility(View.GONE);
        } else {
            txtTitle.setText(title);
        }

        if (StringUtils.isBlank(cancelText)) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancelText);
        }

        tvContent.loadUrl(url);
        NBSWebViewClient nbsWebViewClient = new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link followed from the page opens WebViewActivity with the URL under
                // WEBVIEW_URL; returning true stops the dialog's WebView from loading it itself.
                String url = request.getUrl().toString();
                Intent intent = new Intent(context, WebViewActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putString("WEBVIEW_URL", url);
                intent.putExtras(bundle);
                context.startActivity(intent);
                return true;
            }

        };
        if (tvContent instanceof WebView) {
            NBSWebLoadInstrument.setWebViewClient((WebView) tvContent, nbsWebViewClient);
        } else {
            tvContent.setWebViewClient(nbsWebViewClient);
        }

        btnSure.setText(sureText);
        // Cancel dismisses first and then calls clickCancel.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                dialog.dismiss();
                if (clickDialog != null) {
                    clickDialog.clickCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Sure calls clickSure before dismissing, so the callback runs while the dialog is still
        // showing.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if (clickDialog != null) {
                    clickDialog.clickSure();
                }
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Runs after either button and after any other dismissal; only ClickDialogWithDismiss
        // callers receive dialogDismiss.
        dialog.setOnDismissListener(dialog1 -> {
            if (clickDialog instanceof ClickDialogWithDismiss) {
                ((ClickDialogWithDismiss) clickDialog).dialogDismiss();
            }
        });
    }

    /**
     * Overload that makes the dialog cancelable by back press and outside tap.
     */
    public static void showChooseDialog(Context context, int contentId, int sureId, int cancelId, final ClickDialogCallBack clickDialog) {
        showChooseDialog(context, contentId, sureId, cancelId, true, clickDialog);
    }

    public static void showChooseDialog(Context context, int contentId, int sureId, int cancelId, boolean flag, final ClickDialogCallBack clickDialog) {
        if (context == null) {
            return;
        }
        // While a dialog from this overload is open, further calls return silently, and the
        // refused request gets no callback.
        if (isDialogShowing) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        // When flag is false, the buttons are the only way to close the dialog.
        dialog.setCancelable(flag);
        dialog.setCanceledOnTouchOutside(flag);
        dialog.show();
        // Set right after show and cleared only in the dismiss listener below.
        isDialogShowing = true;

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnSure = (TextView) view.findViewById(R.id.btn_sure);

        // contentId must name an existing string resource, because Resources.getString throws for
        // an unknown ID.
        String content = context.getResources().getString(contentId);
        if (!StringUtils.isBlank(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);

        }

        btnSure.setText(context.getResources().getString(sureId));
        // A cancelId of 0 means no cancel button; sureId has no such option.
        if (0 == cancelId) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setText(context.getResources().getString(cancelId));
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                dialog.dismiss();
                if (clickDialog != null) {
                    clickDialog.clickCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if (clickDialog != null) {
                    clickDialog.clickSure();
                }
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dialog.setOnDismissListener(dialog1 -> {
            // Clearing the flag here rather than in the button handlers also covers back press and
            // outside taps.
            isDialogShowing = false;
            if (clickDialog instanceof ClickDialogWithDismiss) {
                ((ClickDialogWithDismiss) clickDialog).dialogDismiss();
            }
        });
    }

    /**
     * This string-based overload does not check isDialogShowing, so several can be open at once.
     */
    public static void showChooseDialog(Context context, String content, String sureText, String cancelText, boolean flag, final ClickDialogCallBack clickDialog) {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(flag);
        dialog.setCanceledOnTouchOutside(flag);
        dialog.show();

        TextView tvContent = view.findViewById(R.id.tv_content);

        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnSure = view.findViewById(R.id.btn_sure);

        if (!StringUtils.isBlank(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        btnSure.setText(sureText);
        // Blank cancel text hides the cancel button, just as cancelId 0 does in the resource
        // overload.
        if (!StringUtils.isBlank(cancelText)) {
            btnCancel.setText(cancelText);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                dialog.dismiss();
                if (clickDialog != null) {
                    clickDialog.clickCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                if (clickDialog != null) {
                    clickDialog.clickSure();
                }
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        dialog.setOnDismissListener(dialog1 -> {
            if (clickDialog instanceof ClickDialogWithDismiss) {
                ((ClickDialogWithDismiss) clickDialog).dialogDismiss();
            }
        });
    }


    /**
     * 显示照片下载查看dialog
     */
    public static android.os.Handler showLookDownloadDialog(Context context, final int totalSize) {
        // The context is cast to CN_MainActivity, so any other Context throws ClassCastException;
        // a finishing activity gets a Handler with no dialog behind it.
        if (((CN_MainActivity) context).isFinishing()) {
            return new android.os.Handler();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_look, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        try {
            // If show throws, the error is printed and the progress Handler is still returned.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        progressBar.setMax(totalSize);

        // Progress starts at 1 of totalSize, shown as 1/5 for five items.
        progressBar.setProgress(1);
        final TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        tv_count.setText(1 + "/" + totalSize);
        // The returned Handler is bound to the caller's Looper; send what 1 with an Integer in obj
        // to set progress, or what 2 to close early.
        return new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // obj must be an Integer; any other type throws ClassCastException.
                    int arg = (int) msg.obj;

                    progressBar.setProgress(arg);
                    tv_count.setText(arg + "/" + totalSize);

                    // Reaching exactly totalSize closes the dialog: with totalSize 5, an obj of 5
                    // shows 5/5 and dismisses it.
                    if (totalSize == arg && dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else if (msg.what == 2) {

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        };
    }


    /**
     * Button hooks, called only from taps on sure or cancel, never from back press or outside
     * taps.
     */
    public interface ClickDialogCallBack {
        void clickSure();

        void clickCancel();
    }


    /**
     * Adds a hook for every dismissal, which the dialogs detect with instanceof.
     */
    public interface ClickDialogWithDismiss extends ClickDialogCallBack {
        void dialogDismiss();
    }
}

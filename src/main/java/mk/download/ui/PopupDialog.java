/*
 * A themed dialog plus a Builder that inflates a shared layout, fills in the title, message, up to
 * two buttons and an optional custom view, then sizes the window. The Builder setters only store
 * values and create reads them all at once, so every setter must run before create. Button
 * listeners get the built dialog and DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, like a
 * standard dialog listener. onBackPressed runs the default back handling and then notifies an
 * optional BackPressListener.
 */
package mk.download.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import mk.download.R;

public class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        // Every instance uses the library's popup style, whichever path builds it.
        super(context, R.style.vupdate_PopupDialog);
    }

    @Override
    protected void onCreate(Bundle  savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private BackPressListener listener;
    public interface BackPressListener {
        void onBack();
    }

    @Override
    public void onBackPressed() {
        // The listener is called even when the dialog is not cancelable, where the default
        // handling leaves it open.
        super.onBackPressed();
        if (listener != null) {
            listener.onBack();
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String confirmText;
        private String cancelText;
        private View customView;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private boolean cancelable;
        /**
         * Kept after create, so it points at the message view of the most recently built dialog.
         */
        private TextView contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public PopupDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Final so that the anonymous click listeners below can pass this dialog back to the
            // caller's listener.
            final PopupDialog dialog = new PopupDialog(context);

            View layout = inflater.inflate(R.layout.dialog_common, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            final View lineView = layout.findViewById(R.id.dialog_btn_line);

            // Null or empty text hides the confirm button and also the divider, because the
            // divider only makes sense between two visible buttons.
            if (TextUtils.isEmpty(confirmText)) {
                layout.findViewById(R.id.btn_confirm).setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.btn_confirm)).setText(confirmText);
                // With text but no listener the button shows, but a click does nothing and does
                // not dismiss the dialog.
                if (confirmListener != null) {
                    layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            }

            if (TextUtils.isEmpty(cancelText)) {
                layout.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            } else {
                ((TextView) layout.findViewById(R.id.btn_cancel)).setText(cancelText);
                if (cancelListener != null) {
                    layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }

            // With neither button text set, the confirm button is shown again with the layout's
            // own label and simply dismisses, so the dialog still has a way to close.
            if (TextUtils.isEmpty(confirmText) && TextUtils.isEmpty(cancelText)) {
                layout.findViewById(R.id.btn_confirm).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }


            contentView = layout.findViewById(R.id.txt_content);
            // Only null hides the message; an empty string keeps an empty, visible text view,
            // unlike the isEmpty checks used for the buttons.
            if (message != null) {
                contentView.setText(message);
            } else {
                contentView.setVisibility(View.GONE);
            }

            if (title != null) {
                ((TextView) layout.findViewById(R.id.txt_title)).setText(title);
            } else {
                layout.findViewById(R.id.txt_title).setVisibility(View.GONE);
            }

            // A custom view fills the layout_customer container; without one the container is
            // hidden so it takes no space.
            if (customView != null) {
                LinearLayout rootView = layout.findViewById(R.id.layout_customer);
                rootView.addView(customView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                layout.findViewById(R.id.layout_customer).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);

            // Window sizing runs after the content is set.
            adjustWindow(dialog);

            // cancelable starts as false, so unless it is changed, back presses and outside
            // touches do not close the dialog.
            dialog.setCancelable(cancelable);

            return dialog;
        }

        /**
         * Uses the caller's view as the whole content, skipping the shared layout and every stored
         * builder value; only the window sizing is shared with create.
         */
        public PopupDialog createWithView(View view) {
            final PopupDialog dialog = new PopupDialog(context);
            dialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            dialog.setContentView(view);
            adjustWindow(dialog);

            return dialog;
        }

        public void adjustWindow(final Dialog dialog) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Window window = dialog.getWindow();
            // Each side gets a padding of one ninth of the display width; on a 1080 px wide screen
            // that is 120 px per side, leaving 840 px for the dialog.
            window.getDecorView().setPadding(windowManager.getDefaultDisplay().getWidth() / 9, 0, windowManager.getDefaultDisplay().getWidth() / 9, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width within that padding and height wrapped to the content, so the dialog is
            // horizontally centered by the equal side padding.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }


    }

}

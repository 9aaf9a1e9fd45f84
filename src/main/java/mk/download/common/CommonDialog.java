/*
 * Builds a styled two-button alert dialog from a layout resource and shapes its window to the
 * screen width. The Builder gathers texts and click handlers. create() then inflates the layout,
 * hides whatever was not supplied, wires the handlers so each receives the built dialog, and sizes
 * the window through adjustWindow. createWithView skips the template and uses a caller's view
 * instead. A back press notifies an optional DismissListener after the base handling.
 */
package mk.download.common;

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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import mk.download.R;

public class CommonDialog extends Dialog {
	
	public CommonDialog(Context context) {
		super(context, R.style.vupdate_PopupDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// Runs after the base handler, which only cancels when the dialog is cancelable, so the
		// listener is notified on every back press even if the dialog stays open.
		if(null!=listener){
			listener.onDismiss();
		}
	}
	
	private DismissListener listener;
	public interface DismissListener{
		void onDismiss();
	}
	public static class Builder {
		private Context context;
		private TextView contentView;
		private String message;
		private String title;
		private String positiveText, negativeText;
		/**
		 * Dialog-style listeners; they receive the built dialog and BUTTON_POSITIVE or
		 * BUTTON_NEGATIVE, not the clicked view.
		 */
		private OnClickListener positiveListener, negativeListener;
		private View customView;
		/**
		 * Left false, create() makes the dialog non-cancelable, so back presses and outside taps
		 * don't close it.
		 */
		private boolean cancelable;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(
				String text, OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener= listener;
			return this;
		}

		public Builder setNegativeButton(
				String text, OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener= listener;
			return this;
		}

		public CommonDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CommonDialog dialog = new CommonDialog(context);
			View layout = inflater.inflate(R.layout.dialog_common, null);
			dialog.addContentView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			
			// A divider between the two buttons; it is hidden as soon as either button is missing.
			View btn_line = layout.findViewById(R.id.dialog_btn_line);
			if (!TextUtils.isEmpty(positiveText)) {
				((TextView) layout.findViewById(R.id.btn_confirm)).setText(positiveText);
				// With text but no listener, the button shows but gets no click handler here.
				if (positiveListener != null) {
					layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							NBSActionInstrumentation.onClickEventEnter(v, this);
							// Passes the dialog itself, so the handler decides whether to dismiss
							// it; nothing here dismisses after the click.
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
							NBSActionInstrumentation.onClickEventExit();
						}
					});
				}
			} else {
				layout.findViewById(R.id.btn_confirm).setVisibility(View.GONE);
				btn_line.setVisibility(View.GONE);
			}
			
			
			if (!TextUtils.isEmpty(negativeText)) {
				((TextView) layout.findViewById(R.id.btn_cancel)).setText(negativeText);
				if (negativeListener != null) {
					layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							NBSActionInstrumentation.onClickEventEnter(v, this);
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
							NBSActionInstrumentation.onClickEventExit();
						}
					});
				}
			} else {
				layout.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
				btn_line.setVisibility(View.GONE);
			}
			
			// With neither button text set, the confirm button is shown again with its layout text
			// and simply dismisses, so the dialog still has a way to close.
			if ((TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText))) {
				layout.findViewById(R.id.btn_confirm).setVisibility(View.VISIBLE);  
				layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						dialog.dismiss();
						NBSActionInstrumentation.onClickEventExit();
					}
				});
			}
			
			contentView = (TextView) layout.findViewById(R.id.txt_content);
			// Null hides the message view, but an empty string keeps it visible and blank.
			if(null!=message){
				contentView.setText(message);
			}else{
				contentView.setVisibility(View.GONE);
			}
			
			if (null!=title) {
				((TextView) layout.findViewById(R.id.txt_title)).setText(title);
			} else {
				layout.findViewById(R.id.txt_title).setVisibility(View.GONE);
			}

			if (customView != null) {
				LinearLayout mainlayout = (LinearLayout)layout.findViewById(R.id.layout_customer);
				mainlayout.addView(customView, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			} else {
				layout.findViewById(R.id.layout_customer).setVisibility(View.GONE);
			}
			
			// Reattaches the inflated layout as the sole content after the addContentView call
			// above.
			dialog.setContentView(layout);
			
			adjustWindow(dialog);
			
			dialog.setCancelable(cancelable);
			return dialog;
		}

		public CommonDialog createWithView(View view) {
			final CommonDialog dialog = new CommonDialog(context);
			dialog.addContentView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			dialog.setContentView(view);
			adjustWindow(dialog);
			return dialog;
		}

		/**
		 * Pads the window's decor view by one ninth of the display width on each side, e.g. a
		 * 1080-pixel display gives 120 pixels per side and 840 for the content, then lets the
		 * height follow the content.
		 */
		public void adjustWindow(Dialog dialog){
			// 获取Dialog的window窗口，设置大小
			WindowManager m = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			Window window = dialog.getWindow();
			window.getDecorView().setPadding(m.getDefaultDisplay().getWidth()/9, 0, m.getDefaultDisplay().getWidth()/9, 0);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(wl);
		}
	}

}

/*
 * Downloads an APK from a configured URL with OkHttp, writes it to a file, and can show a progress
 * dialog and open the system package installer. The Builder collects the settings. download checks
 * for Wi-Fi and asks the user to confirm on other networks. prepareDownload validates the URL and
 * picks the save path, then startRequest enqueues the call. Network-thread events are posted as
 * message codes 0 to 3 to a main-looper Handler, which updates the dialog views and forwards each
 * event to the DownloadCallback. The dialog views, apkPath and savePath are shared between that
 * Handler and the dialog's retry and install buttons.
 */
package mk.download.versionupdate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import mk.download.R;
import mk.download.ui.FileUtils;
import mk.download.ui.PopupDialog;
import com.mk.upload.util.StringUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public class VersionDownloadHelper {
	
	private String filePath = "";
	private String url = "";
	private String appName = "";
	private boolean mobileDataAllowed = false;
	private boolean installWhenDone = false;
	private boolean showDialog = false;
	private DownloadCallback callback;
	/**
	 * The builder is reused by every startRequest call, including retries, so anything added to it
	 * persists across requests.
	 */
	private OkHttpClient.Builder clientBuilder = NBSOkHttp3Instrumentation.builderInit();
	private Request.Builder requestBuilder = new Request.Builder();//构建请求,包含请求的链接...
	private Request request;//最终的请求信息实例
	/**
	 * Resolved on each prepareDownload; retries write to the same path again.
	 */
	private String savePath;
	private Activity activity;
	private String packageName;
	private PopupDialog dialog;
	private TextView titleView;
	private TextView retryView;
	private TextView installView;
	private ProgressBar progressBar;
	/**
	 * Set only by a success message; the install button reads it and does nothing while it is
	 * empty.
	 */
	private String apkPath;
	/**
	 * Guards the shared clientBuilder so the progress interceptor is added once; adding it on each
	 * retry would wrap the response body again and report every progress step more than once.
	 */
	private boolean interceptorAdded = false;
	
	/**
	 * The activity must be set on the Builder, because its main looper is read here so that every
	 * dialog and callback update runs on the UI thread.
	 */
	private VersionDownloadHelper(VersionDownloadHelper.Builder builder) {
		this.activity = builder.activity;
		this.filePath = builder.filePath;
		this.url = builder.url;
		this.appName = builder.appName;
		this.mobileDataAllowed = builder.mobileDataAllowed;
		this.installWhenDone = builder.installWhenDone;
		this.showDialog = builder.showDialog;
		this.packageName = builder.packageName;
		Looper looper = activity.getMainLooper();//UI Handler
		handler = new Handler(looper) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes: 0 is start, 1 is progress with a ProgressInfo, 2 is success with the
				// saved path, 3 is failure.
				switch (msg.what) {
					case 0:
						callback.downloadStart();
						if (showDialog) {
							// On a retry the dialog already exists and is showing, so only its
							// title is reset; otherwise a new dialog is built.
							if (dialog == null) {
								showProgressDialog(activity);
							} else {
								if (dialog.isShowing()) {
									titleView.setText(String.format("%s%s",
											appName, activity.getString(R.string.apk_download_loading_tips)));
								} else {
									showProgressDialog(activity);
								}
							}
						}
						break;
					case 1:
						ProgressInfo progressInfo = (ProgressInfo) msg.obj;
						if (showDialog && progressInfo != null) {
							
							if (titleView != null) {
								installView.setVisibility(View.GONE);
								retryView.setVisibility(View.GONE);
								// With appName "Demo" and percent 42, the title becomes "Demo"
								// followed by the loading tip and "(42%)".
								titleView.setText(String.format("%s%s(%d%%)", appName,
										activity.getString(R.string.apk_download_loading_tips),
										progressInfo.getPercent()));
							}
							
							if (progressBar != null) {
								progressBar.setProgress(progressInfo.getPercent());
							}
						}
						if(callback!=null && progressInfo != null){
							callback.downloadProgress(progressInfo.getPercent(),100L);
						}
						break;
					case 2:
						apkPath = (String) msg.obj;
						// With install-on-finish and a dialog, the dialog stays open with the
						// install button shown so the user can launch the installer again;
						// otherwise the dialog is closed.
						if (installWhenDone && showDialog) {
							
							if (titleView != null) {
								installView.setVisibility(View.VISIBLE);
								retryView.setVisibility(View.GONE);
								titleView.setText(String.format("%s%s(100%%)", appName,
										activity.getString(R.string.apk_download_loading_success_tips)));
								progressBar.setProgress(100);
							}
						} else if (showDialog && dialog != null) {
							dialog.dismiss();
						}
						if (installWhenDone) {
							installApk(activity, new File(apkPath));
						}
						callback.downloadSuccess(apkPath);
						break;
					case 3:
						Log.e("VersionDownloadHelper", "下载失败");
						
						// The retry button is offered only in the install-with-dialog mode; in
						// other modes a failure just closes the dialog.
						if (installWhenDone && showDialog) {
							
							if (titleView != null) {
								installView.setVisibility(View.GONE);
								retryView.setVisibility(View.VISIBLE);
								titleView.setText(String.format("%s%s(0%%)", appName,
										activity.getString(R.string.apk_download_loading_fail_tips)));
							}
						} else if (showDialog && dialog != null) {
							dialog.dismiss();
						}
						if(callback!=null){
							callback.downloadFailed();
						}
						break;
				}
			}
		};
	}
	
	private Handler handler;
	
	
	public void download(final DownloadCallback callback) {
		// The request is built once here and reused by retries through startRequest.
		request = requestBuilder.url(url).build();
		if (isWifiConnected(activity)) {
			prepareDownload(callback);
		} else {
			// Not on Wi-Fi, so the user must confirm before the download goes ahead; cancelling
			// reports downloadCancel instead of starting.
			handler.post(new Runnable() {
				@Override
				public void run() {
					PopupDialog.Builder builder = new PopupDialog.Builder(activity);
					builder.setMessage(activity.getString(R.string.apk_wifi_connect_error_tips));
					builder.setPositiveButton(activity.getString(R.string.apk_sure_btn_txt),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									mobileDataAllowed = true;
									prepareDownload(callback);
									dialog.cancel();
								}
							});
					
					builder.setNegativeButton(activity.getString(R.string.apk_cancle_btn_txt),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
									if(callback!=null){
										callback.downloadCancel();
									}
								}
							});
					builder.create().show();
				}
			});
		}
	}
	
	/**
	 * Checks the download url, resolves the save path and starts the request
	 */
	private void prepareDownload(DownloadCallback callback) {
		this.callback = callback;
		//判空
		if (Build.VERSION.SDK_INT >= 8 && (url == null || !Patterns.WEB_URL.matcher(url).matches())) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					PopupDialog.Builder builder = new PopupDialog.Builder(activity);
					builder.setMessage(activity.getString(R.string.apk_url_error_tips));
					
					builder.setPositiveButton(activity.getString(R.string.apk_sure_btn_txt),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									callback.downloadFailed();
									dialog.cancel();
								}
							});
					builder.create().show();
				}
			});
			return;
		}
		
		// An explicit file path wins. Otherwise appName "Demo" gives the download dir plus
		// "Demo.apk", and an empty name uses the current millisecond time as the file name.
		if (!StringUtils.isEmpty(filePath)) {
			savePath = filePath;
		} else {
			if (StringUtils.isEmpty(appName)) {
				savePath = FileUtils.getDownloadDir() + System.currentTimeMillis() + ".apk";
			} else {
				savePath = FileUtils.getDownloadDir() + appName + ".apk";
			}
		}
		startRequest();
	}
	
	/**
	 * Builds the dialog and keeps references to its views in fields, so that later Handler
	 * messages can update them.
	 */
	private void showProgressDialog(final Activity activity) {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View rootView = layoutInflater.inflate(R.layout.layout_download_pop, null);
		PopupDialog.Builder builder = new PopupDialog.Builder(activity);
		titleView = (TextView) rootView.findViewById(R.id.title);
		installView = (TextView) rootView.findViewById(R.id.install);
		retryView = (TextView) rootView.findViewById(R.id.retry);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		titleView.setText(String.format("%s%s", appName, activity.getString(R.string.apk_download_loading_tips)));
		progressBar.setMax(100);
		installView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				if (!StringUtils.isEmpty(apkPath)) {
					installApk(activity, new File(apkPath));
				}
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		retryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				// Retry reuses the same request and save path; the start message then resets the
				// title of the dialog that is still showing.
				retryView.setVisibility(View.GONE);
				startRequest();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		dialog = builder.createWithView(rootView);
		// The dialog cannot be dismissed by touch or the back key; it closes only through the
		// Handler, or stays open for install or retry.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private void startRequest() {
		
		if (!interceptorAdded) {
		interceptorAdded = true;
		clientBuilder.addNetworkInterceptor(new Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				Response originalResponse = chain.proceed(chain.request());
				return originalResponse.newBuilder()
						.body(new ProgressResponseBody(originalResponse.body(), new ProgressListener() {
							@Override
							public void onProgress(ProgressInfo progressInfo) {
								Message message = Message.obtain();
								message.obj = progressInfo;
								message.what = 1;
								handler.sendMessage(message);
							}
						}))
						.build();
			}
		});
		}
		
		OkHttpClient okHttpClient = clientBuilder.build();
		Call call = NBSOkHttp3Instrumentation.newCall(okHttpClient, request);
		// enqueue runs the call off the main thread, so results reach the UI only through Handler
		// messages.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				//下载失败
				Message message = Message.obtain();
				message.what = 3;
				handler.sendMessage(message);
				
			}
			
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
				// Only status 200 counts as success; any other code, including other 2xx codes, is
				// reported as a failure.
				if (response.code() == 200) {
					InputStream is = response.body().byteStream();
					// A false result from the write is treated as a failed download, not a
					// success.
					boolean success = FileUtils.writeFile(savePath, is);
					if (success) {
						//下载成功
						Message message = Message.obtain();
						message.what = 2;
						message.obj = savePath;
						handler.sendMessage(message);
					} else {
						//下载失败
						Message message = Message.obtain();
						message.what = 3;
						handler.sendMessage(message);
					}
					
				} else {
					//下载失败
					Message message = Message.obtain();
					message.what = 3;
					handler.sendMessage(message);
				}
				} finally {
					// Closing in finally releases the connection even if writing the file throws.
					response.close();
				}
			}
		});
		
		// Posts the start message so the callback and dialog learn of the download on the main
		// thread.
		handler.sendEmptyMessage(0);
	}
	
	private void installApk(Activity activity, File file) {
		// A missing file makes this a silent no-op, with no error shown.
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// From API 24 a file URI cannot be passed to another app, so a content URI from the
		// provider is used, with temporary read permission granted to the installer.
		if (Build.VERSION.SDK_INT >= 24) { //Android 7.0及以上
			//参数1 上下文, 参数2 Provider主机地址, 参数3 共享的文件
			Uri apkUri = MyFileProvider.getUriForFile(activity, packageName + ".download.FileProvider", file);
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		activity.startActivity(intent);
	}
	
	private static boolean isWifiConnected(Context context) {
		ConnectivityManager networkInfo = (ConnectivityManager)
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		assert networkInfo != null;
		// Only Wi-Fi counts; any other connection, or none at all, leads to the confirmation
		// dialog.
		if (networkInfo.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
			return true;
		}
		return false;
	}
	
	public static class Builder {
		
		private String filePath = "";
		private String url = "";
		private String appName = "";
		private boolean mobileDataAllowed = false;
		private int maxRetries = 0;
		private boolean installWhenDone = false;
		private boolean showDialog = false;
		private Activity activity;
		private String packageName;
		
		public Builder(Activity activity) {
			this.activity = activity;
		}
		
		public VersionDownloadHelper.Builder setAppName(String appName) {
			this.appName = appName;
			return this;
		}
		
		public VersionDownloadHelper.Builder setUrl(String url) {
			this.url = url;
			return this;
		}
		
		/**
		 * The value is used as the prefix of the file provider authority when installing.
		 */
		public VersionDownloadHelper.Builder setPackageName(String authority) {
			this.packageName = authority;
			return this;
		}
		
		public VersionDownloadHelper.Builder setShowDialog(boolean showDialog) {
			this.showDialog = showDialog;
			return this;
		}
		
		public VersionDownloadHelper.Builder setInstallWhenDone(boolean installWhenDone) {
			this.installWhenDone = installWhenDone;
			return this;
		}
		
		
		public VersionDownloadHelper build() {
			return new VersionDownloadHelper(this);
		}
	}
}

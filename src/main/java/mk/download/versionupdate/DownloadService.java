/*
 * Downloads a file through the system DownloadManager and reports progress to a client over
 * Messenger. onStartCommand reads the launch extras. It enqueues only when Wi-Fi is connected or
 * the caller forced it, and the URL passes ApkChecker; otherwise the service stops. startDownload
 * sends the service's own Messenger to the client (what 0) and starts a one-second poll on the
 * handler, where queryProgress reports progress (1), failure (3), pause (4) or pending (5) and
 * re-posts itself. The completion broadcast runs checkDownloadStatus, which sends the saved path
 * (2) and may launch the installer.
 */
package mk.download.versionupdate;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mk.download.R;
import mk.download.common.ApkChecker;

public class DownloadService extends Service {
	private final String TAG = "DownloadService";
    DownloadManager downloadManager;
   
    /**
     * Id of the latest enqueued download; the poll query, the completion check and cancelDownload
     * all use this single id.
     */
    private long downloadId;
    private String appName;
    private String downloadUrl;
    private boolean wifiOpen = false;
    private boolean isApk = false;
    private boolean showDialog = false;
	/**
	 * Every id enqueued by startDownload; cancelDownload empties it.
	 */
	private List<Long> downloadIds;
    /**
     * Wraps handler so the client can send commands 6 (cancel) and 7 (start) back to the service.
     */
    private Messenger serviceMessenger;
    
    private Messenger clientMessenger;
    private DownloadManager.Query query;
    /**
     * Percentage from the last poll, only logged by checkDownloadStatus.
     */
    private int progress;
    private Cursor cursor;
    
	public DownloadService() {
		downloadIds = new ArrayList<>();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		serviceMessenger = new Messenger(handler);
		handleIntent(intent);
		// Checked after handleIntent, so wifiOpen comes from the current intent; a forced flag
		// starts the download over any network.
		if ((isWifiConnected(this)  || wifiOpen) && ApkChecker.isApkUrl(downloadUrl)) {
			startDownload();
		} else {
			stopSelf();
		}
		
		return START_STICKY;
	}
	
	/**处理启动service的Intent*/
	private void handleIntent(Intent intent) {
		if (intent != null ) {
			appName = intent.getStringExtra("Key_App_Name");
			downloadUrl = intent.getStringExtra("Key_Down_Url");
			wifiOpen = intent.getBooleanExtra("Key_Wifi_open", false);
			isApk = intent.getBooleanExtra("Key_Is_Apk", false);
			showDialog = intent.getBooleanExtra("Key_Is_Show_Dialog", false);
			// The client's Messenger; when it is absent, every report below is skipped.
			clientMessenger = intent.getParcelableExtra("activityMessenger");
		} else {
			stopSelf();
		}
	}
	
	public String getFileName(String name){
		if (TextUtils.isEmpty(name)) {
			return "";
		}
		// Takes the text after the last separator, e.g. "a/b/app.apk" gives "app.apk"; that name
		// is both the saved file and the toast text.
		String[] splits = name.split(File.separator);
		if (splits.length > 0)
			return splits[splits.length - 1];
		return null;
	}
	
	private void startDownload() {
		// APP下载
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String mt = mime.getMimeTypeFromExtension(mime.getMimeTypeFromExtension(downloadUrl));
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setMimeType(mt);
        
        // Saves into the public Downloads folder under the URL's last path segment, the same path
        // checkDownloadStatus rebuilds on success.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getFileName(downloadUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);
        request.setTitle(appName + getString(R.string.apk_download_loading_tips));
        downloadId = downloadManager.enqueue(request);
        downloadIds.add(downloadId);

        query = new DownloadManager.Query().setFilterById(downloadId);

        // Registered on each start; completion of any download triggers checkDownloadStatus, which
        // filters by downloadId itself.
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		
		// 把服务端的Messenger交给调用方
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = serviceMessenger;
		try {
			if (null != clientMessenger)
				clientMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		// Clearing pending polls first keeps a restart from running two one-second loops at once.
		handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
	}
	
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			checkDownloadStatus();
		}
	};

	private void checkDownloadStatus(){
		Log.e(TAG, "checkDownloadStatus");
	    DownloadManager.Query query = new DownloadManager.Query();

	    query.setFilterById(downloadId);

	    Cursor c = downloadManager.query(query);
	    // Only a successful status acts here; other states are left to queryProgress.
	    if (c.moveToFirst()) {
	        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
	        int currentBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
	        int totalBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
	        
	        Log.e(TAG, "status："+status+"，"+currentBytes+":/"+totalBytes+"="+progress);
	       
	        switch(status){
	        	case DownloadManager.STATUS_SUCCESSFUL:{
	        		// 下载完成
		        	String name = Environment.getExternalStoragePublicDirectory(
		        			Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + getFileName(downloadUrl);
		        	Log.e(TAG, ">>>下载完成" + name);
		        	Toast.makeText(DownloadService.this, 
							getFileName(downloadUrl) + getString(R.string.apk_download_success_install_tips), Toast.LENGTH_SHORT).show();
		        	Message msg = Message.obtain();
		        	msg.what = 2;
		        	msg.obj = name;
		        	try {
		        		if (null != clientMessenger)
		        			clientMessenger.send(msg);
		        	} catch (RemoteException e) {
		        		e.printStackTrace();
		        	}
		        	
		        	// Only when the launch intent marked the file as an APK.
		        	if(isApk) {
		        		installApk(new File(name));
		        	}
	        	}
	        	break;
	        }
	        
	       }
	    c.close();
		
	}

	protected void installApk(File file) {
		if (!file.exists()) return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= 24) {
			Uri apkUri = MyFileProvider.getUriForFile(this, getPackageName() + ".download.FileProvider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
		}
		// Needed because the activity is started from a service, which has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void cancelDownload() {
    	if (downloadManager != null && downloadIds != null) {
    		// Each pass removes the current downloadId and drops the first list entry, so the loop
    		// runs once per stored id.
    		while(downloadIds.size() > 0) {
    			downloadManager.remove(downloadId);
    			downloadIds.remove(downloadIds.get(0));
    		}
    	}
    }

	private void queryProgress() {
		// The failure path reports 3, cancels, and still schedules another poll a second later.
		if (downloadManager == null) {
			Log.e(TAG, ">>>下载失败");
			Message msg2 = Message.obtain();
			msg2.what = 3;
			try {
				if (null != clientMessenger)
					clientMessenger.send(msg2);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			cancelDownload();
			this.handler.removeMessages(0);
			this.handler.sendEmptyMessageDelayed(0, 1000L);
			return;
		}
		
		try {
			this.cursor = downloadManager.query(this.query);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, ">>>下载失败");
			Message msg2 = Message.obtain();
			msg2.what = 3;
			try {
				if (null != clientMessenger)
					clientMessenger.send(msg2);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			cancelDownload();
			this.handler.removeMessages(0);
			this.handler.sendEmptyMessageDelayed(0, 1000);
			return;
		}

		if (cursor != null && cursor.moveToFirst()) {
			int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
			int currentSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
			int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			// A zero total is treated as failure and ends polling; it also guards the division
			// below.
			if (totalSize == 0) {
				Log.e(TAG, ">>>下载失败");
				Message msgx = Message.obtain();
				msgx.what = 3;
				try {
					if (null != clientMessenger)
						clientMessenger.send(msgx);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				cancelDownload();
				this.handler.removeMessages(0);
				this.cursor.close();
				return;
			}

			// Integer percentage, e.g. 512 of 2048 bytes gives 25.
			this.progress = currentSize * 100 / totalSize;
			this.cursor.close();
			switch (status) {
				case DownloadManager.STATUS_FAILED:
					Log.e(TAG, ">>>下载失败");
					Message msgx = Message.obtain();
					msgx.what = 3;
					try {
						if (null != clientMessenger)
							clientMessenger.send(msgx);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					cancelDownload();
					this.handler.removeMessages(0);
					break;

				// Paused falls through: the client gets 4, then 5, then a progress report 1.
				case DownloadManager.STATUS_PAUSED:
					Log.e(TAG, ">>>下载暂停");

					Message msgy = Message.obtain();
					msgy.what = 4;
					try {
						if (null != clientMessenger)
							clientMessenger.send(msgy);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// fall through
				case DownloadManager.STATUS_PENDING:
					Log.e(TAG, ">>>下载延迟");
					Message msgz = Message.obtain();
					msgz.what = 5;
					try {
						if (null != clientMessenger)
							clientMessenger.send(msgz);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					// This removal is undone below, since the poll is re-posted whenever the sizes
					// still differ.
					this.handler.removeMessages(0);
					// fall through
				case DownloadManager.STATUS_RUNNING:
					Log.e(TAG, ">>>正在下载");
					Message msg = Message.obtain();
					msg.what = 1;
					msg.arg1 = totalSize;
					msg.arg2 = currentSize;
					try {
						if (null != clientMessenger) {
							clientMessenger.send(msg);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					break;

				case DownloadManager.STATUS_SUCCESSFUL:

					break;
			}

			// Equal sizes mean the data is complete, so polling stops; otherwise the next poll is
			// queued one second out.
			if (currentSize == totalSize) {
				this.handler.removeMessages(0);
			} else {
				this.handler.sendEmptyMessageDelayed(0, 1000L);
			}
		} else {
			if (cursor != null)
				this.cursor.close();
			// No row yet, so keep polling.
			this.handler.sendEmptyMessageDelayed(0, 1000L);
		}

	}

	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			// Commands from the client and the poll share this handler; after cancelling, what 6
			// answers the client with 6.
			switch (message.what) {
			case 0:
				queryProgress();
				break;
			case 6: {
				// 取消下载
				cancelDownload();
				Message mmsg = Message.obtain();
				mmsg.what = 6;
				try {
					if (null != clientMessenger)
						clientMessenger.send(mmsg);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			break;
			case 7: {
				// 开始下载
				startDownload();
			}
			break;
		}
		return false;
	}
	});
	
	private boolean wifiConnected = false;
	
	/**
	 * Checks only the Wi-Fi network type, not whether traffic is actually routed over it.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWiFiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWiFiNetworkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	
	public class WifiReceiver extends BroadcastReceiver {
		DownloadService service;
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// On disconnect, the download with the service's current id is removed, which stops it
			// outright.
			if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
				// 获取联网状态的NetWorkInfo对象
				NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				//获取的State对象则代表着连接成功与否等状态
				NetworkInfo.State state = networkInfo.getState();
				//判断网络是否已经连接

				if (state.equals(NetworkInfo.State.DISCONNECTED)) {
					service.wifiConnected = false;
					service.downloadManager.remove(service.downloadId);
					Log.e(TAG, "wifi断开");
				} else if (state.equals(NetworkInfo.State.CONNECTED)) {
					service.wifiConnected = true;
					Log.e(TAG, "wifi连接");
				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	

	
}

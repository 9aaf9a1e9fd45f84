/*
 * Turns file paths into database rows, requests upload authorizations in batches from a configured
 * endpoint and starts the uploads on a shared pool. upload() has the looper thread insert rows
 * with status 1, then wakes the polling run loop. requestAuths() reads the queued rows, hashes
 * each file, posts one JSON batch and, for each object key in the reply, hands the task, its
 * authorization fields and a TaskCallback to an UploadRunnable. pendingTasks and listeners are
 * shared with TaskCallback and StartTaskRunnable, and buildStatus folds one group's rows into a
 * single summary for its listener.
 */
package com.mk.upload;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.mk.upload.callback.UploadHandler;
import com.mk.upload.db.UploadDatabase;
import com.mk.upload.error.FileReadException;
import com.mk.upload.model.UploadRequestInfo;
import com.mk.upload.model.UploadTask;
import com.mk.upload.model.UploadTaskInfo;
import com.mk.upload.network.UploadHttpClient;
import com.mk.upload.network.UploadRunnable;
import com.mk.upload.util.DigestUtils;
import com.mk.upload.util.HttpUtils;
import com.mk.upload.util.Logger;
import com.mk.upload.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton upload service. This thread polls for queued tasks and requests upload
 * authorizations. A separate looper thread serializes database writes and listener callbacks.
 * Uploads run on the shared executor.
 */
@NBSInstrumented
public class UploadServiceImpl extends Thread implements UploadApi {
    /**
     * Assigned only in getInstance while still null, so the Context passed by the first caller is
     * the one kept.
     */
    private static UploadServiceImpl instance;

    /**
     * The constructor cannot return until the looper thread has assigned handler, since upload()
     * and the callbacks post to it; the check repeats every 10 ms, and an interrupt during the
     * sleep leaves the loop early with handler possibly still null.
     */
    private UploadServiceImpl(Context context) {
        this.context = context;
        looperThread.start();
        // Wait until the looper thread has created its handler.
        try {
            while (handler == null) {
                sleep(10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call also starts this object's own thread, so polling begins as soon as the
     * service exists; later calls ignore their context argument.
     */
    public static  final UploadApi getInstance(Context context){
        if (instance == null){
            instance = new UploadServiceImpl(context);
            instance.start();
        }
        return instance;
    }

    /**
     * Written by the looper thread and read in the constructor's wait loop, hence volatile; row
     * inserts, StartTaskRunnable and the failure refresh in requestAuths all run through it.
     */
    volatile Handler handler;
    Looper looper;
    Context context;
    /**
     * A fixed pool of four threads, so at most four UploadRunnable instances run at once and later
     * uploads wait in the pool's queue.
     */
    static public ExecutorService executor = Executors.newFixedThreadPool(4);
    URL url;

    /**
     * Tasks sent for authorization, keyed by object key; an entry stays until its upload finishes
     * or fails, or until the next poll cancels and replaces it.
     */
    Hashtable<String, UploadTask> pendingTasks = new Hashtable<>();
    String appName;
    /**
     * Keyed by the taskId that upload() returns, so one listener sees every file of that batch.
     */
    Hashtable<String, UploadHandler> listeners = new Hashtable<>();

    public void registerListener(String key, UploadHandler listener){
        listeners.put(key, listener);
    }

    /**
     * Opens the database on this thread before handler is assigned, so the constructor only
     * returns after that first database access; Looper.loop() then handles posted work for the
     * life of the process.
     */
    private Thread looperThread = new Thread(){
        @Override
        public void run() {
            Looper.prepare();

            UploadDatabase.getInstance(context);
            looper = Looper.myLooper();
            handler = new Handler(looper);
            Looper.loop();
        }
    };
    boolean stopped = false;

    @Override
    public void run() {

        // Runs once, before the first poll.
        UploadDatabase.getInstance(context).requeueStartedTasks();
        // Poll every 5 seconds, or earlier when notified by upload().
        while(!stopped){
            requestAuths();
            try {
                synchronized (this){
                    this.wait(5000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call reprocesses every queued task. An upload still pending from an earlier poll is
     * cancelled and requested again with a fresh hash, size and type.
     */
    public void requestAuths(){
        // Group ids of tasks whose file existed in this pass; used only to refresh listeners when
        // the authorization request fails.
        ArrayList<String> taskIds = new ArrayList<String>();
        try {
            List<UploadTask> tasks = UploadDatabase.getInstance(context).getQueuedTasks();

            JSONArray array = new JSONArray();
            final int N = tasks.size();
            for (int i =0; i < N; i++){
                UploadTask task = tasks.get(i);
                // Cancelling the earlier call before the task is prepared again leaves at most one
                // live call per object key in pendingTasks.
                if (pendingTasks.containsKey(task.getObjectKey())){
                    UploadTask pending = pendingTasks.get(task.getObjectKey());
                    Call call = pending.getCall();
                    if (call != null && !call.isCanceled()){
                        call.cancel();
                    }

                    pendingTasks.remove(task.getObjectKey());
                }
                try {
                    File file = new File(task.path);
                    // A missing path or a directory marks the row failed and throws, which the
                    // inner catch swallows, so that task is left out of the batch while the other
                    // tasks go on.
                    if (!file.exists() || file.isDirectory()){
                        UploadDatabase.getInstance(context).markFailed(task.id);
                        throw new RuntimeException("file read fail "+task.path);
                    }
                    if (!taskIds.contains(task.taskId)){
                        taskIds.add(task.taskId);
                    }
                    DigestUtils digestUtils = new DigestUtils();
                    // Hash, size and type are recomputed on every pass, so the request describes
                    // the file's content at the time of the poll.
                    task.sha256 = digestUtils.bytesToHex(digestUtils.computeFileSha256(task.path));
                    task.fileSize = file.length();
                    task.mimeType = getMimeType(task.path);

                    JSONObject data = new JSONObject();
                    data.put("contentHash", task.sha256);
                    data.put("contentLength", task.fileSize);
                    data.put("contentType", task.mimeType);
                    data.put("objectKey", task.getObjectKey());
                    data.put("appName", appName);
                    array.put(data);
                    // The task becomes pending only after its JSON entry is built, so a task whose
                    // hashing throws is neither sent nor pending.
                    synchronized (this){
                        pendingTasks.put(task.getObjectKey(), task);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Nothing usable was queued, so no request is made and no row changes.
            if (array.length() == 0){
                return;
            }
            JSONObject body = new JSONObject();
            body.put("s3Auths", array);
            Logger.log("请求参数："+NBSJSONArrayInstrumentation.toString(array));
            Response response = null;
            // With no network, response stays null and the request is handled as failed below.
            if (HttpUtils.isNetworkAvailable(context)) {
                try {
                    response = UploadHttpClient.getInstance().postSync(url, null, NBSJSONObjectInstrumentation.toString(body));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On a missing or non-200 response every fetched row is marked failed, including rows
            // already failed for a missing file, and each group with a listener gets a refreshed
            // summary on the looper thread; the thrown exception is caught by the outer catch, so
            // the run loop keeps polling.
            if (response == null || response.code() != 200){
                if (response != null)
                    Logger.log("返回错误数据："+response.body().string());
                if (taskIds.size() > 0){
                    for (UploadTask task : tasks){
                        UploadDatabase.getInstance(context).markFailed(task.id);
                    }
                    for (final String taskId : taskIds){
                        final UploadHandler uploadHandler = listeners.get(taskId);
                        if (uploadHandler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    final UploadTaskInfo status = buildStatus(taskId);
                                    if (!status.equals(uploadHandler.getTaskInfo())) {
                                        uploadHandler.setTaskInfo(status);
                                        uploadHandler.onTaskInfoUpdate(status, status.status);
                                    }
                                }
                            });
                        }
                    }
                }
                throw new RuntimeException("s3Auths error");
            }
            try {
                String result = response.body().string();
                Logger.log("返回参数："+result);

                JSONObject object = NBSJSONObjectInstrumentation.init(result);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()){
                    String key = iterator.next();
                    // The reply is read as an object keyed by object key; only keys that match a
                    // pending task start an upload, and any other key is ignored.
                    if (pendingTasks.containsKey(key)){
                        UploadTask task = pendingTasks.get(key);

                        JSONObject data = object.getJSONObject(key);
                        UploadRequestInfo requestInfo = new UploadRequestInfo();
                        requestInfo.authorization = data.getString("authorization");
                        // The request's objectKey here is the file name on disk, taken from the
                        // task's path.
                        requestInfo.objectKey = new File(task.path).getName();
                        requestInfo.uploadUrl = data.getString("uri");
                        requestInfo.serviceName = data.getString("cdnuri");
                        requestInfo.region = data.getString("host");
                        requestInfo.amzDate = data.getString("xamzDate");

                        TaskCallback callback = new TaskCallback(this, task, requestInfo);
                        // TaskCallback then updates the database and the group listener as the
                        // upload reports start, progress, finish or failure.
                        executor.execute(new UploadRunnable(task,requestInfo, callback ,looper));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arguments must be non-empty or nothing changes; dns fills the host template of the
     * authorization endpoint, and if the formatted URL is malformed appName is already stored
     * while url keeps its previous value.
     */
    public void configure(final String appName, final String dns){
        if (StringUtils.isEmpty(appName)){
            Log.i("FileUploadService","appName should be string.");
            return;
        }
        if (StringUtils.isEmpty(dns)){
            Log.i("FileUploadService","env should be string.");
            return;
        }
        this.appName = appName;
        try {
            url = new URL(String.format("https://storage-api.%s.upload.example/v1/ex/storageauth", dns));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks as configure, but the caller supplies the whole endpoint URL.
     */
    public void configureWithUrl(final String appName, final URL url){
        if (StringUtils.isEmpty(appName)){
            Log.i("FileUploadService","appName should be string.");
            return;
        }
        if (url == null){
            Log.i("FileUploadService","url should not null.");
            return;
        }
        this.appName = appName;
        this.url = url;
    }
    /**
     * Returns null when appName or url is unset; every path is checked before anything is
     * inserted, so one missing file or directory rejects the whole batch with FileReadException.
     * All files share one random taskId, the key that listeners are registered under.
     */
    public String upload(final List<String> paths) throws FileReadException {
        if (StringUtils.isEmpty(appName)){
            Log.i("FileUploadService","appName should be string.");
            return null;
        }
        if (url == null){
            Log.i("FileUploadService","url should not null");
            return null;
        }
        for (String path : paths){
            File file = new File(path);
            if (!file.exists() || file.isDirectory()){
                throw new FileReadException();
            }
        }
        final String taskId = UUID.randomUUID().toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10);
                    for (String path : paths ){
                        ContentValues values = new ContentValues();
                        values.put("path", path);
                        values.put("taskId", taskId);
                        values.put("status", 1);
                        values.put("created", new Date().getTime());
                        UploadDatabase.getInstance(context).insertTask(values);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Notifying in finally releases the waiting caller even when the sleep is
                    // interrupted.
                    synchronized (taskId) {
                        try {
                            taskId.notifyAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Wait up to 2 seconds for the rows to be inserted.
        synchronized (taskId) {
            try {
                // The wait is bounded, so upload returns within about two seconds whether or not
                // the inserts have finished.
                taskId.wait(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Wakes the run loop from its five-second wait so the new rows are polled without delay.
        synchronized (this){
            notifyAll();
        }
        return taskId;
    }

    /**
     * Recomputes the summary from the database rows each time. Running outranks failed and failed
     * outranks completed: statuses 3,4,3 give 4, statuses 3,3 give 3 and statuses 1,3 give 1; with
     * total 300 and left 100 bytes the percentage is 200/300, about 0.667.
     */
    final UploadTaskInfo buildStatus(final String taskId){
        int running = 0;
        int completed = 0;
        int failed = 0;
        long total = 0;
        long left = 0;
        UploadTaskInfo status = new UploadTaskInfo();
        List<UploadTask> tasks = UploadDatabase.getInstance(context).queryByTaskId(taskId);

        for (UploadTask uploadTask : tasks) {
            total += uploadTask.totalBytes;
            left += uploadTask.unfinishedBytes;
            switch (uploadTask.status) {
                case 3:
                    completed ++;
                    break;
                case 4:
                    failed ++;
                    break;
                case 2:
                    running ++;
                    break;
                default:
                    break;
            }
        }

        status.tasks = tasks;
        // Multiplying by 1.0 makes the division floating point; when total is zero, as with no
        // rows, left is also zero here and 0.0/0 gives NaN.
        status.percentage = ((total - left) * 1.0 / total);
        status.taskId = taskId;
        if (running > 0) {
            status.status = 2;
        } else if (failed > 0){
            status.status = 4;
        } else if (completed == tasks.size()) {
            status.status = 3;
        } else {
            status.status = 1;
        }
        return status;
    }

    /**
     * Encoding first turns spaces and non-ASCII characters into percent escapes so the extension
     * can still be read from such names, and URLEncoder's '+' for a space becomes %20; e.g. "/a
     * b.jpg" becomes "%2Fa%20b.jpg", whose extension is "jpg". Any unknown extension falls back to
     * application/octet-stream.
     */
    public String getMimeType(String url) {
        String type = null;
        try {
            url = URLEncoder.encode(url,"utf-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null){
            type = "application/octet-stream";
        }
        return type;
    }
}

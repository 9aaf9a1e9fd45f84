/*
 * Builds download requests that fetch a file and, when a target directory is given, unpack it
 * there. Starting a request chains stages onto its file future: a FileDownload run by the task
 * manager, RenameToTmpFunction unzipping into a tmp directory, MoveFilesFunction moving the
 * entries into the target directory, and CleanupCallback deleting leftovers. Progress is read from
 * the FileDownload once start has created it.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.guava.ChainableFuture;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.FileDownload.DownloadKey;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.net.URI;

public final class DownloadRequests {
  static final class DownloadRequest extends BaseNetworkTask {
    private final URI uri;
    final File file;
    final File targetDir;
    private final int maxConnections;
    private final int maxRetries;
    private final NetworkTaskManager.Priority priority;
    final DownloadKey key;
    private final DownloadListener listener;

    /** 用來裝解壓縮後的檔案 **/
    File tmpFile;

    /**
     * Set in downloadFile during start and read by getProgress from other threads, hence volatile.
     */
    private volatile FileDownload multipart;

    public void start(NetworkTaskManager taskManager) {
      getFileFuture().setFuture(ChainableFuture.from(
        downloadFile(
        taskManager)).transform(
        new RenameToTmpFunction(this)).transform(
        new MoveFilesFunction(this)).addCallback(
        new CleanupCallback(this), ThreadPools.ANY));
    }

    private DownloadRequest(Builder b) {
      // The base task gets the final location: the target directory when the archive is unpacked,
      // otherwise the downloaded file itself.
      super(
        b.key,
        b.targetDir == null ? b.file : b.targetDir);
      uri = ObjectUtils.requireNonNull(b.uri);
      // file is not checked here, but FileDownload.Builder rejects null, so a request built
      // without setFile fails when start calls downloadFile.
      file = b.file;
      targetDir = b.targetDir;
      maxConnections = b.maxConnections;
      maxRetries = b.maxRetries;
      priority = b.priority;
      key = b.key;
      listener = b.listener;
    }

    @Override
    public double getProgress() {
      // Reports 0 until start has created the FileDownload.
      return multipart != null ? multipart.getProgress() : 0;
    }

    private ListenableFuture<File> downloadFile(NetworkTaskManager taskManager) {
      final FileDownload.Builder builder = new FileDownload.Builder(uri, file)
        .setPriority(priority)
        .setConnections(maxConnections)
        .setKey(key)
        .setListener(listener);
      // Integer.MAX_VALUE marks an unset retry count, so FileDownload keeps its own default.
      if (maxRetries != Integer.MAX_VALUE) {
        builder.setRetries(maxRetries);
      }
      multipart = builder.build();
      multipart.addListener(new RequestProgressForwarder(this));
      return taskManager.download(multipart);
    }
  }

  public static final class Builder {
    private URI uri;
    private File file;
    private File targetDir;
    /**
     * Stays 0 here; FileDownload passes a connection count to the worker only when it is greater
     * than 0.
     */
    private int maxConnections;
    private int maxRetries = Integer.MAX_VALUE;
    private NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;
    private DownloadKey key = Keys.NULL_KEY;
    private DownloadListener listener = DownloadListener.NONE;

    private boolean registered;

    public Builder setUri(URI uri) {
      this.uri = ObjectUtils.requireNonNull(uri);
      return this;
    }

    public Builder setFile(File file) {
      this.file = ObjectUtils.requireNonNull(file);
      return this;
    }

    public Builder setTargetDir(File targetDir) {
      this.targetDir = ObjectUtils.requireNonNull(targetDir);
      return this;
    }

    public Builder setMaxRetries(int maxRetries) {
      this.maxRetries = maxRetries;
      return this;
    }

    public Builder setPriority(NetworkTaskManager.Priority priority) {
      this.priority = ObjectUtils.requireNonNull(priority, "priority can't be null");
      return this;
    }

    public Builder setListener(DownloadListener listener) {
      this.listener = listener;
      return this;
    }

    public Downloader start(NetworkTaskManager taskManager) {
      // start wires the file future first, so registration only adds a removal callback to an
      // already set-up chain.
      DownloadRequest task = new DownloadRequest(this);
      task.start(taskManager);
      if (registered) {
        DownloadRegistry.INSTANCE.register(key, task);
      }
      return task;
    }
  }
}

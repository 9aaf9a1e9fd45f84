/*
 * Runs one multipart file download as a network task and reports lifecycle events to a
 * DownloadListener and progress to ProgressListeners. The constructor builds a worker through the
 * shared executor, tagged with this task's future, and fires onStart. doWork then starts or
 * resumes that worker and polls it until done. Pausing cancels the worker's runnables by tag and
 * keeps them, so the next doWork resubmits them instead of starting over.
 */
package com.renvivel.common.network;

import com.renvivel.common.downloader.MultiPartTaskManager;
import com.renvivel.common.downloader.TaskPriority;
import com.renvivel.common.downloader.WorkerHandle;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.SneakyThrow;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Builder：我們用 Builder 建立 tasks */
public final class FileDownload extends NetworkTask {
  private final File file;

  private final DownloadKey key;

  private final MultiPartTaskManager downloader;

  final DownloadListener listener;
  private final List<ProgressListener> listeners = new ArrayList<>();
  private volatile double progress;
  private volatile Collection<Runnable> cancelTasks;
  /**
   * Null until the first download call; later calls use it to tell a resume from a fresh start.
   */
  private volatile ListenableFuture<MultiPartTaskManager.DownloadResult> downloadFuture;

  @Override
  protected Object doWork() {
    return download();
  }

  public static final class Builder {
    private final URI uri;
    private final File file;
    private int connections;
    private int retries = Integer.MAX_VALUE;
    private NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;
    private DownloadKey key = Keys.NULL_KEY;
    private DownloadListener listener = DownloadListener.NONE;

    public Builder(URI uri, File file) {
      this.uri = ObjectUtils.requireNonNull(uri, "uri can't be null");
      this.file = ObjectUtils.requireNonNull(file, "file can't be null");

    }

    /** @param connections 與 server 的連線數量 */
    public Builder setConnections(int connections) {
      this.connections = connections;
      return this;
    }

    public Builder setRetries(int retries) {
      this.retries = retries;
      return this;
    }

    public Builder setPriority(NetworkTaskManager.Priority priority) {
      this.priority = ObjectUtils.requireNonNull(priority, "priority can't be null");
      return this;
    }

    /** @param key 用來辨識 Download 的 key */
    public Builder setKey(DownloadKey key) {
      this.key = ObjectUtils.requireNonNull(key, "key can't be null");
      return this;
    }

    public Builder setListener(DownloadListener listener) {
      this.listener = listener;
      return this;
    }

    public FileDownload build() {
      return new FileDownload(this);
    }
  }

  private FileDownload(Builder builder) {
    super(builder.priority);
    file = builder.file;
    key = builder.key;
    downloader = enqueue(builder);
    listener = builder.listener;
    // onStart fires here, at build time, before any doWork call.
    listener.onStart();
  }

  /** 開始下載檔案
   * <p>
   */
  protected File download() {
    try {
      checkState();
      if (downloadFuture == null) {
        downloadFuture = downloader.start();
      } else {
        DownloaderUtils.resume(cancelTasks);
      }

      progress = downloader.getProgress();
      // The exact comparison with 1.0 works because pollProgress returns the literal 1.0 once the
      // worker's future completes. Until then each pass blocks at most about 100 ms, then checks
      // for pause or cancel.
      while (progress != 1.0) {
        progress = pollProgress();
        notifyProgress(progress);
        // 在下載途中也需要確認 task 是否已經被 PauseException / CancelException 了~
        checkState();
      }

      // The future has finished by now, so get returns at once or throws the worker's failure.
      MultiPartTaskManager.DownloadResult downloadResult = downloadFuture.get();
      listener.onUpdate(downloadResult);
      final File resultFile = downloadResult.file;

      listener.onComplete();
      return resultFile;
    } catch (PauseException pause) {
      listener.onPause();
      // The worker's runnables are cancelled by this task's future tag and stored, so the next
      // download call resubmits them.
      cancelTasks = DownloaderUtils.cancel(getFuture());
      throw SneakyThrow.toRuntime(pause);
    } catch (CancelException cancel) {
      listener.onCancel();
      if (downloadFuture != null) {
        downloadFuture.cancel(true);
      }
      throw SneakyThrow.toRuntime(cancel);
    } catch (Throwable error) {
      // A wrapped TaskException's own error is reported first and then the wrapper, so onError can
      // fire twice for one failure.
      if (error.getCause() instanceof MultiPartTaskManager.TaskException) {
        MultiPartTaskManager.TaskException cause = (MultiPartTaskManager.TaskException) error.getCause();
        listener.onError(cause.error);
      }
      listener.onError(error);
      throw SneakyThrow.toRuntime(error);
    }
  }

  /** 檢查 download 的進度 */
  private double pollProgress() {
    try {
      // Completion returns 1.0 even if the worker's progress figure is lower; a timeout just
      // samples that figure.
      downloadFuture.get(100, TimeUnit.MILLISECONDS);
      return 1.0;
    } catch (TimeoutException timeout) {
      return downloader.getProgress();
    } catch (Throwable error) {
      throw SneakyThrow.toRuntime(error);
    }
  }

  /** 負責處理 priority 和 thread 分配 */
  private MultiPartTaskManager enqueue(Builder builder) {
    final WorkerHandle handle = DownloaderUtils.getExecutor()
      .setTag(getFuture())
      .setPriority(TaskPriority.BACKGROUND)
      .setSource(builder.uri, builder.file);
    // Zero or less keeps the worker's default connection count; MAX_VALUE likewise means retries
    // were never set.
    if (builder.connections > 0) {
      handle.setConnections(builder.connections);
    }
    if (builder.retries != Integer.MAX_VALUE) {
      handle.setRetries(builder.retries);
    }
    // 用來接收 cancel 的
    SettableFuture<Void> settable = SettableFuture.create();
    CallbackUtils.addCallback(settable, new TaskCallback(this));
    handle.setCancelFuture(settable);
    return handle.build();
  }

  /** 下載進度
   *
   * @return 0.0 <= progress <= 1.0 */
  public double getProgress() {
    return progress;
  }

  /** 主要是給 UI 設定 progress bar 的 listener
   * <p/>
   * 通常下載的進度與 listener 被 add 的時間點會有些差異，所以一定要看這個 progress 怎麼判斷 */
  public void addListener(ProgressListener listener) {
    synchronized (this) {
      listeners.add(listener);
    }
  }

  private List<ProgressListener> copyListeners() {
    synchronized (this) {
      // Copied under the lock, so listeners run outside it and others may add listeners meanwhile.
      return new ArrayList<>(listeners);
    }
  }

  private void notifyProgress(double progress) {
    // No progress is sent once the task's future is cancelled or done.
    if (getFuture().isCancelled() || getFuture().isDone()) {
      return;
    }
    for (ProgressListener listener : copyListeners()) {
      listener.onProgress(progress);
    }
  }

  /** 用來比較兩次 DownloadKey 是否相同 */
  public static abstract class DownloadKey {
    /**
     * Subclasses must supply equals, since keys are compared with it and DownloadRegistry uses
     * them as map keys.
     */
    @Override
    public abstract boolean equals(Object obj);
  }
}

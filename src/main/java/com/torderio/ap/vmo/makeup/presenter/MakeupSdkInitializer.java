/*
 * Starts the makeup SDK and keeps product and look data in step with the server, reporting
 * progress through MainApplication flags. initialize starts the product request and then routes
 * SDK start-up through a Handler, so initSdk, checkUpdateAndLoad and downloadLooks run on the
 * thread that built this object, while cache writes run on pool threads. After a successful start,
 * looks are fetched, cached, checked against the SDK for updates and downloaded if needed. Each
 * branch of that look chain ends with setSdkReady(true); the product path ends with
 * setDataLoaded(true).
 */
package com.torderio.ap.vmo.makeup.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torderio.ap.vmo.BasePullListHelper;
import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.db.DbManager;
import com.torderio.ap.vmo.http.HttpClient;
import com.torderio.ap.vmo.http.ProductApi;
import com.torderio.ap.vmo.model.BaseResponse;
import com.torderio.ap.vmo.model.product.Look;
import com.torderio.ap.vmo.model.product.LookCache;
import com.torderio.ap.vmo.model.product.LookModel;
import com.torderio.ap.vmo.model.product.Product;
import com.torderio.ap.vmo.model.product.ProductCache;
import com.torderio.ap.vmo.util.CLog;
import com.torderio.ap.vmo.util.DialogUtils;
import com.torderio.ap.vmo.util.ListUtils;
import com.torderio.ap.vmo.util.PerfectSdkUtility;
import com.torderio.ap.vmo.util.ThreadPoolUtils;
import com.torderio.ap.vmo.util.ToastPresenter;
import com.torderio.prefact.InitialCallback;
import com.renvivel.perfectlib.LookHandler;
import com.renvivel.perfectlib.LookInfo;
import com.renvivel.perfectlib.MakeupItemStatus;
import com.renvivel.perfectlib.PerfectLib;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MakeupSdkInitializer extends BasePullListHelper {
    /**
     * Built with the constructing thread's Looper, so messages sent from pool threads run on that
     * thread; constructing this object on a thread without a Looper throws. Code 0 starts the SDK,
     * 1 downloads looks and 2 checks for look updates.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) downloadLooks();
            else if (msg.what == 2) checkUpdateAndLoad();
            else if (msg.what == 0) initSdk();
            return false;
        }
    });

    /**
     * Look ids gathered during the update check and reused by downloadLooks.
     */
    List<String> lookGuids = new ArrayList<>();

    private LookHandler lookHandler;
    private InitCallback initCallback;
    private Handler downloadDialogHandler;
    public static boolean lookUpdating;
    private boolean initFlag = false;

    public MakeupSdkInitializer(Context context) {
        super(context);
    }

    /**
     * Registers the callback without starting initialization.
     */
    public void setInitCallback(InitCallback callback) {
        this.initCallback = callback;
    }

    /**
     * When the application is not running, the callback fires at once and neither products nor the
     * SDK are loaded. Otherwise the product request starts first, and message 0 is sent from a
     * pool thread, so initSdk runs later on the handler's thread rather than inside this call.
     */
    public void initialize(InitCallback callback) {
        this.initCallback = callback;
        if (!MainApplication.getInstance().isRunning()) {
            if (callback != null) {
                callback.onInitialized();
            }
            return;
        }
        loadProducts();
        MainApplication.getInstance().setStopped(true);
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void initSdk() {
        // context must be an Activity for this cast. initCallback must be non-null by the time the
        // SDK reports success, because it is called without a check, and looks load only after
        // that call.
        PerfectSdkUtility.initSdk((Activity) context, new InitialCallback() {
            @Override
            public void onInitialized() {
                initCallback.onInitialized();
                loadLooks();
            }

            @Override
            public void onFailure(Throwable cause) {
                // On failure the look chain never starts, and the app learns of it through
                // notifyInitFailed instead of setSdkReady.
                String errorMessage;
                if (cause != null) {
                    errorMessage = "SDK init failed. ErrorCode: " + cause.getMessage();
                } else {
                    errorMessage = "SDK init failed. ErrorCode: ";
                }
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                MainApplication.getInstance().notifyInitFailed();
            }
        });
    }

    public void setLookUpdating(boolean lookUpdating) {
        MakeupSdkInitializer.lookUpdating = lookUpdating;
    }

    private void loadLooks() {
        HttpClient.getInstance().subscribe(ProductApi.getInstance().getLook(), new Observer<BaseResponse<LookModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<LookModel> response) {
                // Stored looks are deleted before the response is checked, so an empty response
                // still clears them.
                DbManager.getInstance().deleteAll(Look.class);
                if (response == null || response.getData() == null) {
                    MainApplication.getInstance().setSdkReady(true);
                    return;
                }
                CLog.e("MakeUp", "loadLooks onNext");
                saveLooksAsync(response.getData());
            }

            @Override
            public void onError(Throwable e) {
                CLog.e("MakeUp", "loadLooks onError");
                MainApplication.getInstance().setSdkReady(true);
            }

            @Override
            public void onComplete() {
                CLog.e("MakeUp", "loadLooks onComplete");
            }
        });
    }

    private void saveLooksAsync(LookModel lookModel) {
        // The cache is built on a pool thread, and cacheLooks then hands back to the handler with
        // message 2.
        ThreadPoolUtils.execute(() -> cacheLooks(lookModel));
    }

    private void cacheLooks(LookModel lookModel) {
        LookCache.createCache(lookModel);

        handler.sendEmptyMessage(2);// 通知更新问题
    }

    /**
     * Reads the looks just cached, collects their ids and asks the SDK which of them need
     * updating. A missing LookHandler or an empty id list marks the SDK ready straight away.
     */
    public void checkUpdateAndLoad() {
        CLog.e("MakeUp", "checkUpdateAndLoad");
        lookHandler = PerfectLib.getLookHandler();
        if (lookHandler != null) {
            List<Look> looks = LookCache.getLooks();
            collectLookGuids(looks);
            if (lookGuids != null && lookGuids.size() > 0) {
                lookHandler.checkNeedToUpdateWithGuids(lookGuids, new LookHandler.CheckNeedToUpdateWithGuidsCallback() {
                    @Override
                    public void onSuccess(Map<String, MakeupItemStatus> map) {
                        // Any look whose status is not UPDATED triggers message 1, which runs
                        // downloadLooks on the handler's thread.
                        if (!hasLookUpdates(map)) {
                            MainApplication.getInstance().setSdkReady(true);
                        } else {
                            CLog.d("MakeUpSdkUtility", "downloadLooks start");
                            handler.sendEmptyMessage(1);// notify download looks
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        new ToastPresenter(MainApplication.getInstance()).showShortToast(throwable.getMessage());
                        MainApplication.getInstance().setSdkReady(true);
                    }
                });
            } else {
                MainApplication.getInstance().setSdkReady(true);
            }
        } else {
            MainApplication.getInstance().setSdkReady(true);
        }
    }

    /**
     * Uses the lookHandler and lookGuids set by checkUpdateAndLoad, so it has to run after that
     * method.
     */
    private void downloadLooks() {
        CLog.e("MakeUp", "downloadLook");
        if (ListUtils.isEmpty(lookGuids)) {
            MainApplication.getInstance().setSdkReady(true);
            return;
        }
        lookHandler.downloadLooks(lookGuids, new LookHandler.DownloadLooksCallback() {

            @Override
            public void progress(int i, int i1) {
                CLog.d("MakeUpSdkUtility", "downloadLooks " + i + "-" + i1);
                // The first progress call, with i at 0, creates the dialog for a total of i1 and
                // stores its handler. Later calls send what=1 with the current count, so they
                // depend on that first call.
                if (i == 0) downloadDialogHandler = DialogUtils.showLookDownloadDialog(context, i1);
                else {
                    Message downloadMessage = downloadDialogHandler.obtainMessage();
                    downloadMessage.obj = i;
                    downloadMessage.what = 1;
                    downloadDialogHandler.sendMessage(downloadMessage);
                }
            }

            @Override
            public void onComplete(Map<String, LookInfo> map, Map<String, Throwable> map1) {
                CLog.d("MakeUpSdkUtility", "downloadLooks onComplete" + map);
                // Sends what=2 to the dialog handler and marks the SDK ready, whatever map1 holds.
                downloadDialogHandler.sendEmptyMessage(2);
                MainApplication.getInstance().setSdkReady(true);
            }
        });
    }

    /**
     * Null statuses are skipped and an empty map yields false, so only a non-null status other
     * than UPDATED starts a download.
     */
    private boolean hasLookUpdates(Map<String, MakeupItemStatus> map) {
        for (Map.Entry<String, MakeupItemStatus> entry : map.entrySet()) {
            MakeupItemStatus status = entry.getValue();
            if (status != null) {
                if (status != MakeupItemStatus.UPDATED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends to the shared list without clearing it first.
     */
    private void collectLookGuids(List<Look> looks) {
        if (looks != null && looks.size() > 0) {
            for (Look look : looks) {
                lookGuids.add(look.getId());
            }
        }
    }

    private void loadProducts() {
        HttpClient.getInstance().subscribe(ProductApi.getInstance().getProducts(), new Observer<BaseResponse<List<Product>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<List<Product>> response) {
                // delete all product cache
                ProductCache.clear();
                // The cache is already cleared at this point; when the response has no data, the
                // data-loaded flag is still set.
                if (response != null && response.getData() != null) {
                    // Cache building and grouping run off the callback thread, and
                    // setDataLoaded(true) follows both. Grouping is skipped if productsByCategory
                    // already has entries.
                    ThreadPoolUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            // create products cache => int the backend thread
                            ProductCache.createCache(response.getData());
                            // group products => in the backend thread
                            MakeupDataManager.getInstance().groupProductsByCategory(response.getData());
                            // mark the product data as loaded
                            MainApplication.getInstance().setDataLoaded(true);
                        }
                    });

                } else {
                    MainApplication.getInstance().setDataLoaded(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors also set the flag, so data-loaded means the request finished, not that
                // products exist.
                MainApplication.getInstance().setDataLoaded(true);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Fired either after the SDK starts or at once when the app is not running.
     */
    public interface InitCallback {
        public void onInitialized();
    }
}

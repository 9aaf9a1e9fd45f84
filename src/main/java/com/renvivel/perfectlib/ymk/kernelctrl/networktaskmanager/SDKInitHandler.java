/*
 * Runs the SDK's server initialization: it asks every configured domain in parallel for its
 * settings and takes the first good answer. It stores the returned domains, license key, expiry
 * and feature flags in SdkPreferences and NetworkManager. load hands out one shared future per
 * handler until resetInitState clears it. startInit wires a Single that runs initParallelly,
 * validates the response in handleInitResponse, applies it in updateSettingByResponse and settles
 * a SettableFuture, while a DomainRetryException is turned into a fallback that applies default
 * domains. The static LOCK serializes future creation, reset and every domain update.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import static com.renvivel.common.java7.ObjectUtils.requireNonNull;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.StringLoader;
import com.renvivel.common.rx.RxFutures;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.exceptions.AuthorizationExpiredException;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.exceptions.IpAddressRetrictedException;
import com.renvivel.perfectlib.exceptions.UnknownPackageNameException;
import com.renvivel.perfectlib.ymk.SdkConfigLoader;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetDomainResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests.NetworkRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.SdkPreferences;
import com.google.common.primitives.Longs;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class SDKInitHandler implements StringLoader {

    private static final String TAG = "SDKInitHandler";

    /**
     * Read once when the class loads, so every init attempt queries the same configured domain
     * list.
     */
    private static final List<String> initDomains = SdkConfigLoader.CONFIG.domains;

    /**
     * Shared by load, resetInitState, updateDomain and updateDomainByResponse, so domain writes
     * never interleave with creating or clearing the init future.
     */
    static final Object LOCK = new Object();

    /**
     * Static, so the last domain and response that passed handleInitResponse are visible to every
     * handler instance; it stays null until the first one does.
     */
    static volatile Pair<String, GetDomainResponse> lastInitResult;
    /**
     * Null until load starts an attempt; volatile so that the unlocked first check in load sees a
     * future published by another thread.
     */
    volatile ListenableFuture<String> initFuture;
    private volatile boolean useLocalCache;

    public void setUseLocalCache(final boolean useLocalCache) {
        this.useLocalCache = useLocalCache;
    }

    @Override
    public ListenableFuture<String> load(final NetworkTaskManager.TaskStarter starter) {
        Logger.debug(TAG, "[requestInit] start");
        // Double-checked locking: the unlocked read avoids taking LOCK once a future exists, and
        // the second read inside the lock stops two racing callers from both starting an init.
        ListenableFuture<String> localFuture = initFuture;
        Logger.debug(TAG, "[requestInit] check local future (1)");
        if (localFuture == null) {
            Logger.debug(TAG, "[requestInit] local future (1) is null");
            synchronized (LOCK) {
                Logger.debug(TAG, "[requestInit] enter critical section");
                localFuture = initFuture;
                Logger.debug(TAG, "[requestInit] check local future (2)");
                if (localFuture == null) {
                    Logger.debug(TAG, "[requestInit] local future (2) is null");

                    // useLocalCache is read at this moment, so changing it later only affects the
                    // next attempt after resetInitState.
                    localFuture = startInit(starter, SDKInitHandler.initDomains, useLocalCache);
                    initFuture = localFuture;
                    Logger.debug(TAG, "[requestInit] future created");

                    // InitCallback is attached once per future, at creation, and runs on
                    // ThreadPools.ANY when that future completes.
                    CallbackUtils.addCallback(initFuture, new InitCallback(this), ThreadPools.ANY);
                    Logger.debug(TAG, "[requestInit] future callback added");

                } else {
                    Logger.debug(TAG, "[requestInit] local future (2) isn't null");
                }
                Logger.debug(TAG, "[requestInit] exit critical section");
            }
        } else {
            Logger.debug(TAG, "[requestInit] local future (1) isn't null");
        }
        Logger.debug(TAG, "[requestInit] return local future");
        return localFuture;
    }

    public static Pair<String, GetDomainResponse> getLastInitResult() {
        return lastInitResult;
    }

    private static ListenableFuture<String> startInit(final NetworkTaskManager.TaskStarter starter,
                                                      Collection<String> initDomains,
                                                      final boolean useLocal) {
        Logger.debug(TAG, "[startInit] start");
        final SettableFuture<String> result = SettableFuture.create();

        final Callable<SingleSource<Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>>>> initCallable =
                InitDomainsCallable.create(starter, initDomains);
        // Nothing is requested until subscribe, because defer calls the callable only then, and
        // the trampoline scheduler keeps subscription on the calling thread. The steps then run in
        // order: validate the response, apply its settings, and settle result with the production
        // domain or the error.
        Single.defer(initCallable)
                .map(pair -> handleInitResponse(useLocal, pair))
                .subscribeOn(Schedulers.trampoline())
                .map(SDKInitHandler::updateSettingByResponse)
                .subscribe(response -> onInitSuccess(result, response), throwable -> onInitFailed(result, throwable));
        Logger.debug(TAG, "[startInit] end");

        // Only a DomainRetryException is caught and replaced by the value of
        // fallbackToDefaultDomain; every other failure reaches callers unchanged.
        return Futures.catching(result, DomainRetryException.class, SDKInitHandler::fallbackToDefaultDomain,
                ThreadPools.ANY);
    }

    static GetDomainResponse handleInitResponse(final boolean useLocal, final Pair pair) {
        // Codes of 400 and above clear any stored license before the code is checked, so a failed
        // init does not leave an earlier license in place.
        final int responseCode = ((RequestTask.ResponseWrapper) pair.second).getResponseCode();
        if (responseCode >= 400) {
            SdkPreferences.getInstance().clearLicense();
            try {
                checkResponseCode(responseCode);
            } catch (IpAddressRetrictedException e) {
                // Fall back to the default domain instead of failing
                if (useLocal) {
                    // Carries the domain that answered, so the fallback can choose which default
                    // domains to apply.
                    throw new DomainRetryException((String) pair.first);
                }
                throw e;
            }
        }
        final Pair result = Pair.create(pair.first,
                requireNonNull(((RequestTask.ResponseWrapper) pair.second).getResult(), "InitResponse is null"));
        Logger.debug(TAG, "[startInit] Init response. domain=" + (String) result.first + ", response="
                + ((GetDomainResponse) result.second).getRawResponse());
        // Recorded only after the response has passed every check above.
        lastInitResult = result;
        return (GetDomainResponse) result.second;
    }

    static GetDomainResponse updateSettingByResponse(final GetDomainResponse response) {
        Logger.debug(TAG, "[startInit] update setting by response start");
        updateDomainByResponse(response);
        // optString returns an empty string for a missing key, so a missing apikey is stored as an
        // empty key.
        final String apiKey = response.getJsonBody().optString("apikey");
        final String expiredDateString = response.getJsonBody().optString("expiredDate");
        final long defaultExpiredDate = -1L;
        Long expiredDate = -1L;
        if (expiredDateString != null) {
            // tryParse gives null for text that is not a number, including an empty string, so a
            // missing or malformed expiredDate is stored as -1, while "12345" is stored as 12345.
            expiredDate = Longs.tryParse(expiredDateString);
        }
        SdkPreferences.getInstance().storeLicense(TextUtils.isEmpty(apiKey) ? "" : apiKey,
                expiredDate != null ? expiredDate.longValue() : defaultExpiredDate);
        final JSONObject sdkSetting = response.getJsonBody().optJSONObject("sdkSetting");
        boolean enableSharpenFace = false;
        JSONObject generalSetting;
        boolean enableEnlargeEye;
        // Both flags default to false unless sdkSetting.generalSetting exists; if generalSetting
        // is present but lacks one key, that flag stays false.
        if (sdkSetting != null && (generalSetting = sdkSetting.optJSONObject("generalSetting")) != null) {
            enableSharpenFace = generalSetting.optBoolean("isEnableSharpenface", false);
            enableEnlargeEye = generalSetting.optBoolean("isEnableEnlargeEye", false);
        } else {
            enableEnlargeEye = false;
        }
        SdkPreferences.getInstance().setOptionOne(enableSharpenFace);
        SdkPreferences.getInstance().setOptionTwo(enableEnlargeEye);
        Logger.debug(TAG, "[startInit] update setting by response end");
        return response;
    }

    static void onInitSuccess(final SettableFuture<String> result, final GetDomainResponse response) {
        Logger.debug(TAG, "[startInit] Init end.");
        // The future resolves to the production domain named in the response, not to the domain
        // that was queried.
        result.set(response.getProductionDomain());
    }

    static void onInitFailed(final SettableFuture<String> result, final Throwable throwable) {
        Logger.warn(TAG, "[startInit] Init failed.", throwable);
        result.setException(throwable);
    }

    static String fallbackToDefaultDomain(final DomainRetryException exception) {
        requireNonNull(exception);
        // Default domains are chosen by whether the domain that raised the exception contains
        // ".cn", and they are written through the same locked update as a normal response.
        updateDomainByResponse(new GetDomainResponse(exception.domain.contains(".cn")));
        return TAG;
    }

    static SingleSource<Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>>> initParallelly(final NetworkTaskManager.TaskStarter starter,
                                                                                                     final Collection<String> initDomains) {
        Logger.debug(TAG, "[initParallelly] start. initDomains=" + initDomains);
        // totalCount fixes how many failures it takes before the Single errors; with an empty
        // collection no request starts and the Single never emits.
        final int totalCount = initDomains.size();

        final AtomicBoolean emitSuccess = new AtomicBoolean();
        final AtomicInteger errorCount = new AtomicInteger();
        final CompositeDisposable disposables = new CompositeDisposable();
        // These holders are created fresh on each call, so each init attempt counts its own
        // successes and failures.
        final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());

        Logger.debug(TAG, "[initParallelly] create single");
        final Single<Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>>> single = Single.create(
                (SingleEmitter<Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>>> emitter) -> startInitRequests(
                        initDomains, starter, emitSuccess, errorCount, errors, totalCount, disposables, emitter))
                .doOnDispose(disposables::dispose);
        Logger.debug(TAG, "[initParallelly] end");

        return single;
    }

    static void startInitRequests(final Collection<String> initDomains,
                                  final NetworkTaskManager.TaskStarter starter,
                                  final AtomicBoolean emitSuccess,
                                  final AtomicInteger errorCount,
                                  final List<Throwable> errors,
                                  final int totalCount,
                                  final CompositeDisposable disposables,
                                  final SingleEmitter<Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>>> emitter) {
        Logger.debug(TAG, "[initParallelly] got emitter");
        for (String domain : initDomains) {
            Logger.debug(TAG, "[initParallelly] start init request. domain=" + domain);
            // Each domain request is subscribed immediately in this loop, so all domains are
            // queried in parallel; their success and error handlers share the state passed in.
            final Disposable disposable = new InitRequest(domain).init(starter)
                    .subscribe(pair -> onInitRequestSuccess(emitSuccess, emitter, pair),
                            InitErrorConsumer.create(errorCount, errors, totalCount, emitter));
            Logger.debug(TAG, "[initParallelly] add init request disposable");
            disposables.add(disposable);
        }
        Logger.debug(TAG, "[initParallelly] exit loop");
    }

    static void onInitRequestSuccess(final AtomicBoolean emitSuccess,
                                     final SingleEmitter<Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>>> emitter,
                                     final Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>> pair) {
        Logger.debug(TAG, "[initParallelly] onSuccess. domain=" + pair.first + ", successFlag=" + emitSuccess.get());
        // Only the first successful domain is emitted
        if (emitSuccess.compareAndSet(false, true)) {
            Logger.debug(TAG, "[initParallelly] emit success");
            emitter.onSuccess(pair);
        }
    }

    private static void checkResponseCode(final int responseCode) {
        if (responseCode < 400) {
            return; // No exception when < 400
        }
        // Codes 400 to 599 become an IOException rethrown unchecked, e.g. 503. From 600 upward,
        // 601 to 603 map to specific SDK exceptions, and 600 or anything past 603 becomes
        // AuthorizationFailedException carrying the code.
        if (responseCode < 600) {
            throw SneakyThrow.toRuntime(new IOException("Init SDK with server failed. responseCode=" + responseCode));
        }
        switch (responseCode) {
            case 601:
                throw new UnknownPackageNameException();
            case 602:
                throw new IpAddressRetrictedException();
            case 603:
                throw new AuthorizationExpiredException();
            default:
                throw new AuthorizationFailedException(responseCode);
        }
    }

    private static void updateDomainByResponse(final GetDomainResponse getDomainResponse) {
        Logger.debug(TAG, "[updateDomainByResponse] start");
        synchronized (LOCK) {
            Logger.debug(TAG, "[updateDomainByResponse] enter critical section");
            // Domains are stored in preferences and pushed to NetworkManager together under LOCK,
            // so code holding the lock never sees a half-updated set.
            SdkPreferences.getInstance().setTestbedDomain(getDomainResponse.getTestbedDomain());
            SdkPreferences.getInstance().setProductionDomain(getDomainResponse.getProductionDomain());
            SdkPreferences.getInstance().setHeServerDomain(getDomainResponse.getHeServerDomain());
            NetworkManager.updateDomains(getDomainResponse);
            Logger.debug(TAG, "[updateDomainByResponse] Update domain finished. current domain=" + NetworkManager.getUriDomain());
            Logger.debug(TAG, "[updateDomainByResponse] exit critical section");
        }
        Logger.debug(TAG, "[updateDomainByResponse] end");
    }

    public static void updateDomain(final boolean isPreviewMode) {
        Logger.debug(TAG, "[updateDomain] start");
        synchronized (LOCK) {
            Logger.debug(TAG, "[updateDomain] enter critical section");

            SdkPreferences.getInstance().setPreviewMode(isPreviewMode);
            // Preview mode points requests at the stored testbed domain and otherwise at the
            // stored production domain; both were stored by the last applied init response.
            NetworkManager.setUriDomain(isPreviewMode
                    ? SdkPreferences.getInstance().getTestbedDomain()
                    : SdkPreferences.getInstance().getProductionDomain());

            Logger.debug(TAG, "[updateDomain] Update domain finished. current domain=" + NetworkManager.getUriDomain());
            Logger.debug(TAG, "[updateDomain] exit critical section");
        }
        Logger.debug(TAG, "[updateDomain] end");
    }

    public void resetInitState() {
        Logger.debug(TAG, "[resetInitState] start");
        synchronized (LOCK) {
            Logger.debug(TAG, "[resetInitState] enter critical section");
            // Clearing the field under LOCK makes the next load start a fresh attempt, while
            // callers already holding the old future keep it.
            initFuture = null;
            Logger.debug(TAG, "[resetInitState] exit critical section");
        }
        Logger.debug(TAG, "[resetInitState] end");
    }

    /**
     * Unchecked, so it can be thrown from inside the Rx map step and then recognised by
     * Futures.catching in startInit.
     */
    static class DomainRetryException extends RuntimeException {
        final String domain;

        DomainRetryException(final String domain) {
            this.domain = domain;
        }
    }

    static final class InitRequest {
        final String domain;

        private InitRequest(final String domain) {
            this.domain = requireNonNull(domain);
        }

        Single<Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>>> init(final NetworkTaskManager.TaskStarter starter) {
            Logger.debug(TAG, "[InitRequest][init] start. domain=" + this.domain);
            final RequestTask.Builder<GetDomainResponse> builder = NetworkRequests.domainRequest(this.domain)
                    .setRequestMethod(RequestTask.HttpMethod.GET);
            // With a valid license stored, the request adds a no-cache header so that caches must
            // revalidate with the server instead of answering from a stored copy.
            if (SdkPreferences.getInstance().hasValidLicense()) {
                builder.addHeader("Cache-Control", "no-cache");
            }
            Logger.debug(TAG, "[InitRequest][init] create single. domain=" + this.domain);
            // defer builds and starts the request task only on subscription, so each subscription
            // sends a new request. The response is mapped on the thread that delivers it, and
            // failures are logged before they propagate.
            final Single<Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>>> single = Single.defer(() -> createInitSingle(this, builder, starter))
                    .observeOn(Schedulers.trampoline())
                    .map(response -> toDomainResult(this, response))
                    .doOnError(throwable -> onInitRequestFailed(this, throwable));
            Logger.debug(TAG, "[InitRequest][init] end. domain=" + this.domain);
            return single;
        }

        static SingleSource<RequestTask.ResponseWrapper<GetDomainResponse>> createInitSingle(final InitRequest request,
                                                                                            final RequestTask.Builder builder,
                                                                                            final NetworkTaskManager.TaskStarter starter) {
            Logger.debug(TAG, "[InitRequest][init] create init request task. domain=" + request.domain);
            final RequestTask task = builder.build();
            Logger.debug(TAG, "[InitRequest][init] create init future. domain=" + request.domain);
            final ListenableFuture future = starter.startTask(task);
            Logger.debug(TAG, "[InitRequest][init] create init single. domain=" + request.domain);
            // Adapts the task's future to a Single whose callbacks run on ThreadPools.ANY.
            final Single single = RxFutures.toSingle(future, ThreadPools.ANY);
            Logger.debug(TAG, "[InitRequest][init] return init future single. domain=" + request.domain);
            return single;
        }

        static Pair<String, RequestTask.ResponseWrapper<GetDomainResponse>> toDomainResult(final InitRequest request,
                                                                                          final RequestTask.ResponseWrapper<GetDomainResponse> response) {
            // Only responses below 400 are checked for an OK status, and a non-OK body fails this
            // domain with DomainException. Error codes pass through unchanged so that
            // handleInitResponse can map them.
            if (response.getResponseCode() < 400) {
                final GetDomainResponse result = (GetDomainResponse) requireNonNull(response.getResult());
                Logger.debug(TAG, "[InitRequest][init] got response. domain=" + request.domain + ", response="
                        + result.getRawResponse());
                if (result.getStatus() != NetworkManager.ResponseStatus.OK) {
                    throw new NetworkManager.DomainException();
                }
            }
            return Pair.create(request.domain, response);
        }

        static void onInitRequestFailed(final InitRequest request, final Throwable throwable) {
            Logger.warn(TAG, "InitRequest failed. domain=" + request.domain, throwable);
        }
    }
}

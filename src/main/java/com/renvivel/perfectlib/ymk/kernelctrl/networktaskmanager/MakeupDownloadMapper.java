/*
 * Turns a list of makeup looks into one Single for the whole group. apply checks every look first,
 * then builds and starts one DownloadMakeupHandle per look, registers their disposables with the
 * group's session, and zips their results. Downloads begin while apply runs, not when the returned
 * Single is subscribed. Once all downloads succeed, the results are persisted in one database
 * transaction and the first look's FilePair is emitted.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.network.FileDownload.DownloadKey;
import com.renvivel.common.network.Keys;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.Pair2;
import com.renvivel.perfectlib.ApplyEffectUtility;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
class MakeupDownloadMapper implements io.reactivex.functions.Function<List<MakeupInfo>, io.reactivex.Single<Pair2.FilePair>> {

    final MakeupDownloads.GroupDownloadHandle handle; 
    final NetworkTaskManager manager;

    MakeupDownloadMapper(MakeupDownloads.GroupDownloadHandle handle, NetworkTaskManager manager) {
        this.handle = handle;
        this.manager = manager;
    }

    @Override
    public io.reactivex.Single<Pair2.FilePair> apply(List<MakeupInfo> makeupInfos) {
        // Every info is checked before any download is built or started, so one look that is
        // missing or unsupported fails the group without downloading anything.
        for (MakeupInfo info : makeupInfos) {
            ApplyEffectUtility.checkLookReady(info);
        }

        // The reset happens before buildDownloads starts any download, so progress from this batch
        // only arrives after it.
        handle.resetProgress();
        final Pair<List<MakeupDownloads.DownloadMakeupHandle>, List<io.reactivex.Single<Pair2.FilePair>>> pair = buildDownloads(makeupInfos);

        // Lists.transform returns a lazy view, so DisposableMapper runs each time the session
        // reads an element rather than once here.
        handle.session.addDisposableList(com.google.common.collect.Lists.transform(pair.first, DisposableMapper.getInstance()));

        // zip succeeds only when every Single succeeds; the first failure makes the result fail
        // and skips the persistence below. With an empty list zip has no sources and fails with
        // NoSuchElementException.
        return io.reactivex.Single.zip(pair.second, (Object[] os) -> {
            // Runs before the transaction, so the handle is marked finished even if persisting
            // throws.
            handle.markFinished();

            // All persist calls for this batch run inside one transaction.
            DbUtility.runRunnableInTransaction(YmkDatabase.getWritableDatabase2(), () -> {
                for (MakeupDownloads.DownloadMakeupHandle download : pair.first) {
                    MakeupInfo metadata = (MakeupInfo)download.metadata;
                    // Only the item whose guid equals handle.guid is subject to persistEnabled
                    // and hasCustomLook. Every other item is always persisted.
                    if (metadata.getGuid().equals(handle.guid)) {
                        // When cacheEnabled is false, the look whose guid matches is neither
                        // persisted nor has its JSON written.
                        if (handle.cacheEnabled) {
                            download.persist();
                            if (handle.hasCustomLook) {
                                SQLiteDatabase database = YmkDatabase.getWritableDatabase2();
                                String id = metadata.getGuid();
                                JSONObject json = metadata.getJson();
                                // Writes the metadata JSON text through LookInfoDao.updateExtStr2,
                                // keyed by the same guid compared above.
                                LookInfoDao.updateExtStr2(database, id,
                                        !(json instanceof JSONObject) ? json.toString()
                                        : NBSJSONObjectInstrumentation.toString((JSONObject) json));
                            }
                        }

                    } else {
                        download.persist();
                    }
                }
            });

            // os follows the order of pair.second, which follows makeupInfos, so this is the first
            // look's file.
            return (Pair2.FilePair)os[0];
        });
        
    }

    /**
     * Returns handles and Singles as two lists that share an index for each look, which lets apply
     * persist by handle while zipping by Single.
     */
    private Pair<List<MakeupDownloads.DownloadMakeupHandle>, List<io.reactivex.Single<Pair2.FilePair>>> buildDownloads(List<MakeupInfo> makeupInfos) {
        List<MakeupDownloads.DownloadMakeupHandle> handles = new ArrayList();
        List<io.reactivex.Single<Pair2.FilePair>> singles = new ArrayList();

        for (MakeupInfo info : makeupInfos) {

            // Per-download caching is always off here. Resume is on only when the group has a
            // custom look and this guid equals handle.guid, and equalsNullSafe keeps a null guid
            // from throwing.
            MakeupDownloads.DownloadMakeupHandle download = new MakeupDownloads.DownloadMakeupHandle(MakeupDownloads.DownloadBuilder.forMetadata(info)
                    .setPriority(handle.priority).setPreload(handle.preload).setKey(Keys.StringKey.of(info.getGuid())).setListener(com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadListeners.noOpListener).setCacheEnabled(false)
                    .setSaveEnabled(handle.saveEnabled).setVerifyEnabled(handle.verifyEnabled).setCacheStrategy(handle.cacheStrategy).setImageSource(handle.imageSource).setResumeDownload(handle.hasCustomLook && com.renvivel.common.java7.ObjectUtils.equalsNullSafe(handle.guid, info.getGuid())));
            
            download.execute(this.manager);
            handles.add(download);
            // Progress goes to the group handle; results are observed on the io scheduler.
            singles.add(download.observeOn(this.handle.progressConsumer, io.reactivex.schedulers.Schedulers.io()));
        }

        return Pair.create(handles, singles);
    }
}

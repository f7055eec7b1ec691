/*
 * Sends download lifecycle events (begin, progress and end) to observers registered under a string
 * key. A static concurrent map holds each key and its observer, and any thread may register or
 * unregister. Each notify method logs the event, then submits a task to the callback executor.
 * That task walks the map's keys and calls every observer whose key equals the download's
 * from_tag, ignoring case, so observers are called on the executor and not on the caller's thread.
 * Exceptions in the notify methods are caught and logged, not passed to the caller.
 */
package com.zy.zms.common.download;

import android.text.TextUtils;

import com.zy.zms.common.utils.SLog;
import com.zy.zms.common.utils.ThreadManager;
import com.zy.zms.common.utils.Threadable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObserverProxy {

    private static final String TAG = "ObserverProxy";

    /**
     * ConcurrentHashMap lets the executor iterate keys while other threads register or unregister,
     * without a ConcurrentModificationException. It rejects null keys and values.
     */
    private static Map<String, DownloadObserver> mDownloadObservers = new ConcurrentHashMap<>();

    /**
     * A null uuid is skipped, and removing a key that is not present does nothing.
     */
    public static void unregisterDownloadObserver(String uuid) {
        try {
            if (mDownloadObservers != null && uuid != null) {
                mDownloadObservers.remove(uuid);
            }
        } catch (Throwable throwable) {
            SLog.e(TAG, "throwable" + throwable.getMessage());
        }
    }


    /**
     * Registering the same uuid again replaces the earlier observer. Keys that differ only in case
     * are stored separately, and both match the same from_tag. A null uuid or observer makes put
     * throw, and the error is logged here.
     */
    public static void registerDownloadObserver(String uuid, DownloadObserver observer) {
        try {
            mDownloadObservers.put(uuid, observer);
        } catch (Throwable throwable) {
            SLog.e(TAG, "throwable" + throwable.getMessage());
        }
    }

    /**
     * synchronized only serializes logging and submission. Callbacks run later on the executor, so
     * begin, progress and end arrive in call order only if the executor runs its tasks in order. A
     * null info throws at toString, is logged, and nothing is submitted.
     */
    public static synchronized void notifyBegin(final DownloadInfo info) {
        try {
            SLog.i(TAG, "mDownloadObservers size: " + mDownloadObservers.size() + "notifyBegin info:" + info.toString());
            ThreadManager.getCallbackExecutor().submit(new Threadable("notifyBegin") {
                @Override
                protected void doFire() {
                    // Observers are matched against the download's from_tag, ignoring case
                    Iterator<String> it = mDownloadObservers.keySet().iterator();
                    if (it != null) {
                        while (it.hasNext()) {
                            String uuid = it.next();
                            // For example, from_tag "Main" matches the key "main". A null from_tag
                            // matches nothing, because equalsIgnoreCase(null) returns false.
                            if (!TextUtils.isEmpty(uuid) && uuid.equalsIgnoreCase(info.from_tag)) {
                                // The key is looked up again. If it was unregistered after
                                // iteration reached it, get returns null and the observer is
                                // skipped.
                                DownloadObserver observer = mDownloadObservers.get(uuid);
                                if (observer != null) {
                                    observer.onDownloadBegin(info);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            SLog.e(TAG, "notifyBegin" + throwable.getMessage());
        }
    }


    /**
     * Dispatches the same way as notifyBegin, but calls onDownloadEnd.
     */
    public static synchronized void notifyEnd(final DownloadInfo info) {
        try {
            SLog.i(TAG, "mDownloadObservers size: " + mDownloadObservers.size() + "notifyEnd info:" + info.toString());
            ThreadManager.getCallbackExecutor().submit(new Threadable("notifyEnd") {
                @Override
                protected void doFire() {
                    Iterator<String> it = mDownloadObservers.keySet().iterator();
                    if (it != null) {
                        while (it.hasNext()) {
                            String uuid = it.next();
                            if (!TextUtils.isEmpty(uuid) && uuid.equalsIgnoreCase(info.from_tag)) {
                                DownloadObserver observer = mDownloadObservers.get(uuid);
                                if (observer != null) {
                                    observer.onDownloadEnd(info);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            SLog.e(TAG, "notifyEnd" + throwable.getMessage());
        }
    }


    /**
     * Dispatches the same way as notifyBegin, but calls onDownloadProgress. The full info is
     * logged at info level on every progress update.
     */
    public static synchronized void notifyProgress(final DownloadInfo info) {
        try {
            SLog.i(TAG, "mDownloadObservers size: " + mDownloadObservers.size() + "notifyProgress info:" + info.toString());
            ThreadManager.getCallbackExecutor().submit(new Threadable("notifyProgress") {
                @Override
                protected void doFire() {
                    Iterator<String> it = mDownloadObservers.keySet().iterator();
                    if (it != null) {
                        while (it.hasNext()) {
                            String uuid = it.next();
                            if (!TextUtils.isEmpty(uuid) && uuid.equalsIgnoreCase(info.from_tag)) {
                                DownloadObserver observer = mDownloadObservers.get(uuid);
                                if (observer != null) {
                                    observer.onDownloadProgress(info);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Throwable throwable) {
            SLog.e(TAG, "notifyProgress" + throwable.getMessage());
        }
    }
}

/*
 * Runs tagged HTTP downloads on a fixed thread pool and reports each step to the request's
 * CallBack. download records a DownloadInfo in the shared map and hands it to runDownload on a
 * worker thread. The worker resumes from an existing file with a Range request, streams the body
 * to disk, and then either checks the md5 in complete or reports through fail. cancel and delete
 * only raise the info's isCanceled flag, which the worker reads between buffers. Every status goes
 * out through post or deliver, using the delivery object that init builds.
 */
package com.zenlerel.core.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zenlerel.core.download.architec.DownloadStatus;
import com.zenlerel.core.download.architec.DownloadStatusDelivery;
import com.zenlerel.core.download.impl.DownloadStatusDeliveryImpl;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载管理：按 tag 管理下载任务，文件保存到 folder/title。已有的部分文件用 HTTP Range 续传，
 * 状态通过 DownloadStatusDeliveryImpl 在主线程回调。
 */
public class DownloadManager {

    /**
     * Connecting may take up to 10 s, and each read may block up to 30 s before an IOException
     * fails the download.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * volatile so that the double-checked lock in getInstance hands out a fully built instance.
     */
    private static volatile DownloadManager mSingleton;

    /**
     * Keyed by tag. An ended download stays here until delete removes it or a new download under
     * the same tag replaces it.
     */
    private final Map<String, DownloadInfo> mDownloads = new ConcurrentHashMap<>();
    private ExecutorService mExecutor;
    private DownloadStatusDelivery mDelivery;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (mSingleton == null) {
            synchronized (DownloadManager.class) {
                if (mSingleton == null) {
                    mSingleton = new DownloadManager();
                }
            }
        }
        return mSingleton;
    }

    /**
     * The first call sets the thread pool; later calls keep it.
     */
    public synchronized void init(Context context, DownloadConfiguration configuration) {
        if (mExecutor == null) {
            // Math.max turns a setting of 0 or below into one thread; newFixedThreadPool would
            // reject it.
            mExecutor = Executors.newFixedThreadPool(Math.max(1, configuration.getMaxThreadNum()));
            mDelivery = new DownloadStatusDeliveryImpl(new Handler(Looper.getMainLooper()));
        }
    }

    /**
     * Starts the download under tag. onStarted is called here, on the caller's thread; the other
     * callbacks arrive on the main thread. A tag that is already running is left as it is.
     */
    public void download(DownloadRequest request, String tag, CallBack callBack) {
        if (mExecutor == null) {
            // Starts lazily with the default configuration of three threads; init ignores its
            // context, so passing null is harmless.
            init(null, new DownloadConfiguration());
        }
        if (request == null || TextUtils.isEmpty(request.getUri()) || request.getFolder() == null || TextUtils.isEmpty(tag)) {
            DebugLog.e("download error ! request or tag is invalid , request :?", request);
            return;
        }
        if (isRunning(tag)) {
            DebugLog.w("download warning ! task is running , tag :", tag);
            return;
        }
        // The info goes into the map before the task is queued, so a second call with the same tag
        // counts it as running at once.
        final DownloadInfo info = new DownloadInfo(tag, request, callBack);
        info.mStatus = DownloadStatus.STATUS_STARTED;
        mDownloads.put(tag, info);
        if (callBack != null) {
            callBack.onStarted();
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runDownload(info);
            }
        });
    }

    public boolean isRunning(String tag) {
        DownloadInfo info = tag == null ? null : mDownloads.get(tag);
        // Running means a status from STARTED (101) to PROGRESS (104). COMPLETED, PAUSED, CANCELED
        // and FAILED all lie above that range, so an ended tag can be downloaded again.
        return info != null && info.mStatus >= DownloadStatus.STATUS_STARTED
                && info.mStatus <= DownloadStatus.STATUS_PROGRESS;
    }

    /**
     * Stops a running download; its partial file stays for a later resume.
     */
    public void cancel(String tag) {
        DownloadInfo info = tag == null ? null : mDownloads.get(tag);
        if (info != null) {
            // Only a flag is set: the worker notices it after its next read, and fail reports
            // CANCELED instead of FAILED while it is set.
            info.isCanceled = true;
        }
    }

    /**
     * Stops the download and removes its record and its file.
     */
    public void delete(String tag) {
        // Because the record is removed first, the tag stops counting as running and
        // getDownloadInfo returns null even while the worker is still stopping.
        DownloadInfo info = tag == null ? null : mDownloads.remove(tag);
        if (info != null) {
            info.isCanceled = true;
            File file = info.getFile();
            if (file.exists() && !file.delete()) {
                DebugLog.e("delete download file fail : ", file);
            }
        }
    }

    public DownloadInfo getDownloadInfo(String tag) {
        return tag == null ? null : mDownloads.get(tag);
    }

    private void runDownload(DownloadInfo info) {
        HttpURLConnection connection = null;
        try {
            post(info, DownloadStatus.STATUS_CONNECTING);
            File file = info.getFile();
            File folder = file.getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new DownloadException(DownloadStatus.STATUS_FAILED, "can not create folder " + folder);
            }
            // The bytes already on disk give the resume offset; a missing file, or a directory at
            // that path, starts from 0.
            long start = file.isFile() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(info.mRequest.getUri()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            boolean isAcceptRanges;
            // 206 means the server honoured the Range, so the body is appended after start.
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                isAcceptRanges = true;
            } else if (code == HttpURLConnection.HTTP_OK) {
                // The server sent the whole file, so the partial one is written again.
                isAcceptRanges = "bytes".equalsIgnoreCase(connection.getHeaderField("Accept-Ranges"));
                start = 0;
            } else if (code == 416 && start > 0) {
                // Nothing left to send: the file is already whole.
                info.mFinished = info.mLength = start;
                complete(info, file);
                return;
            } else {
                // Any other code fails with the HTTP code as its error code; this includes 416
                // when no Range was sent.
                throw new DownloadException(code, "HTTP " + code);
            }
            long contentLength = connection.getContentLengthLong();
            info.mFinished = start;
            // Content-Length counts only the bytes still to come, so start is added to it. For
            // example, 1000 bytes on disk and a 206 with length 4000 give an mLength of 5000.
            // Without the header, the request's own file length is used.
            info.mLength = contentLength >= 0 ? start + contentLength : info.mRequest.getFileLength();
            info.mStatus = DownloadStatus.STATUS_CONNECTED;
            deliver(new DownloadStatus(DownloadStatus.STATUS_CONNECTED, info.mCallBack)
                    .setProgress(start, info.mLength, info.getProgress()).setAcceptRanges(isAcceptRanges));

            byte[] buffer = new byte[8192];
            // -1 matches no percent, so the first buffer always sends a PROGRESS status.
            int lastPercent = -1;
            // The file is appended to only when resuming. After a 200, start is 0, so the old
            // partial file is overwritten from its first byte.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file, start > 0)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // The flag is checked before writing, so the buffer just read is dropped and
                    // the file keeps only the chunks already written.
                    if (info.isCanceled) {
                        post(info, DownloadStatus.STATUS_CANCELED);
                        return;
                    }
                    out.write(buffer, 0, len);
                    info.mFinished += len;
                    info.mStatus = DownloadStatus.STATUS_PROGRESS;
                    // A status is sent only when the whole percent changes, so there are about 101
                    // at most. While the length is unknown, getProgress stays at 0 and only one is
                    // sent.
                    if (info.getProgress() != lastPercent) {
                        lastPercent = info.getProgress();
                        deliver(new DownloadStatus(DownloadStatus.STATUS_PROGRESS, info.mCallBack)
                                .setProgress(info.mFinished, info.mLength, lastPercent));
                    }
                }
            }
            if (info.mLength <= 0) {
                // With no known length, the bytes read become the length, so the download is
                // treated as whole.
                info.mLength = info.mFinished;
            } else if (info.mFinished < info.mLength) {
                // The connection ended early; the partial file is kept for a resume.
                throw new DownloadException(DownloadStatus.STATUS_FAILED, "incomplete " + info.mFinished + "/" + info.mLength);
            }
            complete(info, file);
        } catch (DownloadException e) {
            fail(info, e);
        } catch (IOException e) {
            // IOExceptions from the connection or the file become FAILED (108) errors that carry
            // their message.
            fail(info, new DownloadException(DownloadStatus.STATUS_FAILED, String.valueOf(e.getMessage())));
        } finally {
            if (connection != null) {
                // This runs on every path, including the early returns for 416 and cancel.
                connection.disconnect();
            }
        }
    }

    /**
     * A request that names an md5 must match it; otherwise the file is deleted and the download
     * fails.
     */
    private void complete(DownloadInfo info, File file) {
        String md5 = info.mRequest.getMd5();
        // NO_MD5 skips the check. The 416 path also arrives here, so a file that is whole but does
        // not match is deleted and fails with code 110, and the next attempt starts from 0.
        if (!DownloadRequest.NO_MD5.equals(md5) && !MD5Util.md5Check(file.getPath(), md5)) {
            file.delete();
            fail(info, new DownloadException(110, "MD5_MISMATCH"));
            return;
        }
        post(info, DownloadStatus.STATUS_COMPLETED);
    }

    private void fail(DownloadInfo info, DownloadException e) {
        DebugLog.e("download fail , tag :?; error :?", info.mTag, e);
        // FAILED is set first. For a canceled download, post then overwrites it with CANCELED, so
        // the listener sees a cancel rather than an error.
        info.mStatus = DownloadStatus.STATUS_FAILED;
        if (info.isCanceled) {
            post(info, DownloadStatus.STATUS_CANCELED);
        } else {
            deliver(new DownloadStatus(DownloadStatus.STATUS_FAILED, info.mCallBack).setException(e));
        }
    }

    private void post(DownloadInfo info, int status) {
        // The status is stored on the info even when there is no callback, so isRunning stays
        // accurate without a listener.
        info.mStatus = status;
        deliver(new DownloadStatus(status, info.mCallBack)
                .setProgress(info.mFinished, info.mLength, info.getProgress()));
    }

    private void deliver(DownloadStatus status) {
        // Statuses for a null callback are dropped here.
        if (status.getCallBack() != null) {
            mDelivery.post(status);
        }
    }
}

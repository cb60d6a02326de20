/*
 * Exercises the DownloadManager singleton against a MockWebServer that serves 100,000 seeded
 * random bytes whole, or from a requested offset with a 206 reply. Each download goes to
 * cacheDir/upgrade/pkg.apk.tar under a tag. Its callbacks go to a Recorder, and the test polls
 * until a final callback (completed, failed or canceled) arrives. Every callback must come on the
 * main thread. The tests cover a full download, resuming a partial file by Range, an MD5 mismatch
 * that deletes the file, and delete() dropping both the file and the record kept for a tag.
 */
package com.zenlerel.core.download;

import static com.zenlerel.core.TestUtil.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * Records the callbacks in order, and whether each came on the main thread.
     */
    static class Recorder implements CallBack {
        /**
         * A run of equal consecutive events is kept once, so many onProgress calls show up as a
         * single "progress".
         */
        final List<String> events = new ArrayList<>();
        /**
         * Sticky: once any callback arrives off the main looper it stays true.
         */
        boolean offMainThread;
        DownloadException failure;
        /**
         * Volatile so the value set by a final callback is seen by the polling loop in waitFor.
         */
        volatile boolean done;

        private void add(String event) {
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            if (events.isEmpty() || !events.get(events.size() - 1).equals(event)) {
                events.add(event);
            }
        }

        public void onStarted() { add("started"); }
        public void onConnecting() { add("connecting"); }
        public void onConnected(long total, boolean isReEntry) { add("connected " + total + " " + isReEntry); }
        public void onProgress(long finished, long total, int percent) { add("progress"); }
        public void onDownloadPaused() { add("paused"); }
        /**
         * Each final callback sets done, which ends the wait in download().
         */
        public void onDownloadCanceled() { add("canceled"); done = true; }
        public void onCompleted() { add("completed"); done = true; }
        public void onFailed(DownloadException e) { add("failed"); failure = e; done = true; }
    }

    private final MockWebServer server = new MockWebServer();
    private final byte[] content = new byte[100_000];
    /**
     * Range headers in arrival order, with "null" for a request that sent none.
     */
    private final List<String> ranges = new ArrayList<>();
    private File folder;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same content on every run.
        new Random(7).nextBytes(content);
        // serves content whole, or from the asked offset with 206
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String range = request.getHeader("Range");
                ranges.add(String.valueOf(range));
                if (range == null) {
                    return new MockResponse().setBody(new Buffer().write(content));
                }
                // Strips every non-digit, so it expects an open-ended range: "bytes=30000-" gives
                // 30000.
                int from = Integer.parseInt(range.replaceAll("\\D", ""));
                // For from = 30000 this sends "bytes 30000-99999/100000" and the last 70,000
                // bytes.
                return new MockResponse().setResponseCode(206)
                        .setHeader("Content-Range", "bytes " + from + "-" + (content.length - 1) + "/" + content.length)
                        .setBody(new Buffer().write(Arrays.copyOfRange(content, from, content.length)));
            }
        });
        server.start();
        folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upgrade");
        // Initialised afresh before each test with a default configuration.
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication(), new DownloadConfiguration());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The title becomes the file name inside folder; a null md5 is accepted and the download
     * completes.
     */
    private Recorder download(String tag, String md5) throws Exception {
        DownloadRequest request = new DownloadRequest.Builder().setUri(server.url("/pkg.apk").toString())
                .setFolder(folder).setTitle("pkg.apk.tar").setMd5(md5).build();
        Recorder recorder = new Recorder();
        DownloadManager.getInstance().download(request, tag, recorder);
        // The tag counts as running as soon as download() returns, before any transfer.
        assertTrue(DownloadManager.getInstance().isRunning(tag));
        waitFor(() -> recorder.done);
        // Every callback of this download came on the main thread.
        assertFalse(recorder.offMainThread);
        return recorder;
    }

    @Test
    public void downloadsAndResumesAPartialFileWithRange() throws Exception {
        File file = new File(folder, "pkg.apk.tar");
        Recorder whole = download("whole", null);
        // total is the full 100,000 bytes and isReEntry is false for a download from scratch.
        assertEquals(Arrays.asList("started", "connecting", "connected 100000 false", "progress", "completed"), whole.events);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertEquals(100, DownloadManager.getInstance().getDownloadInfo("whole").getProgress());
        // A completed tag is no longer running, yet its info is kept.
        assertFalse(DownloadManager.getInstance().isRunning("whole"));

        // a partial file is continued from its end
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content, 0, 30_000);
        }
        Recorder resumed = download("resumed", null);
        // The first download sent no Range; the resume asked from the partial file's length,
        // 30000.
        assertEquals(Arrays.asList("null", "bytes=30000-"), ranges);
        // On resume, total is still the full length, taken from Content-Range, and isReEntry is
        // true.
        assertEquals("connected 100000 true", resumed.events.get(2));
        assertEquals("completed", resumed.events.get(resumed.events.size() - 1));
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void anMd5MismatchFailsAndDeletesTheFileAndDeleteDropsTheRecord() throws Exception {
        File file = new File(folder, "pkg.apk.tar");
        // A wrong md5 ends in onFailed with MD5_MISMATCH and the downloaded file removed.
        Recorder mismatch = download("platform_package", "0123456789abcdef0123456789abcdef");
        assertEquals("MD5_MISMATCH", mismatch.failure.getErrorMessage());
        assertFalse(file.exists());

        // The same tag can be downloaded again after a failure; this time the md5 is right.
        Recorder match = download("platform_package", md5(content));
        assertEquals("completed", match.events.get(match.events.size() - 1));
        assertTrue(file.exists());
        // delete removes both the file and the info stored for the tag.
        DownloadManager.getInstance().delete("platform_package");
        assertFalse(file.exists());
        assertNull(DownloadManager.getInstance().getDownloadInfo("platform_package"));
    }

    /**
     * Lowercase hex, two digits per byte, 32 characters for MD5.
     */
    private static String md5(byte[] bytes) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}

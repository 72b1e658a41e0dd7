package com.welvelio.adsplugin.download.task;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welvelio.adsplugin.ads.TestApp;
import com.welvelio.adsplugin.download.DownloadReporter;
import com.welvelio.adsplugin.download.callback.DownloadListener;
import com.welvelio.adsplugin.download.model.AdItem;
import com.welvelio.adsplugin.download.storage.DownloadStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    /**
     * 20000 bytes.
     */
    private final byte[] body = new byte[20000];
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    private boolean ignoreRange;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // The DownloadReporter singleton also outlives the test, so it is dropped as well.
        java.lang.reflect.Field instance = DownloadReporter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (int i = 0; i < body.length; i++) {
            // (byte) i wraps every 256, so a wrong offset shows up as different bytes. For
            // example, byte 5000 is (byte) 136 = -120.
            body[i] = (byte) i;
        }
        // Serves body from the requested "bytes=N-" offset on with 206, as a server that resumes does,
        // or with ignoreRange the whole body with 200.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/media.mp4", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Keeps only the digits, so "bytes=5000-" gives 5000. A request without a Range header
            // makes the handler throw unless ignoreRange is set.
            int from = ignoreRange ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            // From 5000 the answer is 15000 bytes long; with ignoreRange it is all 20000.
            exchange.sendResponseHeaders(ignoreRange ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, from, body.length - from);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void download(String url, List<AdItem> done) throws Exception {
        int before = done.size();
        DownloadReporter.getInstance(RuntimeEnvironment.getApplication()).download(url, new DownloadListener() {
            @Override
            public void onDownloadChanged(AdItem item) {
                done.add(item);
            }
        });
        // The download runs on another thread: up to 100 × 50 ms = 5 s of real time, idling so
        // that callbacks posted to the main looper run.
        for (int i = 0; i < 100 && done.size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one callback per download is expected.
        assertEquals(before + 1, done.size());
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/media.mp4";
    }

    /** Saves the record of a download of url() cut off at 5000 bytes and returns its file. */
    private File cutOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The id and file name must be the ones a download of url() is stored under, or the
        // cut-off record would not be found.
        String id = String.valueOf(url().hashCode());
        File file = new File(context.getCacheDir(), id);
        // The first 5000 bytes; the 15000 resumed bytes must follow them to give the whole body.
        Files.write(file.toPath(), Arrays.copyOf(body, 5000));
        AdItem saved = new AdItem();
        saved.setId(id);
        saved.setDownloadUrl(url());
        saved.setFilePath(file.getPath());
        saved.setSize(body.length);
        saved.setDownloadLocation(5000);
        saved.setDownloadStatus(10004);
        new DownloadStore(context).save(saved);
        return file;
    }

    /** A download cut off at 5000 bytes resumes there; once complete it is not fetched again. */
    @Test
    public void resumesFromSavedOffsetAndKeepsTheFinishedRecord() throws Exception {
        File file = cutOff();
        List<AdItem> done = new ArrayList<>();
        download(url(), done);
        // A single request, starting at the saved offset.
        assertEquals(Arrays.asList("bytes=5000-"), ranges);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        AdItem record = new DownloadStore(RuntimeEnvironment.getApplication()).load(file.getName());
        assertEquals(body.length, record.getSize());
        assertEquals(body.length, record.getDownloadLocation());
        assertEquals(10003, record.getDownloadStatus());

        // A second request for the same URL finds the finished record and asks the server nothing.
        download(url(), done);
        // Still one request, so the finished record was served from the cache.
        assertEquals(1, ranges.size());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    /** A server that ignores the Range header sends the whole file, which replaces the partial one. */
    @Test
    public void wholeBodyAnswerToARangeRequestIsWrittenFromTheStart() throws Exception {
        // The server answers 200 with all 20000 bytes.
        ignoreRange = true;
        File file = cutOff();
        download(url(), new ArrayList<>());
        // Appending instead of overwriting would leave 25000 bytes and fail the content check.
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(body.length, new DownloadStore(RuntimeEnvironment.getApplication()).load(file.getName()).getSize());
    }
}

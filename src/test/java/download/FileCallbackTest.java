/*
 * Builds an in-memory OkHttp 200 response whose body is the 13-byte text "package bytes". It hands
 * the response to FileCallback.parseResponse with a target of apk/app.apk inside a temporary
 * folder. The test then checks the saved file's content and the last progress value reported.
 */
package download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCallbackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savesTheBodyAndReportsProgressOnTheMainThread() throws Exception {
        // A one-element array lets the anonymous callback store a value that the test method can
        // read afterwards.
        float[] lastProgress = {0f};
        FileCallback callback = new FileCallback(new File(folder.getRoot(), "apk").getPath(), "app.apk") {
            @Override
            public void onProgress(float progress, long total, int id) {
                lastProgress[0] = progress;
            }

            @Override
            public void onResponse(File file, int id) {
            }

            @Override
            public void onFailure(Call call, Exception e, int id) {
            }
        };
        Response response = new Response.Builder()
                .request(new Request.Builder().url("http://localhost/app.apk").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("package bytes", MediaType.get("application/octet-stream")))
                .build();

        File file = callback.parseResponse(response, 1);
        // Idling the main looper runs any progress callbacks posted to it before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("package bytes", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // A progress of exactly 1 means all 13 bytes were counted.
        assertEquals(1f, lastProgress[0], 0f);
    }
}

/*
 * Streams a response body into directory/fileName and returns the written file as the parsed
 * result. It creates the directory when missing and reports progress after each chunk read.
 */
package download;

import task.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallback extends Callback<File> {
    public String directory;
    public String fileName;

    public FileCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public File parseResponse(Response response, int attempt) throws Exception {
        return saveToFile(response, attempt);
    }

    public File saveToFile(Response response, int attempt) throws IOException {

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            // Read once and used as the divisor for every progress value. For example, with 4096
            // bytes in total, the first 2048-byte chunk reports 0.5 and the second reports 1.0.
            final long contentLength = response.body().contentLength();
            long sum = 0;

            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            // Opening the stream creates the file, or truncates an existing file of the same name.
            fos = new FileOutputStream(file);

            while ((len = is.read(buf)) != -1) {
                sum += len;
                // Copied into a final local because the Runnable captures it while sum keeps
                // growing on later reads.
                final long done = sum;
                fos.write(buf, 0, len);

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        onProgress(done * 1.0f / contentLength, contentLength, attempt);
                    }
                };

                // Progress is handed to the shared executor instead of being called on the reading
                // thread.
                TaskExecutor.getInstance().getExecutor().execute(runnable);
            }
            fos.flush();

            return file;

        } finally {
            // Close failures are swallowed, so they cannot replace the returned file or an
            // exception already thrown from the try block.
            try {
                response.body().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {

            }

        }
    }

}

package com.velnorix.qinghe.network;

import android.net.Proxy;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.b.b.e;
import com.alibaba.sdk.android.oss.b_2;
import com.alibaba.sdk.android.oss.c.f;
import com.alibaba.sdk.android.oss.d.h;
import com.alibaba.sdk.android.oss.d.i;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * Reads the bytes for url on a worker thread, then on the UI thread names the local file after
 * their content and starts an OSS PUT. Outcomes reach callback at most once, and only while handle
 * is in uploader.uploadTasks.
 */
public final class UploadTask extends AsyncTask<Void, Void, byte[]> {
    final OssUploader uploader;
    final String url;
    final OssUploader.UploadHandle handle;
    final OssUploader.UploadCallback callback;
    final String localDir;

    public UploadTask(OssUploader uploader, String url, OssUploader.UploadHandle handle,
                      OssUploader.UploadCallback callback, String localDir) {
        this.uploader = uploader;
        this.url = url;
        this.handle = handle;
        this.callback = callback;
        this.localDir = localDir;
    }

    @Override
    protected final byte[] doInBackground(Void... params) {
        return downloadBytes();
    }

    /**
     * AsyncTask runs this on the UI thread. Removing the handle from uploadTasks beforehand
     * silently drops the result.
     */
    @Override
    protected final void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        if (!uploader.uploadTasks.contains(handle)) {
            return;
        }
        // Null means the read failed. The handle is removed before calling back, so no later path
        // reports it again.
        if (bytes == null) {
            uploader.uploadTasks.remove(handle);
            callback.onFailure();
        } else {
            // The extension comes from the URL text and may be empty. An unknown extension gives a
            // null MIME type.
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            String mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // The file name is the hex form of the bytes.
            StringBuilder builder = new StringBuilder();
            if (bytes == null) {
                builder.append("");
            } else {
                // Two lowercase hex characters per byte, negatives included: {0x0f, (byte) 0xa0}
                // gives "0fa0", then "0fa0.png" with a png extension. The name is twice as long as
                // the content in bytes.
                for (byte aByte : bytes) {
                    builder.append(String.format("%02x", aByte));
                }
            }
            String fileName = builder.toString();
            if (!TextUtils.isEmpty(extension)) {
                fileName += "." + extension;
            }

            // localPath is set before the upload starts, so it is present when either callback
            // runs.
            handle.localPath = new File(localDir, fileName).getPath();
            i putObjectRequest = new i("example-bucket", handle.localPath, url);
            h metadata = new h();
            metadata.b.put("Content-Type", mineType);
            // One year seconds.
            metadata.b.put("Cache-Control", "max-age=31536000");
            String contentMd5 = com.alibaba.sdk.android.oss.b.b.a_2.a(bytes);
            metadata.b.put("Content-MD5", contentMd5);
            putObjectRequest.f = metadata;

            // Build the PUT request message and submit it to the client's executor.
            b_2 client = uploader.ossClient;
            UploadTaskCallback completedCallback = new UploadTaskCallback(this);
            com.alibaba.sdk.android.oss.c.b operation = client.a;
            f message = new f();
            message.e = putObjectRequest.b;
            message.a = operation.a;
            // The method is fixed to PUT here, so the POST-or-PUT check below always passes its
            // first half.
            message.d = com.alibaba.sdk.android.oss.b.a_2.PUT;
            message.b = putObjectRequest.a;
            message.c = putObjectRequest.c;
            if (putObjectRequest.e != null) {
                message.k = putObjectRequest.e;
            }
            if (putObjectRequest.d != null) {
                message.l = putObjectRequest.d;
            }
            if (putObjectRequest.g != null) {
                message.f.put("x-oss-callback", e.a(putObjectRequest.g));
            }
            if (putObjectRequest.h != null) {
                message.f.put("x-oss-callback-var", e.a(putObjectRequest.h));
            }
            e.a(message.f, putObjectRequest.f);
            Map<String, String> headers = message.f;
            // A Date already in the headers is kept. Otherwise one is filled in.
            if (headers.get("Date") == null) {
                headers.put("Date", com.alibaba.sdk.android.oss.b.b.b.b());
            }
            if ((message.d == com.alibaba.sdk.android.oss.b.a_2.POST || message.d == com.alibaba.sdk.android.oss.b.a_2.PUT)
                    && headers.get("Content-Type") == null) {
                headers.put("Content-Type", e.a(message.l, message.c));
            }
            // Enabled only with a context and no proxy host configured.
            message.i = operation.c != null && (Build.VERSION.SDK_INT >= 14
                    ? System.getProperty("http.proxyHost") : Proxy.getHost(operation.c)) == null;
            message.h = operation.d;
            message.f.put("User-Agent", com.alibaba.sdk.android.oss.b.b.f.a());
            message.j = e.a(operation.a.getHost(), Collections.unmodifiableList(operation.f.e));
            com.alibaba.sdk.android.oss.e.b executionContext = new com.alibaba.sdk.android.oss.e.b<>(operation.b, putObjectRequest);
            executionContext.d = completedCallback;
            executionContext.e = putObjectRequest.i;
            com.alibaba.sdk.android.oss.c.h.a_2 responseParser = new com.alibaba.sdk.android.oss.c.h.a_2();
            com.alibaba.sdk.android.oss.e.c requestTask = new com.alibaba.sdk.android.oss.e.c<>(message, responseParser,
                    executionContext, operation.e);
            // The executor is static on the operation class and shared by every upload.
            // handle.future is set only after submission and stays null when the read failed.
            Future future = com.alibaba.sdk.android.oss.c.b.g.submit(requestTask);
            com.alibaba.sdk.android.oss.c.c asyncTask = new com.alibaba.sdk.android.oss.c.c<>();
            asyncTask.a = future;
            asyncTask.b = executionContext;
            handle.future = asyncTask;
        }
    }

    /**
     * Returns null when the read throws IOException, which onPostExecute treats as failure.
     */
    private byte[] downloadBytes() {
        byte[] bytes = null;
        try {
            bytes = com.alibaba.sdk.android.oss.b.b.a_2.a(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}

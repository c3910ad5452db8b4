package com.velnorix.qinghe.network;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.IOException;

/**
 * Hashes the file at filePath on a worker thread, then on the UI thread names the object after
 * the digest and starts an OSS PUT. Outcomes reach callback at most once, and only while handle
 * is in uploader.uploadTasks.
 */
public final class UploadTask extends AsyncTask<Void, Void, byte[]> {
    final OssUploader uploader;
    final String filePath;
    final OssUploader.UploadHandle handle;
    final OssUploader.UploadCallback callback;
    final String keyPrefix;

    public UploadTask(OssUploader uploader, String filePath, OssUploader.UploadHandle handle,
                      OssUploader.UploadCallback callback, String keyPrefix) {
        this.uploader = uploader;
        this.filePath = filePath;
        this.handle = handle;
        this.callback = callback;
        this.keyPrefix = keyPrefix;
    }

    @Override
    protected final byte[] doInBackground(Void... params) {
        return calculateMd5();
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
        // Null means hashing failed. The handle is removed before calling back, so no later path
        // reports it again.
        if (bytes == null) {
            uploader.uploadTasks.remove(handle);
            callback.onFailure();
        } else {
            // The extension comes from the path text and may be empty. An unknown extension gives a
            // null MIME type.
            String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // The object name is the hex form of the digest.
            StringBuilder builder = new StringBuilder();
            if (bytes == null) {
                builder.append("");
            } else {
                // Two lowercase hex characters per byte, negatives included: {0x0f, (byte) 0xa0}
                // gives "0fa0", then "0fa0.png" with a png extension: 32 characters for the 16-byte
                // digest.
                for (byte aByte : bytes) {
                    builder.append(String.format("%02x", aByte));
                }
            }
            String fileName = builder.toString();
            if (!TextUtils.isEmpty(extension)) {
                fileName += "." + extension;
            }

            // objectKey is set before the upload starts, so it is present when either callback
            // runs.
            handle.objectKey = new File(keyPrefix, fileName).getPath();
            PutObjectRequest putObjectRequest = new PutObjectRequest("example-bucket", handle.objectKey, filePath);
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType(mimeType);
            // One year seconds.
            metadata.setCacheControl("max-age=31536000");
            String contentMd5 = BinaryUtil.toBase64String(bytes);
            metadata.setContentMD5(contentMd5);
            putObjectRequest.setMetadata(metadata);

            // Submit the PUT through the client; the SDK signs it and runs it on its executor.
            // handle.future is set only after submission and stays null when hashing failed.
            handle.future = uploader.ossClient.asyncPutObject(putObjectRequest, new UploadTaskCallback(this));
        }
    }

    /**
     * Returns null when the read throws IOException, which onPostExecute treats as failure.
     */
    private byte[] calculateMd5() {
        byte[] bytes = null;
        try {
            bytes = BinaryUtil.calculateMd5(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}

package com.velnorix.qinghe.network;

import com.alibaba.sdk.android.oss.b_2;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.network.request.ContentBody;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class OssUploader {
    final b_2 ossClient;
    // A handle's presence means its result is still wanted. Removing it makes every pending
    // outcome for that handle be ignored.
    public final Set<UploadHandle> uploadTasks = new HashSet<>();

    public OssUploader() {
        // Each signature is fetched synchronously from the API, blocking the calling thread, and
        // is null when that request fails.
        com.alibaba.sdk.android.oss.b.a.c signatureProvider = new com.alibaba.sdk.android.oss.b.a.c() {
            @Override
            public final String a(String content) {
                ContentBody body = new ContentBody(content);
                return CustomApplication.getApiClient().fetchOssSignature(body);
            }
        };
        ossClient = new b_2(CustomApplication.getInstance(), "https://oss-cn-shanghai.aliyuncs.com",
                signatureProvider);
    }

    public final class UploadHandle {
        com.alibaba.sdk.android.oss.c.c future;
        public String localPath;
    }

    public interface UploadCallback {
        void onFailure();

        void onSuccess(UploadHandle handle);
    }
}

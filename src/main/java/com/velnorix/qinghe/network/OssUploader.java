/*
 * Uploads files to OSS and has the API server sign each request: signContent wraps the string as a
 * ContentBody and blocks on fetchOssSignature, returning null on failure. uploadTasks holds the
 * handles of uploads still awaiting an outcome. UploadTask and both result runnables check a
 * handle's membership before calling back, so removing a handle stops its outcome from being
 * reported.
 */
package com.velnorix.qinghe.network;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.network.request.ContentBody;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class OssUploader {
    final OSSClient ossClient;
    public final Set<UploadHandle> uploadTasks = new HashSet<>();

    public OssUploader() {
        OSSCustomSignerCredentialProvider signatureProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public final String signContent(String content) {
                ContentBody body = new ContentBody(content);
                // Runs on whichever thread the SDK signs on, so it must not be the main thread,
                // because the HTTP call blocks.
                return CustomApplication.getApiClient().fetchOssSignature(body);
            }
        };
        ossClient = new OSSClient(CustomApplication.getInstance(), System.getProperty("qinghe.oss.endpoint", "https://oss-cn-shanghai.aliyuncs.com"),
                signatureProvider);
    }

    // future is set only after the PUT is submitted; objectKey is set just before.
    public final class UploadHandle {
        OSSAsyncTask<PutObjectResult> future;
        public String objectKey;
    }

    // At most one of these methods is called per handle, on the application handler's thread.
    public interface UploadCallback {
        void onFailure();

        void onSuccess(UploadHandle handle);
    }
}

package com.velnorix.qinghe.network;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.velnorix.qinghe.CustomApplication;

/**
 * onSuccess posts OnSuccessRunnable and onFailure posts OnFailureRunnable to
 * the application handler. The outcome then runs on that handler's thread instead of the caller's.
 */
final class UploadTaskCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final UploadTask task;

    UploadTaskCallback(UploadTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess(PutObjectRequest request, PutObjectResult result) {
        CustomApplication.getHandler()
                .post(new OnSuccessRunnable(this));
    }

    @Override
    public final void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        CustomApplication.getHandler()
                .post(new OnFailureRunnable(this));

        // Request exception.
        if (clientException != null) {
            // Client exception, for example network exception.
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            // Service exception.
            serviceException.printStackTrace();
        }
    }
}

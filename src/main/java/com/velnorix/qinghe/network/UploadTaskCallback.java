package com.velnorix.qinghe.network;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.d.i;
import com.alibaba.sdk.android.oss.d.j;
import com.velnorix.qinghe.CustomApplication;

/**
 * The no-argument a() posts OnSuccessRunnable and the two-exception a() posts OnFailureRunnable to
 * the application handler. The outcome then runs on that handler's thread instead of the caller's.
 */
final class UploadTaskCallback implements com.alibaba.sdk.android.oss.a.a_2<i, j> {
    final UploadTask task;

    UploadTaskCallback(UploadTask mTask) {
        this.task = mTask;
    }

    @Override
    public final void a() {
        CustomApplication.getHandler()
                .post(new OnSuccessRunnable(this));
    }

    @Override
    public final void a(ClientException clientException, ServiceException serviceException) {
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

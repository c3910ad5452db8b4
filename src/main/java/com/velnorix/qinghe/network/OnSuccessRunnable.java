/*
 * Runs on the application handler and reports success with the handle, whose objectKey is already
 * set, only while the handle is in uploadTasks, removing it first.
 */
package com.velnorix.qinghe.network;

final class OnSuccessRunnable implements Runnable {
    final UploadTaskCallback listener;
    OnSuccessRunnable(UploadTaskCallback listener) {
        this.listener = listener;
    }
    @Override
    public final void run() {
        if (listener.task.uploader.uploadTasks.contains(listener.task.handle)) {
            listener.task.uploader.uploadTasks.remove(listener.task.handle);
            listener.task.callback.onSuccess(listener.task.handle);
        }
    }
}

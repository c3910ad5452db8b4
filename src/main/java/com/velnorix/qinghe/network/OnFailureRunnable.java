/*
 * Runs on the application handler and reports failure only while the handle is still in
 * uploadTasks, removing it first so it is reported once.
 */
package com.velnorix.qinghe.network;

final class OnFailureRunnable implements Runnable {
    final UploadTaskCallback listener;
    OnFailureRunnable(UploadTaskCallback listener) {
        this.listener = listener;
    }
    @Override
    public final void run() {
        if (listener.task.uploader.uploadTasks.contains(listener.task.handle)) {
            listener.task.uploader.uploadTasks.remove(listener.task.handle);
            listener.task.callback.onFailure();
        }
    }
}

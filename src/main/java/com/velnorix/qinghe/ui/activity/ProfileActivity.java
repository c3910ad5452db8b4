/*
 * Shows the current user's profile and replaces the avatar. The user picks an image (request 2),
 * crops it to a square of at most 400x400, and the file is uploaded through OssUploader on a
 * background thread. The resulting object key is then sent in an updateUser call. uploadRequest
 * holds that call's request, so the UserModel and ErrorModel handlers act only on the matching
 * response, compared by reference. The loading dialog stays up from the start of the upload until
 * that response or an upload failure.
 */
package com.velnorix.qinghe.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.ProfileActivityBinding;
import com.velnorix.qinghe.network.ApiClient;
import com.velnorix.qinghe.network.UploadTask;
import com.velnorix.qinghe.network.OssUploader;
import com.velnorix.qinghe.network.model.ErrorModel;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.network.request.AvatarBody;
import com.velnorix.qinghe.util.ToastUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    private ProfileActivityBinding binding;
    private Uri croppedAvatarUri;

    /**
     * Non-null only while an avatar update is waiting for its response; it is compared by
     * reference, not with equals.
     */
    Object uploadRequest;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.profile_activity);
        binding.titleBar.setLeftIconListener(this);
        binding.avatarLayout.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
        UserModel user = CustomApplication.getInstance().user;
        // Binds the user held by the application when data loads; nothing here refreshes it
        // afterwards.
        binding.setUser(user);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_icon:
                finish();
                break;

            case R.id.avatar_layout:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                try {
                    // Request code 2 pairs with the first case in onActivityResult; if no app can
                    // pick an image, a toast is shown instead.
                    startActivityForResult(intent, 2);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast(R.string.no_image_picker);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    // The cropped file goes in the cache directory, named by the current time in
                    // milliseconds, so each crop writes a new file.
                    Uri cropUri = Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg"));
                    // 裁剪为1:1，最大400x400
                    UCrop.of(data.getData(), cropUri).withAspectRatio(1, 1).withMaxResultSize(400, 400).start(this);
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    croppedAvatarUri = UCrop.getOutput(data);
                    // The preview shows the cropped image before the upload has finished.
                    binding.avatarImage.setImageURI(croppedAvatarUri);
                    // 上传裁剪后的头像
                    getLoadingDialog().show();
                    OssUploader uploader = CustomApplication.getOssUploader();
                    String path = croppedAvatarUri.getPath();
                    OssUploader.UploadCallback callback = new OssUploader.UploadCallback() {
                        @Override
                        public void onSuccess(OssUploader.UploadHandle handle) {
                            // handle.objectKey is what the avatar update sends.
                            updateAvatar(handle.objectKey);
                        }

                        @Override
                        public void onFailure() {
                            // On failure the dialog closes here; on success it stays open until
                            // the updateUser response reaches one of the handlers.
                            getLoadingDialog().hide();
                            ToastUtils.showToast(R.string.upload_header_failed);
                        }
                    };
                    // The handle is registered in uploader.uploadTasks before the task starts.
                    OssUploader.UploadHandle handle = uploader.new UploadHandle();
                    uploader.uploadTasks.add(handle);
                    // The "qinghe/user/avatar/" prefix is passed to the task, and
                    // THREAD_POOL_EXECUTOR lets it run beside other AsyncTasks rather than queued
                    // behind them.
                    new UploadTask(uploader, path, handle, callback, "qinghe/user/avatar/")
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    ToastUtils.showToast(R.string.crop_error_tips);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void updateAvatar(String path) {
        AvatarBody body = new AvatarBody(path);
        ApiClient apiClient = CustomApplication.getApiClient();
        Call call = apiClient.apiService.updateUser(body);
        call.enqueue(apiClient.new ResponseCallback<>());
        // The request object is kept so that the handlers can tell this call's result apart from
        // other UserModel or ErrorModel events.
        uploadRequest = call.request();
    }

    @Subscribe
    public void onEvent(UserModel user) {
        // Responses to other requests fall through untouched, leaving the dialog and uploadRequest
        // as they are.
        if (uploadRequest == user.getRequest()) {
            uploadRequest = null;
            getLoadingDialog().hide();
            ToastUtils.showToast(R.string.save_success);
        }
    }

    @Subscribe
    public void onEvent(ErrorModel error) {
        if (uploadRequest == error.getRequest()) {
            uploadRequest = null;
            getLoadingDialog().hide();
            // The save_failed string is used as a format with the server's error message as its
            // argument.
            ToastUtils.showToast(String.format(getString(R.string.save_failed), error.getMessage()));
        }
    }

}

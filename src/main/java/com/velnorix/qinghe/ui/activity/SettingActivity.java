/*
 * Settings screen that shows the cache size, clears the cache, opens password change and logs out.
 * A single-thread executor created in loadData does the file work: it first measures the cache
 * directory and posts the size in MB back for display, and later clear-cache jobs queue behind it.
 * Logout sends a request through the API client and keeps its request object; EventBus replies
 * then either end the session or, for an error tied to that same request, show a toast.
 */
package com.velnorix.qinghe.ui.activity;

import android.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.binding.SettingActivityBinding;
import com.velnorix.qinghe.network.ApiClient;
import com.velnorix.qinghe.network.model.ErrorModel;
import com.velnorix.qinghe.network.model.LogoutModel;
import com.velnorix.qinghe.util.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private SettingActivityBinding binding;
    private ExecutorService executor;
    /**
     * Set when a logout call is enqueued; compared by reference with the request carried by an
     * error event.
     */
    Object logoutRequest;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    @Subscribe
    public void onEvent(final LogoutModel ignored) {
        // A posted LogoutModel ends the session through the application.
        CustomApplication.getInstance().logout();
    }

    @Subscribe
    public void onEvent(final ErrorModel error) {
        // Identity comparison, so errors from other requests posted on the same bus are ignored
        // here.
        if (error.getRequest() == logoutRequest) {
            ToastUtils.showToast(getString(R.string.logout_error, error.getMessage()));
        }
    }

    @Override
    protected final void loadData() {
        executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // Bytes to megabytes: for example 3,145,728 bytes gives 3.0, which the 0.00
                // pattern shows as 3.00.
                final double cacheSize = calculateSize(getCacheDir()) / 1024.0 / 1024.0;

                // The view update is posted to the application's handler instead of running on the
                // worker thread, which must not touch views.
                CustomApplication.getHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        DecimalFormat df = new DecimalFormat("0.00");
                        binding.cacheText.setText(getString(R.string.size_mb, df.format(cacheSize)));
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued work, such as a cache clear, still runs; the idle worker then ends.
        executor.shutdown();
    }

    @Override
    protected final void initViews(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.setting_activity);

        binding.titleBar.setLeftIconListener(this);
        binding.logoutButton.setOnClickListener(this);
        binding.clearCacheLayout.setOnClickListener(this);
        binding.modifyPasswordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_left_icon:
                finish();
                break;

            case R.id.modify_password:
                ModifyPasswordActivity.start(this);
                break;

            case R.id.clear_cache:
                // Runs on the same single-thread executor, so deletion starts only after any
                // pending size calculation has finished.
                executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            deleteRecursively(getCacheDir());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Set right away, without waiting for the deletion to end.
                binding.cacheText.setText(getString(R.string.size_mb, "0.00"));
                ToastUtils.showToast("已清除");
                break;

            case R.id.btn_logout: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定退出吗？");
                builder.setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        ApiClient apiClient = CustomApplication.getApiClient();
                        Call call = apiClient.apiService.logout();
                        call.enqueue(apiClient.new ResponseCallback<>());
                        // Kept after enqueue so a later error event can be matched to this call.
                        logoutRequest = call.request();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                break;
            }

            default:
                break;
        }
    }

    /**
     * 获取文件夹大小
     */
    public final long calculateSize(File directory) {
        // Sums file lengths depth-first; if listFiles returns null the loop throws, the catch logs
        // it and the total gathered so far is returned.
        long size = 0;
        try {
            for (File file : directory.listFiles()) {
                if (file.isDirectory()) {
                    size += calculateSize(file);
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除文件夹，包括文件
     */
    public final boolean deleteRecursively(File fileOrDirectory) {
        // Children are deleted before their directory, since a non-empty directory cannot be
        // deleted; the first child that fails stops the walk and returns false.
        if (fileOrDirectory == null) {
            return false;
        }
        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                boolean success = deleteRecursively(new File(fileOrDirectory, child));
                if (!success) {
                    return false;
                }
            }
        }

        // Deletes the given file or now-empty directory itself, so the cache directory passed from
        // onClick is removed as well.
        return fileOrDirectory.delete();
    }
}

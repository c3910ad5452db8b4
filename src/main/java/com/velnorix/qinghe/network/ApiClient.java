/*
 * Builds a Retrofit client on an OkHttp stack that appends shared query parameters to every
 * request, adds Stetho network inspection and sets timeouts, and it exposes the member endpoints
 * through ApiService. fetchOssSignature runs one call synchronously, while fetchPassedPeriods
 * enqueues a call with a ResponseCallback. That callback turns each outcome into an EventBus
 * event: the parsed model on success, or an ErrorModel otherwise. Each event carries the
 * originating Request, so subscribers can match it to the value fetchPassedPeriods returned.
 */
package com.velnorix.qinghe.network;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.velnorix.qinghe.CustomApplication;
import com.velnorix.qinghe.R;
import com.velnorix.qinghe.network.request.AvatarBody;
import com.velnorix.qinghe.network.request.ChangePasswordBody;
import com.velnorix.qinghe.network.request.ContentBody;
import com.velnorix.qinghe.network.request.LoginBody;
import com.velnorix.qinghe.network.request.PeriodIdBody;
import com.velnorix.qinghe.network.model.BaseModel;
import com.velnorix.qinghe.network.model.CourseListModel;
import com.velnorix.qinghe.network.model.CourseModel;
import com.velnorix.qinghe.network.model.ErrorModel;
import com.velnorix.qinghe.network.model.LogoutModel;
import com.velnorix.qinghe.network.model.OssSignatureModel;
import com.velnorix.qinghe.network.model.PassedPeriodListModel;
import com.velnorix.qinghe.network.model.PeriodCompleteModel;
import com.velnorix.qinghe.network.model.PeriodDetailModel;
import com.velnorix.qinghe.network.model.UserModel;
import com.velnorix.qinghe.util.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

@SuppressWarnings("unused")
public final class ApiClient {
    /**
     * Kept as a field because ResponseCallback reuses its converters to parse 400 error bodies.
     */
    final Retrofit retrofit;
    public final ApiService apiService;

    public ApiClient() {
        final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        // Registered as an application interceptor, so it rewrites the URL before the network
        // interceptor and the connection see the request.
        Interceptor tokenInterceptor = new Interceptor() {
            @Override
            public final okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                final String uri = original.url().toString();

                final Map<String, String> params = new HashMap<>();
                // The user is read on every request, so a login or logout applies to the next call
                // without rebuilding the client.
                final UserModel user = CustomApplication.getInstance().user;
                if (user != null) {
                    // With no user set, the request carries no token parameter at all.
                    params.put("token", user.mToken);
                }
                params.put("platform", "android");
                params.put("version_code", "1");
                params.put("version_name", "1.0");
                params.put("package_name", "com.example.app");
                final Uri parsedUri = Uri.parse(uri);
                Uri.Builder builder = parsedUri.buildUpon();
                // Add each common parameter unless the request already carries it.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // isEmpty treats an absent key and an empty value alike, so "token=" in the
                    // URL still gets a token appended. For example, member/course?per_page=1000
                    // keeps per_page and gains token, platform and the version fields. HashMap
                    // iteration sets the order of the appended keys.
                    if (TextUtils.isEmpty(parsedUri.getQueryParameter(entry.getKey()))) {
                        builder.appendQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
                String newUrl = builder.build().toString();

                // Method and body are copied over so POST and PUT bodies survive; only the URL
                // changes.
                Request request = original.newBuilder()
                            .url(newUrl)
                            .method(original.method(), original.body())
                            .build();
                return chain.proceed(request);
            }
        };
        okHttpBuilder.addInterceptor(tokenInterceptor);

        StethoInterceptor interceptor = new StethoInterceptor();
        // As a network interceptor it sees the rewritten URL and the actual traffic.
        okHttpBuilder.addNetworkInterceptor(interceptor);

        // Connect and read time out after 15 seconds and write after 20; a timeout reaches
        // ResponseCallback.onFailure.
        okHttpBuilder.connectTimeout(15L, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(15L, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(20L, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = okHttpBuilder.build();

        // The base URL comes from the qinghe.api.url system property, with a fixed default.
        // Retrofit rejects a base URL that does not end in "/", and the relative endpoint paths
        // are resolved against it.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("qinghe.api.url", "https://api.app.example/api/v1/"))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(CustomApplication.getGson()))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Blocks the calling thread; OssUploader's signer calls it for each string the OSS SDK needs
     * signed. The result is null when the call throws IOException or returns no body, which
     * includes non-2xx responses.
     */
    public final String fetchOssSignature(ContentBody body) {
        String signature = null;
        try {
            Response<OssSignatureModel> response = apiService.requestOssSignature(body).execute();
            OssSignatureModel model = response.body();
            if (model != null) {
                signature = model.getSignature();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return signature;
    }

    /**
     * Each path is relative to the base URL. The list endpoints fix per_page=1000 in the path, and
     * the interceptor leaves that existing parameter alone.
     */
    public interface ApiService {
        @POST("member/login")
        Call<UserModel> login(@Body LoginBody body);

        @POST("member/change_password")
        Call<UserModel> changePassword(@Body ChangePasswordBody body);

        @GET("member/course?per_page=1000")
        Call<CourseListModel> getCourseList();

        @GET("member/course/{id}")
        Call<CourseModel> getCourse(@Path("id") String id);

        @GET("member/period/{id}")
        Call<PeriodDetailModel> getPeriod(@Path("id") String id);

        @GET("member/user_course?per_page=1000")
        Call<PassedPeriodListModel> getPassedPeriods();

        @POST("member/user_course")
        Call<PeriodCompleteModel> submitPeriodComplete(@Body PeriodIdBody body);

        @PUT("member/user")
        Call<UserModel> updateUser(@Body AvatarBody body);

        @POST("member/logout")
        Call<LogoutModel> logout();

        @POST("member/oss_signature")
        Call<OssSignatureModel> requestOssSignature(@Body ContentBody body);
    }

    /**
     * The result arrives later as an EventBus event. The returned Request is the one attached to
     * that event, so a caller can compare the two to recognise its reply.
     */
    public final Object fetchPassedPeriods() {
        ResponseCallback<PassedPeriodListModel> callback = new ResponseCallback<>();
        Call<PassedPeriodListModel> call = apiService.getPassedPeriods();
        call.enqueue(callback);
        return call.request();
    }

    /**
     * It is an inner class so it can reach retrofit for error-body conversion.
     */
    public final class ResponseCallback<T extends BaseModel> implements Callback<T> {
        public ResponseCallback() {
        }

        @Override
        public final void onResponse(Call<T> call, Response<T> response) {
            // Success means an HTTP code from 200 to 299.
            if (response.isSuccessful()) {
                response.body().setRequest(call.request());
                EventBus
                        .getDefault()
                        .post(response.body());
            } else {
                ErrorModel errorModel = null;
                // Only 400 and 401 get special handling; every other code falls through to the
                // generic error below.
                switch (response.code()) {
                    case 400: {
                        try {
                            // The error body goes through the same Gson converter. If conversion
                            // throws, errorModel stays null and the generic error is used.
                            errorModel = (ErrorModel) retrofit.responseBodyConverter(ErrorModel.class,
                                    ErrorModel.class.getAnnotations()).convert(response.errorBody());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 401: {
                        // On 401 the application handles the auth error and a toast is shown, but
                        // an error event is still posted.
                        CustomApplication.getInstance().handleAuthError();
                        errorModel = new ErrorModel(response.code(), CustomApplication.getInstance()
                                .getString(R.string.auth_error_tips));
                        ToastUtils.showToast(R.string.auth_error_tips);
                        break;
                    }
                }

                if (errorModel == null) {
                    // For example, a 500 gives "Parse message error, http code:500".
                    errorModel = new ErrorModel(response.code(), "Parse message error, http code:" + response.code());
                }

                errorModel.setRequest(call.request());
                EventBus
                        .getDefault()
                        .post(errorModel);
            }
        }

        @Override
        public final void onFailure(Call<T> call, Throwable t) {
            // Network failure.
            ErrorModel errorModel = new ErrorModel(-1, CustomApplication.getInstance().getString(R.string.network_error));
            // Code -1 marks a transport failure, keeping it apart from real HTTP codes.
            errorModel.setRequest(call.request());
            EventBus
                    .getDefault()
                    .post(errorModel);
        }
    }
}

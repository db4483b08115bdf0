/*
 * Reports a heartbeat for this install to a remote backend. The constructor builds a Retrofit
 * client for HermesRepository with a Gson converter. sendHeartBeatRequest waits for the FCM token,
 * then packs it with the device model, SDK level, a fixed app version string and JSON metadata
 * into a CloudMessageRequest and posts it asynchronously. The outcome, success or failure, is only
 * logged.
 */
package gaurav.lookup.services.impl;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;

import gaurav.lookup.services.HermesService;
import gaurav.lookup.util.SettingsProperties;
import gaurav.lookup.util.Utilities;
import gaurav.lookup.webServices.repositories.HermesRepository;
import gaurav.lookup.webServices.request.CloudMessageRequest;
import gaurav.lookup.webServices.response.BaseResponseDto;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HermesServiceImpl implements HermesService {

    /**
     * Base URL of the heartbeat backend; a setting so that it can point at another server.
     */
    public static String HERMES_URL = "https://heartbeat.example/api/";

    private Context context;

    private HermesRepository hermesRepository;

    private Gson gson;

    public HermesServiceImpl(Context context) {
        this.context = context;
        // HERMES_URL is read here, so a later change affects only instances built afterwards;
        // Retrofit requires this base URL to end in '/'.
        this.hermesRepository = new Retrofit.Builder()
                .baseUrl(HERMES_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(HermesRepository.class);
        this.gson = new Gson();
    }

    @Override
    public void sendHeartBeatRequest() throws IOException {
        // The token arrives through a success listener, so this method returns before any request
        // exists; if the token lookup fails, no request is sent.
        Utilities.getFCMToken().addOnSuccessListener(s -> {
            CloudMessageRequest cloudMessageRequest = CloudMessageRequest.builder()
                    .cloudMessageId(s)
                    .appVersion("8022")
                    .deviceName(Build.MODEL)
                    .metadata(gson.toJson(new CloudMessageRequest.Metadata(SettingsProperties.getPreferences(context).getAll(),
                            "release", Utilities.isPaid(context))))
                    .osVersion(Build.VERSION.SDK_INT + "")
                    .build();

            // enqueue returns at once, and one of the two callbacks below runs when the call
            // finishes.
            hermesRepository.registerHeartBeat(cloudMessageRequest).enqueue(new Callback<BaseResponseDto<String>>() {
                @Override
                public void onResponse(Call<BaseResponseDto<String>> call, Response<BaseResponseDto<String>> response) {
                    // For an HTTP error the body is null, so the log shows the response followed
                    // by "null".
                    Log.d("Hermes", response + gson.toJson(response.body()));
                }

                @Override
                public void onFailure(Call<BaseResponseDto<String>> call, Throwable t) {
                    Log.d("Hermes", "FAILED : ", t);
                }
            });
        });
    }
}

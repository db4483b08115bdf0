/*
 * Retrofit interface whose one method POSTs a CloudMessageRequest body to device/heart-beat,
 * relative to the base URL, and returns a Call for a BaseResponseDto of String.
 */
package gaurav.lookup.webServices.repositories;

import gaurav.lookup.webServices.request.CloudMessageRequest;
import gaurav.lookup.webServices.response.BaseResponseDto;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface HermesRepository {

    @POST("device/heart-beat")
    Call<BaseResponseDto<String>> registerHeartBeat(@Body CloudMessageRequest request);
}

package api;

import com.evvelix.aipsdepsviewerconverter.model.EPSModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The conversion server's upload: type 0 converts an EPS file to a PDF, type 1 a PSD file to a
 * zip of PNG layers. The answer's "pdfs" is the URL of the result.
 */
public interface ConversionApi {
    @Multipart
    @POST("convert")
    Call<EPSModel> vectorConversion(
            @Part("key") String key,
            @Part("signature") String signature,
            @Part("type") int type,
            @Part MultipartBody.Part file,
            @Part("file_name") RequestBody fileName);
}

/*
 * Reply side of PictureUploadApi.uploadPicture. A code of 0, or no code, is parsed by Gson into an
 * UploadEntity and passed as onResult(entity, null). Any other code is parsed into a UserException
 * and passed as onResult(null, exception).
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import org.json.JSONObject;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.library.utils.Logger;

class PictureUploadResponseListener implements ApiClient.ResultCallback {
    final PictureUploadApi api;
    final UploadCallback callback;

    PictureUploadResponseListener(PictureUploadApi api,final UploadCallback callback) {
        this.api=api;
        this.callback=callback;
    }

    @Override
    public boolean handleResult(JSONObject response) {
        Logger.debug("UploadPictureAPI", "response response= " + response);
        Gson gson=new Gson();
        // A missing code defaults to 0, so a body without "code" is treated as success.
        int result=response.optInt("code",0);
        if(result==0){
            UploadEntity entity=gson.fromJson(response.toString(),UploadEntity.class);
            callback.onResult(entity,null);
        }else{
            UserException exception=gson.fromJson(response.toString(),UserException.class);
            callback.onResult(null,exception);
        }
        return false;
    }

}

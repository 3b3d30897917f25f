/*
 * Starts an avatar upload for the stored user. It builds the upload URL from the saved user id,
 * takes the saved session token, and runs a PhotoUploadTask in the background, whose result
 * reaches the callback on the main thread.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import java.io.File;

import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

public class PhotoUploadApi {
    private static final String TAG="UploadPhotoAPI";

    Context context;
    public PhotoUploadApi(Context context){
        this.context=context;
    }

    public void uploadPhoto(File photo,UserExceptionCallback callback){

        String user_id=UserPrefs.getUser(context).getUser_id();
        // For a saved user id of 42 the path ends in users/42/avatar.
        String upload_url="https://api.backend.example/v1/users/"+user_id+"/avatar";

        String session_token= UserPrefs.getUser(context).getSession_token();
        Logger.debug(TAG, "upload_url==" + upload_url);
        PhotoUploadTask task = new PhotoUploadTask(this, photo,upload_url, session_token,callback);
        task.execute(new Void[0]);
    }
}

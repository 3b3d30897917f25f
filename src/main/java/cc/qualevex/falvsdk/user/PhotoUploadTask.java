/*
 * Uploads an avatar file off the main thread and reports the outcome through a
 * UserExceptionCallback. doInBackground calls HttpUploader.uploadFile: a String reply is taken as
 * the new avatar URL and saved on the stored user, and a UserException reply is kept in error.
 * onPostExecute then passes error to the callback on the main thread.
 */
package cc.qualevex.falvsdk.user;

import android.os.AsyncTask;

import java.io.File;

import cc.qualevex.falvsdk.api.HttpUploader;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

class PhotoUploadTask extends AsyncTask<Void,Void,Void> {
    final PhotoUploadApi api;
    final File file;
    final String url;
    final String token;
    final UserExceptionCallback callback;

    /**
     * Written in the background and read in deliverResult. It stays null unless the uploader
     * returned a UserException, so a null reply or a caught exception also ends in onResult(null).
     */
    private UserException error =null;

    PhotoUploadTask(PhotoUploadApi api, File photo ,String upload_url,String session_token,final UserExceptionCallback callback) {
        this.api = api;
        this.file=photo;
        this.url=upload_url;
        this.token=session_token;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... param) {
        try {

            Object result=HttpUploader.uploadFile(file,url,token,api.context);
            if(result!=null){
                if(result instanceof  String){
                    String avatarUrl=(String) result;
                    UserEntity userEntity=UserPrefs.getUser(api.context);
                    userEntity.setAvater_url(avatarUrl);
                    UserPrefs.saveUser(api.context, userEntity);

                    String userId=userEntity.getUser_id();
                    // A second address built from a fixed pattern is saved as well. For user id 42
                    // it ends in userfaces/42.png, whatever URL the server returned.
                    String url="http://avatars.storage.example/userfaces/"+userId+".png";
                    UserPrefs.saveAvatar(api.context,url);
                }else if(result instanceof UserException){
                    this.error=(UserException)result;
                }
                Logger.debug("UploadPhotoAPI", "result = " + result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        deliverResult(result);
    }

    protected void deliverResult(Void result) {
        callback.onResult(error);
    }
}

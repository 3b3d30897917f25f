/*
 * Sends the file held in PictureUploadApi.selectedFile to the images endpoint through
 * HttpUploader.uploadImageWithPut on a background thread, then hands ErrorMessageCallback an
 * (error, result) pair on the main thread. A String reply becomes result with error null, and a
 * UserException reply becomes error with result null. A null reply or a caught exception leaves
 * both null.
 */
package cc.qualevex.falvsdk.user;

import android.os.AsyncTask;

import cc.qualevex.falvsdk.api.HttpUploader;
import cc.qualevex.library.utils.Logger;

class PictureMd5UploadTask extends AsyncTask <Void,Void,Void> {
    final PictureUploadApi api;
    final String token;
    final ErrorMessageCallback callback;

    private UserException error=null;
    private String result=null;
    PictureMd5UploadTask(PictureUploadApi api,String session_token,final ErrorMessageCallback callback) {
        this.api = api;
        this.token=session_token;
        this.callback=callback;
    }

    @Override
    protected Void doInBackground(Void... param) {
        try {
            String uri="https://api.backend.example/v1/images";

            // selectedFile is read when the task runs, not when it was created, so a later
            // uploadPictureMd5 call can change which file is sent.
            Object resultObject=HttpUploader.uploadImageWithPut(api.selectedFile,uri,token,api.context);
            Logger.debug("UploadPictureAPI", "results = result"+resultObject);
            if(resultObject==null){
                Logger.debug("UploadPictureAPI", "results = null" +resultObject);

            }else if(resultObject!=null&&resultObject instanceof String){
                this.error=null;
                this.result=resultObject.toString();
                Logger.debug("UploadPictureAPI", "results = String" +resultObject);
            }else if(resultObject instanceof UserException){
                this.error=(UserException)resultObject;
                this.result=null;
                Logger.debug("UploadPictureAPI", "results = UserException" +resultObject);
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
        callback.onResult(error,this.result);
    }
}

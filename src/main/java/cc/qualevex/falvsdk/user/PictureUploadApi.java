/*
 * Offers two picture uploads. uploadPicture hashes the file with FileDigest.computeMd5 and asks
 * the images endpoint about that hash; PictureUploadResponseListener and
 * PictureUploadErrorListener turn the reply into an UploadCallback result. uploadPictureMd5 stores
 * the file in selectedFile and starts a PictureMd5UploadTask, which reads that field when it runs.
 */
package cc.qualevex.falvsdk.user;

import android.content.Context;

import java.io.File;

import cc.qualevex.falvsdk.api.ApiClient;
import cc.qualevex.falvsdk.api.FileDigest;
import cc.qualevex.library.utils.Logger;
import cc.qualevex.falvsdk.api.UserPrefs;

public class PictureUploadApi {
    private static final String TAG="UploadPictureAPI";

    Context context;
    public PictureUploadApi(Context context){
        this.context=context;
    }

    File selectedFile;

    public void uploadPicture(final String filePath,UploadCallback callback){

            File file=new File(filePath);
            Logger.debug(TAG, "filePath=" + filePath);
            String md5=FileDigest.computeMd5(file);


            // A null hash stops here: no request is sent and the callback is never called.
            if (md5!=null) {
                // The hash becomes the last path segment of the lookup URL, images/<md5>.
                String md5_image="https://api.backend.example/v1/images/"+md5;
                if (file!=null) {
                    Logger.debug(TAG, "md5_url true="+ md5_image);

                } else {
                    Logger.debug(TAG, "md5_url fales="+ md5_image);

                }
                ApiClient apiClient = new ApiClient(context);
                apiClient.sendRequest(0,
                        md5_image,
                        null,
                        new PictureUploadResponseListener(this,callback),
                        new PictureUploadErrorListener(this,callback));
        }
    }

    public void uploadPictureMd5(String filePath,ErrorMessageCallback callback){
        selectedFile =new File(filePath);
        if (selectedFile!=null){
            UserEntity user=UserPrefs.getUser(context);
            // Without a stored user no task starts, and the callback is not called.
            if (user!=null) {
                String session_token = UserPrefs.getUser(context).getSession_token();
                PictureMd5UploadTask task = new PictureMd5UploadTask(this, session_token,callback);
                task.execute(new Void[0]);
            }
        }

    }
}

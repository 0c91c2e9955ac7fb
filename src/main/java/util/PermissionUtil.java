/*
 * Turns a permission result for request code 1206 into one true or false passed to the listener
 * field; other request codes are ignored.
 */
package util;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

public class PermissionUtil implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case 1206:{
                // Only the first permission's result counts; an empty result array, as for an
                // interrupted request, reports false.
                if(grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if(listener!=null){
                        listener.onResult(true);
                    }
                }else {
                    if(listener!=null){
                        listener.onResult(false);
                    }
                }
                break;
            }
        }
    }


    public interface PermissionListener{
        void onResult(boolean result);
    }

    public PermissionListener listener;
}

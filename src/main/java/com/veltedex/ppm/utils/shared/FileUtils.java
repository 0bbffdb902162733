package com.veltedex.ppm.utils.shared;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.veltedex.ppm.api.HttpCallBackDownload;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FileUtils {

    /**
     * Uses external storage when it is mounted, otherwise the app cache dir. The VelteDex folder
     * is not created here.
     */
    public static File createFile(Context context, String fileName) {
        File file;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/VelteDex/" + fileName);
        } else {
            file = new File(context.getCacheDir().getAbsolutePath() + "/VelteDex/" + fileName);
        }
        // Logged through android Log directly, so it prints whatever the LogUtils debug flag is.
        Log.d("vivi","file "+file.getAbsolutePath());
        return file;
    }

    /**
     * Returns false when the body could not be read or the file not written, so that the caller
     * keeps no missing or cut-off file as a finished one.
     */
    public static boolean writeFile2Disk(Response<ResponseBody> response, File file, HttpCallBackDownload progressCallBack) {
        long currentLength = 0;
        OutputStream os = null;
        InputStream is = response.body().byteStream();
        // OkHttp reports -1 when the length is unknown, and onLoading then receives -1 as the
        // total.
        long totalLength = response.body().contentLength();
        try {
            os = new FileOutputStream(file);
            int len;
            byte[] buff = new byte[1024];
            // onLoading fires once per read of up to 1024 bytes, on the calling thread.
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
                currentLength += len;
                LogUtils.d("vivi","当前进度:"+currentLength);
                progressCallBack.onLoading(currentLength, totalLength);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return true;
    }

}

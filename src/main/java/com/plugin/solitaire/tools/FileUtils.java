/*
 * Saves and loads text files in a named folder under the external storage root. Both methods first
 * check that storage is mounted; when it is not, they do nothing or return an empty string. Any
 * I/O exception is logged rather than thrown.
 */
package com.plugin.solitaire.tools;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {
    /**
     * Writes content to folderName/fileName, creating any missing folders and the file. Any
     * previous contents are replaced, because the stream is opened without append.
     */
    public static void saveToExternal(String folderName, String fileName, String content){
        if (!StorageAvailable()){
            return;
        }
        try {
            String folderPath = Environment.getExternalStorageDirectory() + File.separator + folderName;
            File file = new File(folderPath);
            if (!file.exists()) {
                file.mkdirs();
            }

            File savedFile = new File(folderPath, fileName);
            if (!savedFile.exists()) {
                savedFile.createNewFile();
            }

            // The writer encodes with the platform default charset, so reads must decode the same
            // way to round-trip.
            try (FileOutputStream outputStream = new FileOutputStream(savedFile);
                 OutputStreamWriter out = new OutputStreamWriter(outputStream)) {
                out.write(content);
            }
        }catch (Exception e) {
                e.printStackTrace();
                Log.e("saveToExternal ", e.getMessage());
        }
    }
    /**
     * Returns the whole file with line breaks removed, or "" when storage is unmounted or reading
     * fails.
     */
    public static String readFromExternal(String folderName, String fileName){
        if (!StorageAvailable()){
            return "";
        }
        String data = "";
        try {            //把指定目录下的文件读出
            String pathName = Environment.getExternalStorageDirectory() + File.separator + folderName +  File.separator + fileName;
            try (InputStream is=new FileInputStream(pathName);
                 InputStreamReader reader = new InputStreamReader(is)) {
                BufferedReader bufferedReader = new BufferedReader(reader);
                String line;
                StringBuilder result = new StringBuilder();
                // readLine strips line terminators, so a file holding "a\nb" comes back as "ab".
                while((line = bufferedReader.readLine()) !=null){
                    result.append(line);
                }
                data = result.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("readFromExternal ", e.getMessage());
        }
        return data;
    }

    /*内置sd卡是否准备好加载*/
    private static boolean StorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        // Only the fully mounted read-write state counts; MEDIA_MOUNTED_READ_ONLY gives false,
        // which blocks reads as well as writes.
        boolean ret = extStorageState.equals(Environment.MEDIA_MOUNTED);
        Log.e("StorageAvailable ","sd卡存在状态" + ret);
        return ret;
    }

}

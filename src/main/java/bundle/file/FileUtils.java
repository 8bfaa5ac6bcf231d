/*
 * Two file helpers: read a whole asset as text and delete a single regular file, both reporting
 * failure through the return value instead of throwing.
 */
package bundle.file;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    public static String readAssetText(Context context,String assetPath){
        StringBuilder  sb = new StringBuilder();
        String str = "";
        BufferedReader bufferedReader = null;
        InputStream in = null;
        AssetManager am = context.getAssets();
        try {
            in = am.open(assetPath);
            bufferedReader =  new BufferedReader(new InputStreamReader(in));
            // readLine drops line terminators and nothing adds them back, so lines are
            // concatenated: an asset holding "a\nb" returns "ab".
            while ((str=bufferedReader.readLine()) != null) {
                sb.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(in != null){
                try {
                    in.close();
                } catch (Exception e) {

                }
            }
            if(bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (Exception e) {

                }
            }
        }

        return sb.toString();
    }

    public static boolean deleteFile(String filePath){
        try {
            if(TextUtils.isEmpty(filePath)){
                return false;
            }
            File file = new File(filePath);
            // Returns true only when an existing regular file was actually deleted; directories,
            // missing paths and failed deletes return false.
            if(file.exists() && file.isFile() && file.delete()){
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}

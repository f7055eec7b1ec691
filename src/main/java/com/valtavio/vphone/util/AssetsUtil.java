/*
 * Copies a file or a whole folder tree from the APK assets into a directory on storage.
 * putAssetsToSDCard treats an asset path with an empty listing as a file and streams it into
 * targetPath under its last name. Otherwise it creates the matching folder and recurses into each
 * entry, with that folder as the new target.
 */
package com.valtavio.vphone.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsUtil {


    public static void putAssetsToSDCard(Context context, String assetsFilePath, String targetPath) {

        try {
            /**
             路径检查
             首先判断这个文件是不是文件夹
             */
            String[] fileList = context.getAssets().list(assetsFilePath);

            //文件叶子节点（不是文件夹）
            //这时候fileList.length == 0
            if (fileList.length == 0) {
                try (InputStream inputStream = context.getAssets().open(assetsFilePath)) {

                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    // Only the part after the last slash is used, e.g. "fonts/a.ttf" with target
                    // "/x" is written to "/x/a.ttf". It is copied 1024 bytes at a time.
                    File file = new File(targetPath + File.separator + assetsFilePath.substring(assetsFilePath.lastIndexOf('/') + 1));
                    // A file already at the target is left as is and not overwritten, so repeated
                    // calls copy only what is missing.
                    if (!file.exists()) {
                        file.createNewFile();
                        //声明文件输出流
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                            //while循环写入
                            while ((byteCount = inputStream.read(buffer)) != -1) {
                                fileOutputStream.write(buffer, 0, byteCount);
                            }
                            //别忘了刷入到SD卡器(磁盘)
                            fileOutputStream.flush();
                        }
                    }
                }
            } else {
                //这里是文件夹了
                String newFilePath = targetPath + File.separator + assetsFilePath.substring(assetsFilePath.lastIndexOf('/') + 1);
                File file = new File(newFilePath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Each child keeps its full asset path, and only its last name is added to the
                // parent's target, so the tree is mirrored: "a/b" ends up at targetPath/a/b.
                for (String fileName : fileList) {
                    // Each recursive call has its own catch, so one failing entry does not stop
                    // its siblings.
                    putAssetsToSDCard(context, assetsFilePath + File.separator + fileName, newFilePath);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

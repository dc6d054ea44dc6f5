package com.pellatra.momoqueuehd.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 获取应用的私有外部存储目录
     * @param context 上下文
     * @param type 文件类型
     * @return 获取此应用专属的外部存储空间的路径，不可用时返回内部文件目录
     */
    public static File getExternalFilesDir(Context context, String type) {

        File file = context.getExternalFilesDir(type);

        if (file != null) {
            return file;
        }

        return context.getFilesDir();
    }
}

package com.pellatra.momoqueuehd.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 离线语音合成资源：文本模型和声学模型文件放在应用外部存储的 tts 目录下，
 * 没有时从 assets 同名文件复制过去；都没有时抛出 IOException。
 */
public class OfflineResource {

    private static final String DIR = "tts";
    private static final String TEXT_FILE = "bd_etts_text.dat";
    private static final String SPEECH_FILE_PREFIX = "bd_etts_speech_";

    private String textFilename;
    private String modelFilename;

    /**
     * @param voiceType 发音人，例如 "F" 女声
     */
    public OfflineResource(Context context, String voiceType) throws IOException {
        File dir = FileUtils.getExternalFilesDir(context, DIR);
        textFilename = prepare(context, dir, TEXT_FILE);
        modelFilename = prepare(context, dir, SPEECH_FILE_PREFIX + voiceType.toLowerCase() + ".dat");
    }

    public String getModelFilename() {
        return modelFilename;
    }

    public String getTextFilename() {
        return textFilename;
    }

    private String prepare(Context context, File dir, String name) throws IOException {
        File file = new File(dir, name);
        if (file.isFile() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dir);
        }
        // 先写临时文件，复制完整后再改名，避免留下不完整的模型文件
        File tmp = new File(dir, name + ".tmp");
        AssetManager assets = context.getAssets();
        InputStream in = assets.open(name);
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("无法保存：" + file);
        }
        return file.getAbsolutePath();
    }
}

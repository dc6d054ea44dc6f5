/*
 * Resolves the two offline speech files in the directory that FileUtils.getExternalFilesDir
 * returns for "tts". Construction fails with FileNotFoundException if either path is not a regular
 * file, so a built instance holds both absolute paths.
 */
package com.pellatra.momoqueuehd.util;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 离线语音合成资源：文本模型和声学模型文件在应用外部存储的 tts 目录下，缺少时抛出 IOException。
 */
public class OfflineResource {

    private String textFilename;
    private String modelFilename;

    /**
     * @param voiceType 发音人，例如 "F" 女声
     */
    public OfflineResource(Context context, String voiceType) throws IOException {
        File dir = FileUtils.getExternalFilesDir(context, "tts");
        textFilename = check(new File(dir, "bd_etts_text.dat"));
        // The speech file name uses the lower-cased voice type, so "F" looks for
        // bd_etts_speech_f.dat. This check runs only after the text file has passed.
        modelFilename = check(new File(dir, "bd_etts_speech_" + voiceType.toLowerCase() + ".dat"));
    }

    public String getModelFilename() {
        return modelFilename;
    }

    public String getTextFilename() {
        return textFilename;
    }

    private static String check(File file) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        return file.getAbsolutePath();
    }
}

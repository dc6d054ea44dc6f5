/*
 * Stand-in for com.baidu.tts.client.SpeechSynthesizer of the Baidu TTS SDK, which no package
 * registry reachable here serves. Written from how SpeechSynthesisUtil calls it. Instead of
 * Baidu's engine it speaks through the platform android.speech.tts.TextToSpeech (queued with
 * QUEUE_ADD, in Chinese) and reports TextToSpeech's utterance progress to the
 * SpeechSynthesizerListener. The ids, keys, auth, parameters and offline model are accepted and
 * not checked; the calls that return int give 0, Baidu's success result.
 */
package com.baidu.tts.client;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spk";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";

    private static final int ERROR = -1;

    private static SpeechSynthesizer instance;

    private Context context;
    private volatile SpeechSynthesizerListener listener;
    private TextToSpeech tts;
    private Context ttsContext;
    private boolean initDone;
    private int nextUtteranceId;
    /** Texts refused before the engine was bound, as {utteranceId, text}; spoken once it is. */
    private final List<String[]> pending = new ArrayList<>();

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void auth(TtsMode mode) {
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int loadModel(String modelFilename, String textFilename) {
        return 0;
    }

    /**
     * Binds the platform engine once for the app's context; later calls keep it until release.
     */
    public synchronized int initTts(TtsMode mode) {
        if (tts != null && ttsContext == context) {
            return 0;
        }
        ttsContext = context;
        initDone = false;
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineInit(status);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                SpeechSynthesizerListener l = listener;
                l.onSynthesizeStart(utteranceId);
                l.onSpeechStart(utteranceId);
            }

            @Override
            public void onDone(String utteranceId) {
                SpeechSynthesizerListener l = listener;
                l.onSynthesizeFinish(utteranceId);
                l.onSpeechFinish(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                reportError(utteranceId, "语音合成失败");
            }
        });
        return 0;
    }

    /**
     * Returns -1 when initTts has not been called (or release has); otherwise 0, and the text is
     * spoken after whatever is already queued.
     */
    public synchronized int speak(String text) {
        if (tts == null) {
            return ERROR;
        }
        String utteranceId = String.valueOf(nextUtteranceId++);
        if (tts.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId) != TextToSpeech.SUCCESS) {
            if (!initDone) {
                // The engine is still being bound; the text waits for onEngineInit.
                pending.add(new String[]{utteranceId, text});
            } else {
                reportError(utteranceId, "语音合成失败");
            }
        }
        return 0;
    }

    public synchronized int stop() {
        pending.clear();
        if (tts != null) {
            tts.stop();
        }
        return 0;
    }

    public synchronized int release() {
        pending.clear();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        return 0;
    }

    private synchronized void onEngineInit(int status) {
        initDone = true;
        if (tts == null) {
            return;
        }
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINESE);
        }
        for (String[] item : pending) {
            if (status != TextToSpeech.SUCCESS
                    || tts.speak(item[1], TextToSpeech.QUEUE_ADD, null, item[0]) != TextToSpeech.SUCCESS) {
                reportError(item[0], "语音引擎初始化失败");
            }
        }
        pending.clear();
    }

    private void reportError(String utteranceId, String description) {
        listener.onError(utteranceId, new SpeechError(description));
    }
}

/*
 * Wraps one SpeechSynthesizer for mixed online and offline text-to-speech. The constructor sets
 * credentials, speaker and mix mode, initialises the engine and loads offline model files.
 * startSynthesize then repeats a message and speaks it on a background thread. This object is also
 * the engine's listener, so synthesis and playback callbacks arrive here: most only log, while
 * errors go through the handler to show a toast. Callers use stop to cut speech short and release
 * when finished with the engine.
 */
package com.pellatra.momoqueuehd.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.IOException;

/**
 * 百度语音
 */

public class SpeechSynthesisUtil implements SpeechSynthesizerListener {
    private Context context;

    private String AppID="YOUR_APP_ID";
    private String APIKey="YOUR_API_KEY";
    private String SecretKey="YOUR_SECRET_KEY";
    private SpeechSynthesizer mSpeechSynthesizer;

    private static final String START_APP_FIRST = "START_APP_FIRST";
    private static final int SPEECH_ERROR = -1;
    private static final int SPEECH_START = 0;
    private static final int SPEECH_FINISH = 1;
    private static final String TAG = "AAAAAA-_---------";

    private boolean loadView=true;

    /**
     * Runs on the thread whose looper was current when this object was built; only SPEECH_ERROR
     * produces a visible effect, toasting the error description carried in msg.obj.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SPEECH_ERROR) {
                CmmUtil.showToast(context,msg.obj.toString());
            }
        }
    };

    /**
     * Order matters: context, credentials and listener are set before auth and initTts, and the
     * offline model is loaded only after initTts.
     */
    public SpeechSynthesisUtil(Context context) {
        this.context=context;
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setAppId(AppID);
        mSpeechSynthesizer.setApiKey(APIKey,SecretKey);
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        mSpeechSynthesizer.auth(TtsMode.MIX);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        mSpeechSynthesizer.initTts(TtsMode.MIX);
        // 加载离线合成资源
        try {
            OfflineResource offlineResource = new OfflineResource(context, "F");
            mSpeechSynthesizer.loadModel(offlineResource.getModelFilename(), offlineResource.getTextFilename());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        mSpeechSynthesizer.stop();
    }

    //开始语音合成*然后朗读
    public void startSynthesize(final String message,final int times,boolean loadView) {
        this.loadView=loadView;
        new Thread() {
            @Override
            public void run() {
                StringBuilder stringBuilder=new StringBuilder();
                for (int i = 0; i < times; i++) {
                    stringBuilder.append( message+"。");
                }
                mSpeechSynthesizer.speak(stringBuilder.toString());
            }
        }.start();
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        Log.i(TAG, "onSynthesizeStart: " );
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress) {
        Log.i(TAG, "onSynthesizeDataArrived: " );

    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        Log.i(TAG, "onSynthesizeFinish: " );

    }

    @Override
    public void onSpeechStart(String utteranceId) {
        handler.sendEmptyMessage(SPEECH_START);
        Log.i(TAG, "onSpeechStart: " );
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
        Log.i(TAG, "onSpeechProgressChanged: " );
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        // Posts SPEECH_FINISH 100 ms after playback ends; handleMessage takes no action for this
        // code.
        handler.sendEmptyMessageDelayed(SPEECH_FINISH,100);
        Log.i(TAG, "onSpeechFinish: " );
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        // The error description travels as msg.obj so the handler can toast it on its own thread.
        handler.obtainMessage(SPEECH_ERROR,speechError.description).sendToTarget();
        Log.i(TAG, "onError: " );
    }
    public void release(){
        if (mSpeechSynthesizer!=null) {
            mSpeechSynthesizer.release();
        }
    }
}

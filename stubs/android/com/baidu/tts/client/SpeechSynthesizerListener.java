/*
 * Stand-in for com.baidu.tts.client.SpeechSynthesizerListener of the Baidu TTS SDK, which no
 * package registry reachable here serves. The methods are the ones SpeechSynthesisUtil implements.
 * SpeechSynthesizer reports start, finish and error; TextToSpeech gives no audio data or progress,
 * so onSynthesizeDataArrived and onSpeechProgressChanged are never called.
 */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSynthesizeStart(String utteranceId);

    void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int progress);

    void onSynthesizeFinish(String utteranceId);

    void onSpeechStart(String utteranceId);

    void onSpeechProgressChanged(String utteranceId, int progress);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, SpeechError speechError);
}

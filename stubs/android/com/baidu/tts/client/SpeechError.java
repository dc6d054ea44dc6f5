/*
 * Stand-in for com.baidu.tts.client.SpeechError of the Baidu TTS SDK, which no package registry
 * reachable here serves. SpeechSynthesisUtil reads description; code carries the
 * android.speech.tts.TextToSpeech error code behind it.
 */
package com.baidu.tts.client;

public class SpeechError {
    public int code;
    public String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}

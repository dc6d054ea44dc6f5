/*
 * Stand-in for com.baidu.tts.client.TtsMode of the Baidu TTS SDK, which no package registry
 * reachable here serves. Only the mode the project passes (MIX) is declared; SpeechSynthesizer
 * speaks through android.speech.tts.TextToSpeech whatever the mode.
 */
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}

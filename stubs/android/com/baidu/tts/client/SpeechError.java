/*
 * Stand-in for com.baidu.tts.client.SpeechError of the Baidu TTS SDK, which no package registry
 * reachable here serves. SpeechSynthesisUtil reads description.
 */
package com.baidu.tts.client;

public class SpeechError {
    public String description;

    public SpeechError(String description) {
        this.description = description;
    }
}

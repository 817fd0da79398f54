// Stand-in for the WebRTC sample's AppRTCAudioManager (stubs/): picks the audio route of a call
// through Android's AudioManager.
package org.webrtc.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import java.util.HashSet;
import java.util.Set;

public class AppRTCAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    private final Context context;
    private final AudioManager audioManager;
    private final int savedMode;
    private final boolean savedSpeakerphone;

    /**
     * Switches to communication mode on construction; the sample's manager does that in start()
     * instead.
     */
    public AppRTCAudioManager(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.savedMode = audioManager.getMode();
        this.savedSpeakerphone = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    public void setAudioMode(int mode) {
        audioManager.setMode(mode);
    }

    public Set<AudioDevice> getAudioDevices() {
        Set<AudioDevice> devices = new HashSet<AudioDevice>();
        devices.add(AudioDevice.SPEAKER_PHONE);
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            devices.add(AudioDevice.EARPIECE);
        }
        if (audioManager.isWiredHeadsetOn()) {
            devices.add(AudioDevice.WIRED_HEADSET);
        }
        if (audioManager.isBluetoothScoAvailableOffCall() && audioManager.isBluetoothScoOn()) {
            devices.add(AudioDevice.BLUETOOTH);
        }
        return devices;
    }

    public void selectAudioDevice(AudioDevice device) {
        if (!getAudioDevices().contains(device)) {
            return;
        }
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (device == AudioDevice.BLUETOOTH) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    /**
     * Restores only the speakerphone and the mode; the sample's stop() also restores the
     * microphone mute and gives back audio focus.
     */
    public void stop() {
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMode(savedMode);
    }
}

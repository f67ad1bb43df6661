// Replacement for part of the B4A runtime: a beeper that plays a sine tone with AudioTrack.
// Written here from its callers.
package anywheresoftware.b4a.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import anywheresoftware.b4a.BA;

public class Beeper {
    private static final int RATE = 22050;
    private int duration = 300, frequency = 500, stream = AudioManager.STREAM_MUSIC;

    /** Duration in ms, frequency in Hz, and the audio stream it plays on: 5 is the notification stream. */
    public void Initialize2(int duration, int frequency, int stream) {
        this.duration = duration;
        this.frequency = frequency;
        this.stream = stream;
    }

    public void Beep() {
        int n = RATE * duration / 1000;
        byte[] pcm = new byte[2 * n]; // 16-bit little-endian samples
        for (int i = 0; i < n; i++) {
            int v = (int) (Math.sin(2 * Math.PI * frequency * i / RATE) * 0.8 * Short.MAX_VALUE);
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        AudioTrack t = new AudioTrack(stream, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 2 * n,
                AudioTrack.MODE_STATIC);
        t.write(pcm, 0, pcm.length);
        t.play();
        BA.postDelayed(t::release, duration + 100L);
    }
}

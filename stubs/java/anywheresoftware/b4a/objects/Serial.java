// Replacement for part of the B4A runtime: a Bluetooth RFCOMM (serial port profile) link, and the
// Bluetooth adapter's admin (on, off, state changes). Written here from its callers.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import anywheresoftware.b4a.BA;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class Serial {
    private String event;
    private BA ba;
    /** Bumped (on the main thread) whenever a listen or connect is dropped, so its late result is ignored. */
    private int attempt;
    private BluetoothServerSocket server;
    private BluetoothSocket socket;
    private Thread worker;

    private interface Opener {
        BluetoothSocket open() throws IOException;
    }

    public void Initialize(String eventName) {
        event = eventName.toLowerCase() + "_connected";
    }

    public boolean IsInitialized() {
        return event != null;
    }

    public boolean IsEnabled() {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        return a != null && a.isEnabled();
    }

    /** Waits on a background thread for one incoming insecure RFCOMM connection to the service uuid. */
    public void Listen2(String name, String uuid, BA ba) {
        stop();
        this.ba = ba;
        int mine = attempt;
        try {
            BluetoothServerSocket ss = server =
                    BluetoothAdapter.getDefaultAdapter().listenUsingInsecureRfcommWithServiceRecord(name, UUID.fromString(uuid));
            start(mine, () -> {
                try {
                    return ss.accept();
                } finally {
                    ss.close();
                }
            });
        } catch (IOException e) {
            BA.post(() -> connected(mine, null, e));
        }
    }

    /** Connects on a background thread to the device with that MAC address and service uuid. */
    public void Connect2(BA ba, String macAddress, String uuid) {
        stop();
        this.ba = ba;
        start(attempt, () -> {
            BluetoothSocket s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)
                    .createRfcommSocketToServiceRecord(UUID.fromString(uuid));
            s.connect();
            return s;
        });
    }

    private void start(int mine, Opener opener) {
        worker = new Thread(() -> {
            try {
                BluetoothSocket s = opener.open();
                BA.post(() -> connected(mine, s, null));
            } catch (IOException e) {
                BA.post(() -> connected(mine, null, e));
            }
        }, "Serial");
        worker.setDaemon(true);
        worker.start();
    }

    /** Main thread: raises <name>_connected(success), unless the attempt was dropped meanwhile. */
    private void connected(int mine, BluetoothSocket s, IOException e) {
        if (mine != attempt) {
            close(s);
            return;
        }
        socket = s;
        if (e != null) ba.setLastException(e);
        ba.raiseEvent(this, event, e == null);
    }

    public void Disconnect() {
        stop();
    }

    private void stop() {
        attempt++;
        if (worker != null) worker.interrupt(); // a blocked accept must give up too
        close(server);
        close(socket);
        server = null;
        socket = null;
        worker = null;
    }

    private static void close(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException ignored) {
        }
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    /** Turns the adapter on and off, and raises <name>_statechanged(newState, oldState) on its broadcasts. */
    public static class BluetoothAdmin {
        private BA ba;

        public void Initialize(BA ba, String eventName) {
            this.ba = ba;
            String ev = eventName.toLowerCase() + "_statechanged";
            BA.applicationContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent i) {
                    ba.raiseEvent(BluetoothAdmin.this, ev, i.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1),
                            i.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1));
                }
            }, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }

        public boolean IsInitialized() {
            return ba != null;
        }

        public boolean Enable() {
            return BluetoothAdapter.getDefaultAdapter().enable();
        }

        public boolean Disable() {
            return BluetoothAdapter.getDefaultAdapter().disable();
        }

        public boolean IsEnabled() {
            BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
            return a != null && a.isEnabled();
        }
    }
}

// Replacement for part of the B4A runtime: the network socket wrappers (only the server socket's
// Wi-Fi address is used). Written here from its callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class SocketWrapper {
    public static class ServerSocketWrapper {
        /** The app makes this object only to ask for the Wi-Fi address and never listens, so no socket is opened. */
        public void Initialize(BA ba, int port, String eventName) {
        }

        /** The IPv4 address of a Wi-Fi (wlan) interface that is up, else 127.0.0.1. */
        public String GetMyWifiIP() throws SocketException {
            for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
                if (n.getName().startsWith("wlan") && n.isUp())
                    for (InetAddress a : Collections.list(n.getInetAddresses()))
                        if (a instanceof Inet4Address && !a.isLoopbackAddress()) return a.getHostAddress();
            return "127.0.0.1";
        }
    }
}

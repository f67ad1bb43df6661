package gtl.retailmate;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;

import anywheresoftware.b4a.objects.Serial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/** Job 5: the Bluetooth transfer with the PC, played from the PC's side of the link. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
	private final Host host = new Host();
	/** The PC's ends of the link: what it writes to the device, and what it reads from it. */
	private OutputStream toDevice;
	private DataInputStream fromDevice;
	/** The bytes of the stream that came with the last reply. */
	private byte[] replyStream;

	private interface Cond {
		boolean ok() throws Exception;
	}

	/** Starts the app, taps the main page's Bluetooth button, and connects as the PC. */
	private void connect() throws Exception {
		// A device that has its id already (g.dat).
		Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "g.dat").toPath(), "12345678\n".getBytes(UTF_8));
		host.start();
		host.pastLicence();
		Host.mainPage()._btnbluetooth.getObject().performClick();
		host.settle();
		assertTrue(host.started.stream().anyMatch(o -> o instanceof bluetooth));
		assertTrue(Host.mainPage()._bluetoothon);
		// The socket listening after the 1 s timer's first tick; later ticks leave it waiting.
		host.pass(1500);
		Field f = Serial.class.getDeclaredField("server");
		f.setAccessible(true);
		BluetoothServerSocket server = (BluetoothServerSocket) f.get(bluetooth._serial1);
		host.pass(3000);
		assertSame(server, f.get(bluetooth._serial1));
		BluetoothSocket s = shadowOf(server).deviceConnected(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
		until(() -> bluetooth._btconnected);
		toDevice = shadowOf(s).getInputStreamFeeder();
		fromDevice = new DataInputStream(shadowOf(s).getOutputStreamSink());
	}

	/** Runs the main Looper until the background threads have brought c about. */
	private static void until(Cond c) throws Exception {
		long end = System.nanoTime() + 20_000_000_000L;
		while (!c.ok()) {
			assertTrue("timed out", System.nanoTime() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a name (a file's path or a command) then its stream, as the PC does. */
	private void send(String name, String body) throws IOException {
		byte[] n = name.getBytes(UTF_8), b = body.getBytes(UTF_8);
		ByteBuffer p = ByteBuffer.allocate(16 + n.length + b.length).order(ByteOrder.LITTLE_ENDIAN);
		p.putInt(n.length).put(n).putInt(-1).putLong(b.length).put(b);
		toDevice.write(p.array());
		toDevice.flush();
	}

	private void command(String c) throws IOException {
		send(c, "\0");
	}

	/** The device's next message: its name packet, then its stream (kept in replyStream). */
	private String reply() throws Exception {
		until(() -> fromDevice.available() > 0);
		byte[] name = new byte[readLe(4).getInt()];
		fromDevice.readFully(name);
		assertEquals(-1, readLe(4).getInt());
		replyStream = new byte[(int) readLe(8).getLong()];
		fromDevice.readFully(replyStream);
		return new String(name, UTF_8);
	}

	private ByteBuffer readLe(int n) throws IOException {
		byte[] b = new byte[n];
		fromDevice.readFully(b);
		return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static File home(String rel) {
		return new File(main._homefolder, rel);
	}

	private static String read(String rel) throws IOException {
		File f = home(rel);
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), UTF_8) : "";
	}

	private static String trail() throws IOException {
		return read("outlettrail.txt");
	}

	/** The last service stop that the app asked Android for. */
	private static String lastStopped() {
		String last = null;
		Intent in;
		while ((in = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null) last = in.getComponent().getClassName();
		return last;
	}

	@Test
	public void pcSendsDataAndEndsTheTransfer() throws Exception {
		connect();
		send("data/client.txt", "Shop,0,13");
		assertEquals("FILE_RECEIVED data/client.txt", reply());
		assertEquals("Shop,0,13", read("data/client.txt"));
		assertEquals(0, home("bluetooth").list().length);
		command("SENDPRODUCTS 12");
		until(() -> trail().contains(" Bluetooth : Send products (12)"));
		lastStopped();
		command("DONE");
		until(() -> Host.dialog().contains("Transfer complete"));
		assertFalse(Host.mainPage()._bluetoothon);
		assertEquals(bluetooth.class.getName(), lastStopped());
	}

	@Test
	public void pathsStayInTheHomeFolder() throws Exception {
		connect();
		// Missing folders of a received path are made.
		send("outlet1/data/products1.txt", "1,2,Tea,1.50");
		assertEquals("FILE_RECEIVED outlet1/data/products1.txt", reply());
		assertEquals("1,2,Tea,1.50", read("outlet1/data/products1.txt"));
		// A path with ".." is refused: nothing lands outside, no answer.
		send("../escape.txt", "x");
		command("HHNUM");
		assertEquals("HHNUM 0", reply());
		assertFalse(home("../escape.txt").exists());
		// GETFILE sends folder/file back as its name then the stream; a file out of home, or a missing one, gives NOFILE.
		Files.write(home("../secret.txt").toPath(), "s".getBytes(UTF_8));
		command("GETFILE#../secret.txt");
		assertEquals("NOFILE", reply());
		command("GETFILE#data/missing.txt");
		assertEquals("NOFILE", reply());
		send("data/index.txt", "1,999");
		assertEquals("FILE_RECEIVED data/index.txt", reply());
		command("GETFILE#data/index.txt");
		assertEquals("index.txt", reply());
		assertEquals("1,999", new String(replyStream, UTF_8));
		// OUTLETTIDY deletes an outlet's folder below home, never one reached through "..".
		command("OUTLETTIDY outlet1/../data");
		command("OUTLETTIDY outlet1");
		assertEquals("TIDYDONE 1", reply());
		assertFalse(home("outlet1").exists());
		assertEquals("1,999", read("data/index.txt"));
		assertTrue(trail().contains(" Bluetooth : Outlet deleted (outlet1)"));
		assertFalse(trail().contains("outlet1/../data"));
	}

	@Test
	public void commandsAnswerThePc() throws Exception {
		connect();
		command("HHNUM");
		assertEquals("HHNUM 0", reply());
		// The handheld number is the name of an hhnum file in the home folder.
		send("hhnum7", "hhnum7\r");
		assertEquals("FILE_RECEIVED hhnum7", reply());
		command("HHNUM");
		assertEquals("HHNUM 7", reply());
		command("FLAGFILEEXISTS");
		assertEquals("FLAGFILEEXISTS 0", reply());
		send("flag.txt", "1");
		assertEquals("FILE_RECEIVED flag.txt", reply());
		command("FLAGFILEEXISTS");
		assertEquals("FLAGFILEEXISTS 1", reply());
		command("DELETEFLAGFILE");
		command("FLAGFILEEXISTS");
		assertEquals("FLAGFILEEXISTS 0", reply());
		assertFalse(home("flag.txt").exists());
		command("TIDY");
		assertEquals("TIDYDONE 1", reply());
		String t = trail();
		assertTrue(t, t.contains(" Bluetooth : Flag file check\n"));
		assertTrue(t, t.contains(" Bluetooth : Tidy data\n"));
		// Each line starts with the date and time.
		assertTrue(t, t.split("\n")[0].matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d Bluetooth : Flag file check"));
	}

	@Test
	public void commandsWithoutAnswerWriteTheOutletTrail() throws Exception {
		connect();
		command("RETRIEVECOUNT 12");
		until(() -> Host.dialog().contains("Sending data"));
		command("SENDAPP");
		command("AUTHORISE 5");
		command("ERROR");
		until(() -> "File transfer failed".equals(ShadowToast.getTextOfLatestToast()));
		String t = trail();
		assertTrue(t, t.contains(" Bluetooth : Retrieve count (12)\n"));
		assertTrue(t, t.contains(" Bluetooth : Send App\n"));
		assertTrue(t, t.contains(" Bluetooth : Authorise  (5)\n"));
		// An authorisation from the PC is only logged: the licence check alone authorises.
		assertFalse(starter._authorised);
		assertTrue(Host.mainPage()._bluetoothon);
	}

	@Test
	public void confirmSendProductsBacksUpThenClears() throws Exception {
		connect();
		send("data/client.txt", "Shop Two,0,13");
		assertEquals("FILE_RECEIVED data/client.txt", reply());
		send("count/count.txt", "123,\"Tea\",2,3,1.5");
		assertEquals("FILE_RECEIVED count/count.txt", reply());
		send("bluetooth/old.txt", "x");
		assertEquals("FILE_RECEIVED bluetooth/old.txt", reply());
		send("flag.txt", "1");
		assertEquals("FILE_RECEIVED flag.txt", reply());
		command("CONFIRM_SEND_PRODUCTS");
		assertEquals("READY_SEND_PRODUCTS", reply());
		until(() -> Host.dialog().contains("Receiving data"));
		assertEquals(0, home("data").list().length);
		assertEquals(0, home("count").list().length);
		assertEquals(0, home("bluetooth").list().length);
		assertFalse(home("flag.txt").exists());
		String[] backups = home("backup").list();
		assertEquals(1, backups.length);
		assertTrue(backups[0], backups[0].matches("AUTO_Shop_Two_\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d"));
		assertEquals("Shop Two,0,13", read("backup/" + backups[0] + "/data/client.txt"));
		assertEquals("123,\"Tea\",2,3,1.5", read("backup/" + backups[0] + "/count/count.txt"));
	}

	@Test
	public void droppedLinkTurnsBluetoothOff() throws Exception {
		connect();
		lastStopped();
		toDevice.close();
		until(() -> !Host.mainPage()._bluetoothon);
		assertEquals(bluetooth.class.getName(), lastStopped());
		assertFalse(bluetooth._btconnected);
	}
}

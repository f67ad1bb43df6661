package gtl.retailmate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/** The main page (jobs 1-4, 6-9) and the licence and backup rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPageTest {
	/**
	 * One day in milliseconds, used to place backup stamps and check-in dates whole days apart.
	 */
	static final long DAY = 86400000L;
	/**
	 * ID is GUID with its non-digits dropped and cut to eight digits, the rule
	 * deviceIdIsEightDigitsKeptInGDat checks; start() writes GUID into g.dat, so every start sees
	 * this id.
	 */
	static final String GUID = "5b2c41d7-0e3f-4a5b-9c8d-7e6f5a4b3c2d", ID = "52417034";
	/**
	 * JUnit makes a new instance for each test, so each test gets its own Host and its own list of
	 * started components.
	 */
	final Host host = new Host();
	final Application app = RuntimeEnvironment.getApplication();

	// ---- job 1: start
	@Test
	public void startShowsMenuMakesFoldersAndTidiesOldBackups() throws Exception {
		File backups = new File(app.getExternalFilesDir(null), "backup");
		long now = System.currentTimeMillis();
		// Three AUTO_ backups, 20, 10 and 1 days old, each with a count subfolder, give the
		// start's tidy-up something to remove.
		for (int days : new int[] {20, 10, 1}) assertTrue(new File(backups, "AUTO_Shop" + stamp(now - days * DAY) + "/count").mkdirs());
		main a = start();
		assertEquals("RetailMate 1.0", a.getActionBar().getTitle());
		String screen = Host.texts(a.getWindow().getDecorView());
		// Logo has no text of its own; Host.texts falls back to the image's content description.
		for (String s : new String[] {"Logo", "Bluetooth", "Count", "Clear", "\u00a9 Example Software Ltd.", "Tap here for more"}) assertTrue(s, screen.contains(s));
		assertNotNull(((android.widget.ImageView) Host.mainPage()._imgmenulogo.getObject()).getDrawable());
		File home = app.getExternalFilesDir(null);
		for (String f : new String[] {"data", "count", "bluetooth", "report"}) assertTrue(f, new File(home, f).isDirectory());
		// Only the 1-day-old backup is left: the 20 and 10 day ones are older than eight days, and
		// the newest is kept.
		assertArrayEquals(new String[] {"AUTO_Shop" + stamp(now - DAY)}, backups.list());
	}

	@Test
	public void refusedStoragePermissionShowsMessageAndExits() throws Exception {
		// Unlike Host.start, storage is not granted here, so main must ask for it.
		Files.write(new File(app.getFilesDir(), "g.dat").toPath(), GUID.getBytes());
		Host.newProcess();
		host.controller = Robolectric.buildActivity(main.class).setup();
		host.settle();
		main a = host.controller.get();
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
		// The shadow shows no permission prompt, so the activity is handed a denial directly.
		a.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
		host.settle();
		assertTrue(Host.dialog(), Host.dialog().contains("RetailMate requires stroage access"));
		// The app explains first and only finishes once the dialog's OK is pressed.
		assertFalse(a.isFinishing());
		host.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// The process is killed and no data folder exists, so the folders are made only after the
		// grant.
		assertFalse(new File(app.getExternalFilesDir(null), "data").exists());
	}

	// ---- job 2: licence check
	@Test
	public void licenceCheckTakesIdsKeepsThemAndStaysUnauthorised() throws Exception {
		start();
		String id = String.valueOf(main._my_deviceid);
		assertEquals(ID, id);
		// With g.dat present but no h.dat, the licence check asks whether to set the client and
		// user ids.
		assertTrue(Host.dialog(), Host.dialog().contains("This device ID is " + id + ".\n\nClient ID and User ID are not set. Set them now?"));
		host.answer(DialogInterface.BUTTON_POSITIVE);
		// 200 ms are run on the main Looper before the id dialog's texts are read, here and after
		// each refusal.
		host.pass(200);
		assertTrue(Host.texts(dialogView()).contains("Enter Client ID  (4 digit number)"));
		enter("12");
		// A two-digit client id is refused with a message; OK on that message returns to the
		// client id entry.
		assertTrue(Host.dialog().contains("Client ID must be a four digit number"));
		host.answer(DialogInterface.BUTTON_POSITIVE);
		host.pass(200);
		enter("1234");
		assertTrue(Host.texts(dialogView()).contains("Enter User ID (4 digit number)"));
		enter("5678");
		assertEquals(4, read(new File(app.getFilesDir(), "h.dat")).split("\n").length);
		// No authorisation server can be reached, so even with ids set the device stays
		// unauthorised, and the label shows both ids as 1234:5678.
		assertUnauthorised("1234:5678", id);
		// the next start reads the ids back: no prompt, same device id, still unauthorised offline
		host.controller.pause().stop().destroy();
		// Only dialogs shown after this index are read, so prompts from the first start do not
		// count.
		int shown = ShadowDialog.getShownDialogs().size();
		host.start();
		String said = messages(shown);
		assertFalse(said, said.contains("Set them now?"));
		assertTrue(said, said.contains("Could not connect to the authorisation server."));
		host.pastLicence();
		// g.dat is left untouched by the restart, and the same device id is read back from it.
		assertEquals(GUID + "\n", read(new File(app.getFilesDir(), "g.dat")));
		assertEquals(ID, String.valueOf(main._my_deviceid));
		assertUnauthorised("1234:5678", id);
	}

	/**
	 * Checks the unauthorised state: starter's flag is false, Count and Clear are disabled, and
	 * the licence label names the device and client ids.
	 */
	private void assertUnauthorised(String clientId, String deviceId) throws Exception {
		b4xmainpage p = Host.mainPage();
		assertFalse(starter._authorised);
		assertFalse(p._btncount.getObject().isEnabled());
		assertFalse(p._btnclear.getObject().isEnabled());
		String licence = p._lblcopyright.getText();
		assertTrue(licence, licence.contains("Licensed to : \nNot authorised\nDevice ID : " + deviceId + "\nClient ID : " + clientId + "\n"));
	}

	// ---- job 3: licence page
	@Test
	public void copyrightLinkShowsLicencePageAndOkReturns() throws Exception {
		start();
		host.pastLicence();
		b4xmainpage p = Host.mainPage();
		tapCopyright(p);
		assertTrue(p._scvcopyright.getVisible());
		assertFalse(p._pnlmenu.getVisible());
		String shown = Host.texts((View) p._scvcopyright.getObject());
		// With no check-in date kept, the next check-in shown is today; with no ids set, the
		// client id line shows only its colon.
		String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
		assertTrue(shown, shown.contains("Licensed to : \nNot authorised\nDevice ID : " + main._my_deviceid + "\nClient ID : :\nNext checkin date : " + today));
		p._btnok.getObject().performClick();
		host.settle();
		assertFalse(p._scvcopyright.getVisible());
		assertTrue(p._pnlmenu.getVisible());
	}

	// ---- job 4: Bluetooth on/off
	@Test
	public void bluetoothButtonStartsAndStopsTheServiceShowingOnOff() throws Exception {
		main a = start();
		host.pastLicence();
		b4xmainpage p = Host.mainPage();
		View bt = p._btnbluetooth.getObject();
		// ink reads the colour drawn on the Bluetooth button: 0xFF888888 while off, 0xFF1E90FF
		// while the service runs.
		assertEquals(0xFF888888, ink(bt));
		bt.performClick();
		// The started service is read off the shadow before settle, because Host.settle takes
		// every queued started service and runs it.
		assertEquals(bluetooth.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(0xFF1E90FF, ink(bt));
		host.settle();
		bt.performClick();
		assertEquals(bluetooth.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(0xFF888888, ink(bt));
		// A long tap asks Android to make the device discoverable for 300 seconds.
		bt.performLongClick();
		Intent ask = shadowOf(a).getNextStartedActivity();
		assertEquals("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE", ask.getAction());
		assertEquals(300, ask.getIntExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 0));
	}

	// ---- job 6: Count
	@Test
	public void countStopsBluetoothAndOpensTheScanPage() throws Exception {
		main a = start();
		host.pastLicence();
		b4xmainpage p = Host.mainPage();
		// Bluetooth is switched on first, so Count has a running service to stop.
		p._btnbluetooth.getObject().performClick();
		host.settle();
		p._btncount.getObject().performClick();
		assertEquals(bluetooth.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		host.settle();
		assertEquals(0xFF888888, ink(p._btnbluetooth.getObject()));
		String screen = Host.texts(a.getWindow().getDecorView());
		// Host.texts skips invisible views, so the main menu's Count line is gone while the scan
		// page's Barcode label shows.
		assertTrue(screen, screen.contains("Barcode") && !screen.contains("Count\n"));
		// No client.txt has been written, so the title reads No client.
		assertEquals("No client", a.getActionBar().getTitle());
		// Retry (no data yet) returns to the main page, which runs the licence check again
		host.answer(DialogInterface.BUTTON_NEGATIVE);
		// Back on the main page, the licence check runs again and, with no ids set, prompts again.
		assertTrue(Host.dialog(), Host.dialog().contains("Set them now?"));
		assertTrue(Host.texts(a.getWindow().getDecorView()).contains("Count\n"));
	}

	// ---- jobs 7 and 8: Clear count, Clear all
	@Test
	public void clearThenResetBacksUpThenClearsTheCount() throws Exception {
		start();
		host.pastLicence();
		// Writes six files: indices 0 to 3 are the ones Clear deletes, and 4 and 5 are the ones it
		// keeps.
		File[] f = countFiles();
		Button clear = (Button) Host.mainPage()._btnclear.getObject();
		clear.performClick();
		host.settle();
		assertTrue(Host.dialog().contains("This will delete the count and audit trail but keep the product information."));
		// No cancels the clear: all six files stay.
		host.answer(DialogInterface.BUTTON_NEGATIVE);
		for (File x : f) assertTrue(x.exists());
		clear.performClick();
		host.settle();
		host.answer(DialogInterface.BUTTON_POSITIVE);
		// After Yes, the count, sections copy, audit trail and flag file are gone, while
		// client.txt and products1.txt stay.
		for (int i = 0; i < 4; i++) assertFalse(f[i].getName(), f[i].exists());
		assertTrue(f[4].exists() && f[5].exists());
		File b = onlyBackup();
		// A backup is made before deleting, named from client.txt's first field with spaces turned
		// into _.
		assertTrue(b.getName(), b.getName().startsWith("AUTO_Shop_A_"));
		// The backup holds the count as it was before the clear.
		assertEquals("1,\"Tins\",3,1", read(new File(b, "count/count.txt")));
		assertTrue(new File(b, "data/products1.txt").exists());
	}

	@Test
	public void clearLongTapThenResetClearsTheOutletToo() throws Exception {
		start();
		host.pastLicence();
		File[] f = countFiles();
		// The client name is set so the test can see that Clear all empties it.
		main._clientname = "Shop A";
		// A long tap asks to clear everything, not just the count.
		Host.mainPage()._btnclear.getObject().performLongClick();
		host.settle();
		assertTrue(Host.dialog().contains("This will delete ALL data, including product and outlet data."));
		host.answer(DialogInterface.BUTTON_POSITIVE);
		for (File x : f) assertFalse(x.getName(), x.exists());
		assertEquals(0, new File(main._datafolder).list().length);
		assertEquals("", main._clientname);
		// Clear all also empties the data folder and sets the reload flag.
		assertTrue(main._reload);
		File b = onlyBackup();
		assertTrue(b.getName().startsWith("AUTO_Shop_A_") && new File(b, "data/client.txt").exists() && new File(b, "count/count.txt").exists());
	}

	/** Count file, sections copy, audit trail, flag file, then the data folder's client and products files. */
	private File[] countFiles() throws Exception {
		// The order matters: the clear tests treat indices 0 to 3 as deleted and 4 to 5 as kept.
		File[] f = {new File(main._countfolder, "count.txt"), new File(main._countfolder, "sections.txt"), new File(main._countfolder, "audittrail.txt"),
				new File(main._homefolder, "flag.txt"), new File(main._datafolder, "client.txt"), new File(main._datafolder, "products1.txt")};
		// One text for each file above, in the same order.
		String[] text = {"1,\"Tins\",3,1", "3,\"Tins\",1,0,0", "COUNT START", "1", "Shop A,0,13", "1,3,Beans,1.25"};
		for (int i = 0; i < f.length; i++) Files.write(f[i].toPath(), text[i].getBytes(StandardCharsets.UTF_8));
		return f;
	}

	private static File onlyBackup() {
		// listFiles gives null when the backup folder is missing, so b.length would throw instead
		// of failing the assertion.
		File[] b = new File(main._homefolder, "backup").listFiles();
		assertEquals(1, b.length);
		return b[0];
	}

	// ---- job 9: Back
	@Test
	public void backClosesTheLicencePageThenStopsBluetoothAndCloses() throws Exception {
		main a = start();
		host.pastLicence();
		b4xmainpage p = Host.mainPage();
		tapCopyright(p);
		// The first Back only closes the licence page: nothing is stopped and the activity stays.
		a.onBackPressed();
		host.settle();
		assertFalse(p._scvcopyright.getVisible());
		assertTrue(p._pnlmenu.getVisible());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(app).getNextStoppedService());
		// The second Back stops the Bluetooth service and finishes main.
		a.onBackPressed();
		host.settle();
		assertEquals(bluetooth.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	// ---- rules: newsecurity
	@Test
	public void idEntryAcceptsOnlyFourDigitNumbersAndCancelLeavesNoIds() throws Exception {
		start();
		host.answer(DialogInterface.BUTTON_POSITIVE);
		host.pass(200);
		// 12 is too short and 12345 too long; 0000 has four digits yet is refused, while 0123
		// below is taken, so a leading zero alone is not the reason.
		for (String bad : new String[] {"12", "12345", "0000"}) {
			enter(bad);
			assertTrue(bad, Host.dialog().contains("Client ID must be a four digit number"));
			host.answer(DialogInterface.BUTTON_POSITIVE);
			host.pass(200);
		}
		// Once a client id is accepted, the dialog moves on to the user id.
		enter("0123");
		for (String bad : new String[] {"99999", "0000"}) {
			enter(bad);
			assertTrue(bad, Host.dialog().contains("User ID must be a four digit number"));
			host.answer(DialogInterface.BUTTON_POSITIVE);
		}
		// CANCEL in the B4X dialog abandons the entry: no h.dat is written, and a message about
		// completing authorisation is shown.
		button("CANCEL").performClick();
		host.settle();
		assertTrue(Host.dialog().contains("Please contact Northwind Systems to complete authorisation of this device"));
		assertFalse(new File(app.getFilesDir(), "h.dat").exists());
		host.pastLicence();
		assertFalse(Host.mainPage()._btncount.getObject().isEnabled());
	}

	@Test
	public void deviceIdIsEightDigitsKeptInGDat() throws Exception {
		start();
		host.pastLicence();
		newsecurity s = Host.mainPage()._security;
		File g = new File(app.getFilesDir(), "g.dat");
		// Letters are dropped and the first eight digits kept: ab12cd34ef56gh78ij90 gives
		// 1234567890, cut to 12345678; the file itself is left as it was.
		Files.write(g.toPath(), "ab12cd34ef56gh78ij90\n".getBytes());
		s._getdeviceid();
		assertEquals("12345678", s._deviceid);
		assertEquals("ab12cd34ef56gh78ij90\n", read(g));
		// Twelve digits are cut to the first eight: 98765432.
		Files.write(g.toPath(), "987654321012\n".getBytes());
		s._getdeviceid();
		assertEquals("98765432", s._deviceid);
		// Too few digits, or no file: a new id of eight digits, not starting with 0, is drawn and kept.
		for (int i = 0; i < 20; i++) {
			Files.write(g.toPath(), "12ab\n".getBytes());
			// Odd rounds delete g.dat, so a missing file and one with too few digits are each
			// tried ten times.
			if (i % 2 == 1) g.delete();
			s._getdeviceid();
			assertTrue(s._deviceid, s._deviceid.matches("[1-9][0-9]{7}"));
			// The new id is written back to g.dat, whose digits start with it.
			assertTrue(s._remove_letters(read(g)).startsWith(s._deviceid));
		}
		assertEquals("1234", s._remove_letters("a1-b2c3 4"));
		assertEquals("0042", s._remove_letters("0042"));
		// Hex letters are upper-cased and digits and the dot are kept, as the last three lines
		// show; the first line pins the exact output for other characters.
		assertEquals("AFAFAFAB1F0", s._remove_non_hex_letters("gLmRsXyZ1f-"));
		assertEquals("12AB", s._remove_non_hex_letters("12ab"));
		assertEquals("1.5", s._remove_non_hex_letters("1.5"));
	}

	@Test
	public void encryptedIdsDecryptBackAndMalformedIdFilesAreRefused() throws Exception {
		start();
		host.pastLicence();
		newsecurity s = Host.mainPage()._security;
		for (String id : new String[] {"1234", "0123", "9999", "4821"}) {
			String e = s._encrypt_id(id);
			// Each id becomes 12 characters drawn from upper-case letters, digits and : to @;
			// decrypting gives the number back, so 0123 returns 123.
			assertTrue(e, e.length() == 12 && e.matches("[A-Z0-9:;<=>?@]{12}"));
			assertEquals(Long.parseLong(id), s._decrypt_id(e));
		}
		assertEquals("9", s._encrypt_id("1234").substring(1, 2));
		// A string that is not a valid encryption decrypts to 0.
		assertEquals(0, s._decrypt_id("ABCDEFGHIJKL"));
		File h = new File(app.getFilesDir(), "h.dat");
		// Two valid id lines followed by an extra third line are refused, as are four lines of
		// junk.
		Files.write(h.toPath(), (s._encrypt_id("1234") + "\n" + s._encrypt_id("5678") + "\nTm90\n").getBytes());
		assertFalse(s._read_auth_file());
		Files.write(h.toPath(), "x\ny\nz\nw\n".getBytes());
		assertFalse(s._read_auth_file());
	}

	@Test
	public void nextCheckInDateIsKeptInLc() throws Exception {
		start();
		host.pastLicence();
		newsecurity s = Host.mainPage()._security;
		File lc = new File(app.getFilesDir(), "lc");
		// Day 1000 plus 28 days is kept both in the field and in lc.
		s._setnextcheckindate(1000 * DAY, 28);
		assertEquals(1028 * DAY, s._nextcheckindate);
		// lc holds the date as decimal milliseconds in Base64; the MIME decoder skips any line
		// breaks in the stored text.
		assertEquals(String.valueOf(1028 * DAY), new String(Base64.getMimeDecoder().decode(read(lc))));
		assertEquals(1028 * DAY, s._getnextcheckindate());
		// A negative count of days moves the date back: 1000 - 1 = 999 days.
		s._setnextcheckindate(1000 * DAY, -1);
		assertEquals(999 * DAY, s._getnextcheckindate());
		// A value that is not a whole number, or an empty file, reads as 0; a missing file reads
		// as now.
		Files.write(lc.toPath(), Base64.getEncoder().encode("1.5".getBytes()));
		assertEquals(0, s._getnextcheckindate());
		Files.write(lc.toPath(), new byte[0]);
		assertEquals(0, s._getnextcheckindate());
		assertTrue(lc.delete());
		assertTrue(Math.abs(s._getnextcheckindate() - System.currentTimeMillis()) < 60000);
	}

	@Test
	public void offlineCheckPassesOnlyWithinTheGracePeriod() throws Exception {
		start();
		host.pastLicence();
		newsecurity s = Host.mainPage()._security;
		s._clientid = "1234";
		s._userid = "5678";
		// Ids are written first, so the check can proceed to the date rules.
		assertTrue(s._write_auth_file());
		long today = utils._datenow(s.ba);
		// next check-in in 3 days: told so, passes offline without a check-in
		s._setlastrundate();
		s._setnextcheckindate(today, 3);
		// Dialogs are counted before each check so messages(n) returns only the ones that check
		// shows.
		int n = ShadowDialog.getShownDialogs().size();
		assertEquals(Boolean.TRUE, check(s));
		assertEquals("Your authorisation needs to be verified online in the next 3 days.\nThis will happen automatically if your device has internet access when you run RetailMate.", messages(n));
		// more than a week away: silent pass
		s._setnextcheckindate(today, 20);
		n = ShadowDialog.getShownDialogs().size();
		assertEquals(Boolean.TRUE, check(s));
		assertEquals("", messages(n));
		// due: must check in now, the server cannot be reached, fails and the date stays past
		s._setnextcheckindate(today, 0);
		n = ShadowDialog.getShownDialogs().size();
		assertEquals(Boolean.FALSE, check(s));
		String said = messages(n);
		assertTrue(said, said.startsWith("Your authorisation needs to be verified online now.") && said.contains("Could not connect to the authorisation server."));
		// After the failed check-in the kept date is today - DAY, so the check is still due.
		assertEquals(today - DAY, s._getnextcheckindate());
		// clock set back since the last run: told, forced check-in fails even inside the grace period
		s._setnextcheckindate(today, 3);
		// lr now says the app last ran 10 days after today, so the device clock looks as if it was
		// set back.
		Files.write(new File(app.getFilesDir(), "lr").toPath(), Base64.getEncoder().encode(String.valueOf(today + 10 * DAY).getBytes()));
		Object[] out = {null};
		// The check is started by hand here, because its dialog must be answered before the result
		// arrives.
		Common.WaitFor("complete", s.ba, catcher(out), s._check_security());
		host.settle();
		assertTrue(Host.dialog().contains("The date on the device has been altered since RetailMate was last authorised."));
		host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Boolean.FALSE, out[0]);
		assertFalse(starter._authorised);
	}

	/**
	 * WaitFor registers catcher for the sub's complete event, and settle runs the Looper so the
	 * sub can finish; out[0] stays null if it has not completed.
	 */
	private Object check(newsecurity s) throws Exception {
		Object[] out = {null};
		Common.WaitFor("complete", s.ba, catcher(out), s._check_security());
		host.settle();
		return out[0];
	}

	/**
	 * Keeps the first value the sub completes with.
	 */
	private static BA.ResumableSub catcher(Object[] out) {
		return new BA.ResumableSub() {
			@Override public void resume(BA ba, Object[] result) { out[0] = result[0]; }
		};
	}

	// ---- rules: backup
	@Test
	public void tidyBackupsRemovesThoseOlderThanEightDaysButKeepsTheNewest() throws Exception {
		start();
		host.pastLicence();
		File backups = new File(main._homefolder, "backup");
		long now = System.currentTimeMillis();
		// Both AUTO_B backups are older than eight days; the 12-day one survives only because it
		// is the newest.
		for (int days : new int[] {30, 12}) assertTrue(new File(backups, "AUTO_B" + stamp(now - days * DAY) + "/data").mkdirs());
		backup._tidybackups(main.processBA);
		assertArrayEquals(new String[] {"AUTO_B" + stamp(now - 12 * DAY)}, backups.list());
		// The 7-day USER_A backup becomes the newest, so everything older than eight days goes,
		// including the 12-day AUTO_B.
		for (int days : new int[] {20, 9, 7}) assertTrue(new File(backups, "USER_A" + stamp(now - days * DAY)).mkdirs());
		backup._tidybackups(main.processBA);
		assertArrayEquals(new String[] {"USER_A" + stamp(now - 7 * DAY)}, backups.list());
	}

	@Test
	public void backupFolderIsNamedForItsKindClientAndTime() throws Exception {
		start();
		host.pastLicence();
		// A subfolder with a file checks that the backup copies folders recursively.
		File sub = new File(main._countfolder, "old");
		assertTrue(sub.mkdirs());
		Files.write(new File(sub, "a.txt").toPath(), "x".getBytes());
		Files.write(new File(main._datafolder, "client.txt").toPath(), "Shop A,0,13".getBytes());
		long t = System.currentTimeMillis();
		// true makes a USER_ backup named for Shop A; after client.txt is deleted, false makes an
		// AUTO_ one named No_client.
		assertTrue(backup._createbackup(main.processBA, true));
		assertTrue(new File(main._datafolder, "client.txt").delete());
		assertTrue(backup._createbackup(main.processBA, false));
		String[] names = new File(main._homefolder, "backup").list();
		// Sorting puts AUTO_ before USER_, which fixes the indices below.
		java.util.Arrays.sort(names);
		assertEquals(2, names.length);
		assertTrue(names[0], names[0].matches("AUTO_No_client_\\d{4}(_\\d\\d){4}"));
		assertTrue(names[1], names[1].matches("USER_Shop_A_\\d{4}(_\\d\\d){4}"));
		// Each name's stamp reads back to within 2 minutes of when the backup was made.
		for (String n : names) assertTrue(n, Math.abs(utils._timestampbackupfolder(main.processBA, n) - t) < 120000);
		assertEquals("x", read(new File(main._homefolder, "backup/" + names[1] + "/count/old/a.txt")));
		assertTrue(new File(main._homefolder, "backup/" + names[0] + "/data").isDirectory());
	}

	// ---- helpers
	/** Starts the app on a device whose id is already kept in g.dat. */
	private main start() throws Exception {
		// g.dat is written with a trailing newline, the form the licence test reads back after a
		// start.
		Files.write(new File(app.getFilesDir(), "g.dat").toPath(), (GUID + "\n").getBytes());
		return host.start();
	}

	private static String stamp(long t) {
		// The leading underscore matches how the stamp follows the client in backup folder names.
		return new SimpleDateFormat("_yyyy_MM_dd_HH_mm").format(new Date(t));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** The texts of the AlertDialogs shown since the from-th dialog, one a line. */
	private static String messages(int from) {
		List<Dialog> d = ShadowDialog.getShownDialogs();
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < d.size(); i++)
			if (d.get(i) instanceof AlertDialog) sb.append(sb.length() > 0 ? "\n" : "").append(shadowOf((AlertDialog) d.get(i)).getMessage());
		return sb.toString();
	}

	/** The B4X dialog's panel (template and buttons) over the main page. */
	private static ViewGroup dialogView() throws Exception {
		// The B4X id dialog is a panel drawn over the page, not an Android Dialog, so it is read
		// through the page's views.
		return (ViewGroup) Host.mainPage()._security._dialog._base.getObject();
	}

	private static Button button(String text) throws Exception {
		return find(dialogView(), text);
	}

	/**
	 * Searches depth first and returns the first button whose text matches exactly, or null if
	 * none does.
	 */
	private static Button find(View v, String text) {
		if (v instanceof Button && text.contentEquals(((Button) v).getText())) return (Button) v;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = find(((ViewGroup) v).getChildAt(i), text);
			if (b != null) return b;
		}
		return null;
	}

	/** Types into the id dialog's field and presses OK. */
	private void enter(String text) throws Exception {
		((EditText) Host.mainPage()._security._dialog._template._textfield1.getObject()).setText(text);
		button("OK").performClick();
		host.settle();
	}

	private void tapCopyright(b4xmainpage p) {
		TextView l = p._lblmenucopyright.getObject();
		Spanned text = (Spanned) l.getText();
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(l);
		host.settle();
	}

	/** The colour of the Bluetooth button's drawn text: the first opaque pixel of its background. */
	private static int ink(View v) {
		// The background must be a BitmapDrawable; rows are scanned top to bottom, and 0 is
		// returned when no pixel is fully opaque.
		Bitmap b = ((BitmapDrawable) v.getBackground()).getBitmap();
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if ((b.getPixel(x, y) >>> 24) == 0xFF) return b.getPixel(x, y);
		return 0;
	}
}

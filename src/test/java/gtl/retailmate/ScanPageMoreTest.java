package gtl.retailmate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Scan page jobs 18 to 25 (comment, audit trail report, warn limit, menu settings, Clear, Backup, long taps, Back), then their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanPageMoreTest.Printer.class)
public class ScanPageMoreTest {
	private final Host host = new Host();
	private main act;
	private b4xscanpage page;

	/** Android's print service, which this machine lacks: it records the jobs handed to it. */
	@Implements(PrintManager.class)
	public static class Printer {
		static final List<String> jobs = new ArrayList<>();

		@Implementation
		protected PrintJob print(String name, PrintDocumentAdapter document, PrintAttributes attributes) {
			jobs.add(name);
			return null;
		}
	}

	private void open() throws Exception {
		open(null);
	}

	/**
	 * Starts the app, writes the PC's files for "Shop A" (Beans, 123, section 1, 1.50) and the audit trail of an
	 * earlier session when there is one, opens the scan page and OKs the new or continued count.
	 */
	private void open(String trail) throws Exception {
		start();
		Host.put(main._datafolder, "client.txt", "Shop A,0,13");
		Host.put(main._datafolder, "sections.txt", "1,\"Grocery\",0,0,0\n2,\"Dairy\",0,0,0");
		Host.put(main._datafolder, "index.txt", "1,99999");
		Host.put(main._datafolder, "products1.txt", "123,1,Beans,1.50");
		if (trail != null) Host.put(main._countfolder, "audittrail.txt", trail);
		page = host.openScanPage();
		assertEquals("Info\n" + (trail == null ? "Starting new" : "Continuing") + " count for Shop A.\nOK\n", Host.dialog());
		host.answer(DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Starts the app on a device that has run it before: the device id file g.dat it wrote then is there.
	 */
	private void start() throws Exception {
		Host.put(Host.internal(), "g.dat", "12345678-9abc-def0-1234-56789abcdef0");
		act = host.start();
	}

	/** The file's text without CRs, or null when there is no such file. */
	private static String get(String dir, String name) throws Exception {
		File f = new File(dir, name);
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("\r", "") : null;
	}

	private static String audit() throws Exception {
		return get(main._countfolder, "audittrail.txt");
	}

	private View root() {
		return (View) page._root.getObject();
	}

	/** Types into the field and presses the keyboard's Done. */
	private void type(AbsObjectWrapper<?> field, String text) {
		EditText e = (EditText) field.getObject();
		e.setText(text);
		e.onEditorAction(EditorInfo.IME_ACTION_DONE);
		host.settle();
	}

	/** Counts as a user without a scanner does: types the barcode, then the count, each with Done. */
	private void count(String barcode, String n) {
		type(page._edtbarcode, barcode);
		type(page._edtcount, n);
	}

	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

	/** Taps (or long-taps) the visible view under root that shows this text. */
	private void tap(View root, String text, boolean longTap) {
		View v = find(root, text);
		if (v == null) fail("nothing shows " + text);
		if (longTap) v.performLongClick();
		else v.performClick();
		host.settle();
	}

	private RoboMenu menu() {
		RoboMenu m = new RoboMenu(act);
		act.onCreateOptionsMenu(m);
		return m;
	}

	private String menuTitles() {
		RoboMenu m = menu();
		StringBuilder sb = new StringBuilder("|");
		for (int i = 0; i < m.size(); i++) sb.append(m.getItem(i).getTitle()).append('|');
		return sb.toString();
	}

	/** Picks the action bar menu item with this title. */
	private void menu(String title) {
		RoboMenu m = menu();
		for (int i = 0; i < m.size(); i++) {
			if (title.contentEquals(m.getItem(i).getTitle())) {
				act.onOptionsItemSelected(m.getItem(i));
				host.settle();
				return;
			}
		}
		fail("no menu item " + title + " in " + menuTitles());
	}

	private static void touch(Object view, int action, float y) {
		((View) view).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, y, 0));
	}

	private static void drag(Object view, float fromY, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, fromY);
		touch(view, MotionEvent.ACTION_MOVE, toY);
		touch(view, MotionEvent.ACTION_UP, toY);
	}

	/** A finger's tap at the middle of the view, handed in at the window as the screen does. */
	private void press(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			act.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
		}
		host.settle();
	}

	private static String stamp(long t) {
		return new SimpleDateFormat("yyyy_MM_dd_HH_mm").format(new Date(t));
	}

	private static String name(Intent service) {
		return service == null ? null : service.getComponent().getClassName();
	}

	private static File[] backups(String prefix) {
		File[] f = new File(main._homefolder, "backup").listFiles((d, n) -> n.startsWith(prefix));
		return f == null ? new File[0] : f;
	}

	// ---- the jobs, driven as a user ----

	/** Job 18: Comment opens its panel; Enter writes a USER FLAG line; a comma is refused and the panel stays open. */
	@Test
	public void commentIsWrittenAsUserFlag() throws Exception {
		open();
		tap(root(), "Comment", false);
		assertTrue(page._pnladdcomment.getVisible());
		type(page._edtcomment, "shelf 3, top");
		assertEquals("Error\nComments cannot contain commas or double quotes\nOK\n", Host.dialog());
		host.answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(page._pnladdcomment.getVisible());
		assertFalse(audit().contains("USER FLAG"));
		type(page._edtcomment, "shelf 3 top");
		assertFalse(page._pnladdcomment.getVisible());
		assertTrue(audit(), audit().endsWith("\n          USER FLAG shelf 3 top\n"));
	}

	/** Job 19: Audit trail builds the HTML table, the report screen shows it, and its Print button prints it. */
	@Test
	public void auditTrailReportIsShownAndPrinted() throws Exception {
		open();
		count("123", "2");
		tap(root(), "Audit trail", false);
		assertEquals("", Host.dialog());
		viewreport report = null;
		for (Object o : host.started) if (o instanceof viewreport) report = (viewreport) o;
		assertTrue("the report screen was started", report != null);
		String html = shadowOf((WebView) report.findViewById(R.id.webview1)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.matches("(?s)<!DOCTYPE html>.*<title>Audit Trail</title>.*<h1>Audit Trail</h1>\n<table>"
				+ "<tr><td class=\"left\" colspan=\"3\">Count start [^<]*</td></tr>"
				+ "<tr><td class=\"left\">Beans</td><td class=\"left\">123</td><td class=\"left\">2</td></tr></table></body>\n</html>\n"));
		Printer.jobs.clear();
		tap(report.getWindow().getDecorView(), "Print", false);
		assertEquals("[report.html]", Printer.jobs.toString());
	}

	/** Job 20: Count warn asks for a number in the page's dialog, stores it in warnlimit.txt, and counts above it are questioned. */
	@Test
	public void countWarnLimitIsSetAndUsed() throws Exception {
		open();
		menu("Count warn");
		assertTrue(Host.texts(root()).endsWith("Enter warning limit\nCANCEL\nOK\n"));
		((EditText) page._dialog._template._textfield1.getObject()).setText("5");
		tap(root(), "OK", false);
		assertFalse(page._dialog._getvisible());
		assertEquals("5", get(Host.internal(), "warnlimit.txt"));
		count("123", "6");
		assertTrue(Host.dialog(), Host.dialog().startsWith("High count\nYou enetered a count over 5\n"));
	}

	/** Job 21: the menu toggles scan-enters-count and the soft scan button (DataWedge start/stop), and the count box keeps or resets its dragged place. */
	@Test
	public void menuSettingsAreToggledAndKept() throws Exception {
		open();
		menu("Scan cancels count");
		assertTrue(menuTitles(), menuTitles().contains("|Scan enters count|"));
		assertEquals("on", get(Host.internal(), "enterafterscan.txt"));
		menu("Scan enters count");
		assertNull(get(Host.internal(), "enterafterscan.txt"));
		menu("Show scan button");
		assertEquals("on", get(Host.internal(), "softscan.txt"));
		assertTrue(menuTitles().contains("|Hide scan button|"));
		assertTrue(page._btnscan.getVisible());
		touch(page._btnscan.getObject(), MotionEvent.ACTION_DOWN, 5);
		touch(page._btnscan.getObject(), MotionEvent.ACTION_UP, 5);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(2, sent.size());
		for (int i = 0; i < 2; i++) {
			assertEquals("com.symbol.datawedge.api.ACTION", sent.get(i).getAction());
			assertEquals(i == 0 ? "START_SCANNING" : "STOP_SCANNING", sent.get(i).getStringExtra("com.symbol.datawedge.api.SOFT_SCAN_TRIGGER"));
		}
		menu("Hide scan button");
		assertFalse(page._btnscan.getVisible());
		assertNull(get(Host.internal(), "softscan.txt"));
		type(page._edtbarcode, "123");
		drag(page._pnlcount.getObject(), 10, 60);
		assertEquals(50, page._pnlcount.getTop());
		assertEquals("50", get(Host.internal(), "countpos.txt"));
		menu("Count box reset");
		assertEquals(0, page._pnlcount.getTop());
		assertEquals("0", get(Host.internal(), "countpos.txt"));
	}

	/** Job 22: Clear, Delete: backup first, count file and audit trail gone, page reset, "Count cleared by user". */
	@Test
	public void clearDeletesTheCountAfterABackup() throws Exception {
		open();
		count("123", "2");
		String counted = get(main._countfolder, "count.txt");
		assertEquals("123,\"Beans\",1,2,1.50\n", counted);
		tap(root(), "Clear", false);
		assertEquals("Delete?\nThis will delete the count data and audit trail. Do you want to continue?\nCancel\nDelete\n", Host.dialog());
		host.answer(DialogInterface.BUTTON_POSITIVE);
		assertNull(get(main._countfolder, "count.txt"));
		assertEquals("Count cleared by user\n", audit());
		assertEquals("0", page._lbltally.getText());
		assertFalse(Host.texts(root()).contains("Beans"));
		boolean saved = false;
		for (File b : backups("AUTO_Shop_A_")) saved |= counted.equals(get(b + "/count", "count.txt"));
		assertTrue("the cleared count is in a backup", saved);
		count("123", "1");
		assertEquals("123,\"Beans\",1,1,1.50\n", get(main._countfolder, "count.txt"));
	}

	/** Job 23: Backup, Yes: USER_<client>_yyyy_MM_dd_HH_mm holding copies of the count and data folders, and a toast. */
	@Test
	public void backupCopiesCountAndData() throws Exception {
		open();
		count("123", "2");
		long before = System.currentTimeMillis();
		tap(root(), "Backup", false);
		assertEquals("Confirm\nAre you sure you want to backup the count?\nNo\nYes\n", Host.dialog());
		host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Backup complete", ShadowToast.getTextOfLatestToast());
		File[] user = backups("USER_");
		assertEquals(1, user.length);
		String name = user[0].getName();
		assertTrue(name, name.equals("USER_Shop_A_" + stamp(before)) || name.equals("USER_Shop_A_" + stamp(System.currentTimeMillis())));
		assertEquals("123,\"Beans\",1,2,1.50\n", get(user[0] + "/count", "count.txt"));
		assertTrue(get(user[0] + "/count", "audittrail.txt").contains("123 2 "));
		assertEquals("Shop A,0,13", get(user[0] + "/data", "client.txt"));
		assertEquals("123,1,Beans,1.50", get(user[0] + "/data", "products1.txt"));
	}

	/** Job 24: a long tap on the barcode label clears the product and panels; one on the tally title zeroes the tally only. */
	@Test
	public void longTapsResetPageAndTally() throws Exception {
		open();
		count("123", "2");
		type(page._edtbarcode, "123");
		assertTrue(Host.texts(root()).contains("Beans\n"));
		assertTrue(page._pnlcount.getVisible());
		tap(root(), "Barcode", true);
		assertEquals("Mode\nScan\nBarcode\nDesc\nSection\nPrice\nTotal\nLast\nTally\n1\nClear\nBackup\nComment\nAudit trail\nNo barcode\n", Host.texts(root()));
		assertNull(main._currentproduct);
		tap(root(), "Tally", true);
		assertEquals("0", page._lbltally.getText());
		assertEquals("123,\"Beans\",1,2,1.50\n", get(main._countfolder, "count.txt"));
	}

	/** Job 25: Back closes an open panel first, then stops the scanner, writes "Count end" and closes the page; pause and resume stop and start the scanner. */
	@Test
	public void backClosesPanelsThenEndsTheCount() throws Exception {
		open();
		Application app = RuntimeEnvironment.getApplication();
		while (shadowOf(app).getNextStoppedService() != null) ;
		host.controller.pause();
		assertEquals(scanner.class.getName(), name(shadowOf(app).getNextStoppedService()));
		host.controller.resume();
		assertEquals(scanner.class.getName(), name(shadowOf(app).peekNextStartedService()));
		host.settle();
		type(page._edtbarcode, "123");
		act.onBackPressed();
		host.settle();
		assertFalse(page._pnlcount.getVisible());
		assertEquals("Shop A", act.getTitle());
		assertNull(shadowOf(app).getNextStoppedService());
		act.onBackPressed();
		host.settle();
		assertEquals(scanner.class.getName(), name(shadowOf(app).getNextStoppedService()));
		assertTrue(audit(), audit().matches("Count start .*\nCount end \\d{1,2} \\w+ \\d\\d:\\d\\d\n"));
		assertEquals("RetailMate 1.0", act.getTitle());
		assertTrue(Host.texts(act.getWindow().getDecorView()).startsWith("Logo\nBluetooth\nCount\nClear\n"));
	}

	// ---- the rules the jobs rest on ----

	/** Report rows: a product line shows the product's description, an unknown barcode a blank one; every other line spans the table. */
	@Test
	public void auditTrailReportRows() throws Exception {
		open("123 2 01/02/2024 10:00:00\r\n999 1 01/02/2024 10:01:00\r\n          USER FLAG a b\r\nCount cleared by user\r\n");
		tap(root(), "Audit trail", false);
		String html = get(main._reportfolder, "report.html");
		String cell = "<td class=\"left\">", row = "<tr><td class=\"left\" colspan=\"3\">";
		assertTrue(html, html.contains("<table><tr>" + cell + "Beans</td>" + cell + "123</td>" + cell + "2</td></tr>"
				+ "<tr>" + cell + "&nbsp;</td>" + cell + "999</td>" + cell + "1</td></tr>"
				+ row + "          USER FLAG a b</td></tr>" + row + "Count cleared by user</td></tr>" + row + "Count restart "));
		assertTrue(html.endsWith("</td></tr></table></body>\n</html>\n"));
	}

	/** Comment rules: the menu item opens the panel empty; a double quote is refused; a blank comment closes without a line; a line break becomes a space; Back closes the panel. */
	@Test
	public void commentRules() throws Exception {
		open();
		String before = audit();
		menu("Comment");
		type(page._edtcomment, "the \"top\" shelf");
		assertTrue(Host.dialog().contains("Comments cannot contain commas or double quotes"));
		host.answer(DialogInterface.BUTTON_POSITIVE);
		type(page._edtcomment, "   ");
		assertFalse(page._pnladdcomment.getVisible());
		assertEquals(before, audit());
		menu("Comment");
		assertEquals("", page._edtcomment.getText());
		type(page._edtcomment, " two\nlines ");
		assertEquals(before + "          USER FLAG two lines\n", audit());
		menu("Comment");
		act.onBackPressed();
		host.settle();
		assertFalse(page._pnladdcomment.getVisible());
		assertEquals("Shop A", act.getTitle());
		assertEquals(before + "          USER FLAG two lines\n", audit());
	}

	private void warnLimit(String text, String button) {
		menu("Count warn");
		((EditText) page._dialog._template._textfield1.getObject()).setText(text);
		tap(root(), button, false);
	}

	/** Warn limit rules: 100 until set; only counts above it ask; No leaves the count out, Yes adds it; CANCEL and Back keep the limit; OK refuses what is not a whole number, and the dialog blocks the page; 0 asks never. */
	@Test
	public void warnLimitRules() throws Exception {
		open();
		count("123", "100");
		assertEquals("", Host.dialog());
		type(page._edtbarcode, "123");
		type(page._edtcount, "101");
		assertTrue(Host.dialog().startsWith("High count\nYou enetered a count over 100\n"));
		host.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(page._pnlcount.getVisible());
		assertEquals("123,\"Beans\",1,100,1.50\n", get(main._countfolder, "count.txt"));
		type(page._edtcount, "101");
		host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("123,\"Beans\",1,201,1.50\n", get(main._countfolder, "count.txt"));
		warnLimit("7", "CANCEL");
		assertNull(get(Host.internal(), "warnlimit.txt"));
		menu("Count warn");
		act.onBackPressed();
		host.settle();
		assertFalse(page._dialog._getvisible());
		assertEquals("Shop A", act.getTitle());
		assertNull(get(Host.internal(), "warnlimit.txt"));
		menu("Count warn");
		for (String bad : new String[] {"", "12.7"}) { // Done and OK pass only a whole number: the dialog stays
			type(page._dialog._template._textfield1, bad);
			tap(root(), "OK", false);
			assertTrue(page._dialog._getvisible());
		}
		press(find(root(), "Clear")); // the dim layer takes the touches of the page behind
		assertEquals("", Host.dialog());
		tap(root(), "CANCEL", false);
		press(find(root(), "Clear"));
		assertTrue(Host.dialog().contains("Delete?"));
		host.answer(DialogInterface.BUTTON_NEGATIVE);
		assertNull(get(Host.internal(), "warnlimit.txt"));
		warnLimit("0", "OK");
		count("123", "5000");
		assertEquals("", Host.dialog());
		assertEquals("123,\"Beans\",1,5201,1.50\n", get(main._countfolder, "count.txt"));
	}

	/** Count box rules: the stored place is used when the page is made; moves of 15 px or less are taps; 80dp of it stays on screen; dragging the count field moves it too. */
	@Test
	public void countBoxRules() throws Exception {
		Host.put(Host.internal(), "countpos.txt", "120");
		open();
		assertEquals(120, page._pnlcount.getTop());
		type(page._edtbarcode, "123");
		drag(page._pnlcount.getObject(), 10, 25);
		assertEquals(120, page._pnlcount.getTop());
		drag(page._edtcount.getObject(), 10, 40);
		assertEquals(150, page._pnlcount.getTop());
		assertEquals("150", get(Host.internal(), "countpos.txt"));
		int margin = (int) (80 * act.getResources().getDisplayMetrics().density);
		drag(page._pnlcount.getObject(), 0, 100000);
		assertEquals(act.findViewById(android.R.id.content).getHeight() - margin, page._pnlcount.getTop());
		drag(page._pnlcount.getObject(), 0, -100000);
		assertEquals(margin - page._pnlcount.getHeight(), page._pnlcount.getTop());
		assertEquals(String.valueOf(page._pnlcount.getTop()), get(Host.internal(), "countpos.txt"));
	}

	/** utils formatting: counts to at most two decimals without grouping, prices with two, the decimals check, and date patterns that leave the global one as it was. */
	@Test
	public void numberAndDateFormatting() throws Exception {
		start();
		BA ba = main.processBA;
		assertEquals("2", utils._formatcount(ba, 2));
		assertEquals("1.26", utils._formatcount(ba, 1.256));
		assertEquals("0.5", utils._formatcount(ba, .5));
		assertEquals("1234567.5", utils._formatcount(ba, 1234567.5));
		assertEquals("1.50", utils._formatprice(ba, 1.5));
		assertEquals("1234.00", utils._formatprice(ba, 1234));
		assertTrue(utils._checkdecimals(ba, 1.25));
		assertFalse(utils._checkdecimals(ba, 1.255));
		String global = DateTime.getDateFormat();
		long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-02-03 04:05:06").getTime();
		assertEquals(" 03/02/2024 04:05:06", utils._tickstodate(ba, t, " dd/MM/yyyy HH:mm:ss"));
		assertEquals(global, DateTime.getDateFormat());
		fileutils._close_audittrail_file(ba);
		assertTrue(audit(), audit().matches("Count end \\d{1,2} [A-Z][a-z]{2} \\d\\d:\\d\\d\n"));
		assertEquals(global, DateTime.getDateFormat());
	}

	/** Backup names: USER_ or AUTO_, the client with spaces as _ ("No client" without one), then _yyyy_MM_dd_HH_mm, which reads back as its time; sub-folders are copied too. */
	@Test
	public void backupNames() throws Exception {
		start();
		BA ba = main.processBA;
		long before = System.currentTimeMillis();
		String ts = backup._filetimestamp(ba);
		assertTrue(ts, ts.equals("_" + stamp(before)) || ts.equals("_" + stamp(System.currentTimeMillis())));
		Host.put(main._countfolder + "/sub", "x.txt", "x");
		assertTrue(backup._createbackup(ba, true));
		Host.put(main._datafolder, "client.txt", "Big Shop A,1,12");
		assertTrue(backup._createbackup(ba, false));
		File[] user = backups("USER_No_client_2"), auto = backups("AUTO_Big_Shop_A_2");
		assertEquals(1, user.length);
		assertEquals(1, auto.length);
		assertEquals("x", get(user[0] + "/count/sub", "x.txt"));
		assertEquals("Big Shop A,1,12", get(auto[0] + "/data", "client.txt"));
		String name = user[0].getName();
		assertEquals(new SimpleDateFormat("yyyy_MM_dd_HH_mm").parse(name.substring(name.length() - 16)).getTime(), utils._timestampbackupfolder(ba, name));
		assertEquals(0, utils._timestampbackupfolder(ba, "USER_Shop_2024_02_xx_10_15"));
	}

	/** Only Delete clears and only Yes backs up; a backup that cannot be written says "Backup failed". */
	@Test
	public void clearAndBackupAnswers() throws Exception {
		open();
		count("123", "2");
		String trail = audit();
		tap(root(), "Clear", false);
		host.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("123,\"Beans\",1,2,1.50\n", get(main._countfolder, "count.txt"));
		assertEquals(trail, audit());
		assertEquals("1", page._lbltally.getText());
		tap(root(), "Backup", false);
		host.answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, backups("USER_").length);
		assertEquals(0, ShadowToast.shownToastCount());
		assertTrue(new File(main._homefolder, "backup").renameTo(new File(main._homefolder, "old")));
		Host.put(main._homefolder, "backup", "a file where the backup folder goes");
		tap(root(), "Backup", false);
		host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Backup failed", ShadowToast.getTextOfLatestToast());
	}
}

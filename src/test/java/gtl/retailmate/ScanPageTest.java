/*
 * Robolectric tests that drive the scan page as a user and the PC would, then check what it shows
 * and writes. Each test runs start first and only then writes files through D() and C(), which
 * read folder paths from main's static fields; pcData and Host.put seed the PC's data folder and
 * the count folder. The page is then opened through the host helper h, worked through DataWedge
 * broadcasts, editor Enter actions, clicks and long clicks, each followed by h.settle(). The
 * checks read labels, panel visibility, dialog texts and the files count.txt, sections.txt,
 * audittrail.txt and calcbc.txt.
 */
package gtl.retailmate;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.SpinnerAdapter;

import anywheresoftware.b4a.objects.EditTextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Scan page jobs 10-17 (JOBS.md), driven as the user and the PC would, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScanPageTest {
	/**
	 * Matches a space, a dd/dd/dddd date and a dd:dd:dd time; audit lines for a count end with it
	 * after the barcode and the count.
	 */
	static final String STAMP = " \\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d";
	/**
	 * JUnit builds a new instance for each test method, so each test gets a fresh host.
	 */
	final Host h = new Host();
	/**
	 * Replaced by every open and reopen; the tests read and set the page's generated fields
	 * directly.
	 */
	b4xscanpage p;

	// ---- one test per job ----

	@Test
	public void job10_loadContinuesSavedCount() throws Exception {
		start();
		pcData("Shop A,0,13");
		// A count row is barcode, quoted description, section number, total count, price; here
		// Milk already has 5 counted.
		Host.put(C(), "count.txt", "7777,\"Milk\",2,5,0.99\r\n");
		Host.put(C(), "audittrail.txt", "Count start 1 Jan 09:00\r\n");
		assertEquals("Info\nContinuing count for Shop A.\nOK\n", open());
		assertEquals("Shop A", h.controller.get().getTitle().toString());
		// The original trail line is kept and one "Count restart" line is appended,
		// CRLF-terminated.
		assertTrue(read(C(), "audittrail.txt").matches("(?s)Count start 1 Jan 09:00\r\nCount restart \\d+ \\S+ \\d\\d:\\d\\d\r\n"));
		// Section 3 has an empty name in pcData, so neither combo lists it.
		assertEquals("Grocery,Dairy", items(p._cboaddprodsection));
		assertEquals("Grocery,Dairy", items(p._cbocalcsection));
		scan("7777"); // the scanner service passes the DataWedge broadcast on to the page
		// The saved total of 5 is shown for the rescanned barcode.
		assertEquals("5", p._lbltotalcount.getText());
		assertTrue(p._pnlcount.getVisible());
	}

	@Test
	public void job11_barcodeScannedOrTyped() throws Exception {
		openWith("Shop A,0,13");
		scan("7777");
		assertEquals("7777", p._edtbarcode.getText());
		// shown() joins description, section number, section name, price, total and last count;
		// nothing is counted yet, so both counts are 0.
		assertEquals("Milk|2|Dairy|0.99|0|0", shown());
		enter(p._edtcount, "2");
		type("1234");
		assertEquals("Beans|1|Grocery|1.50|0|0", shown());
		enter(p._edtcount, "1");
		// After the count of 2 for Milk, both total and last count read 2.
		type("7777"); // found in the counts: total and last count
		assertEquals("Milk|2|Dairy|0.99|2|2", shown());
	}

	@Test
	public void job12_countEntryWritesFilesAndTally() throws Exception {
		start();
		pcData("Shop A,0,13");
		// Turns on "Scan enters count": a pending count is entered by the next scan.
		Host.put(Host.internal(), "enterafterscan.txt", "on");
		open();
		scan("7777");
		assertTrue(p._pnlcount.getVisible());
		enter(p._edtcount, "2");
		assertFalse(p._pnlcount.getVisible());
		assertEquals("7777,\"Milk\",2,2,0.99\r\n", read(C(), "count.txt"));
		// Dairy's value is 2 × 0.99 = 1.98.
		assertTrue(read(C(), "sections.txt").contains("2,\"Dairy\",1.98,0,0\r\n"));
		assertTrue(read(C(), "audittrail.txt").matches("(?s).*\n7777 2" + STAMP + "\r\n"));
		// The tally goes up by one per count entered, not by the quantity.
		assertEquals("1", p._lbltally.getText());
		scan("1234");
		p._edtcount.setText("3"); // pending, no Enter: the next scan enters it
		scan("7777");
		// Beans' pending 3 was written when 7777 was scanned.
		assertTrue(read(C(), "count.txt").contains("1234,\"Beans\",1,3,1.50\r\n"));
		assertEquals("2", p._lbltally.getText());
		// Milk's own figures are unchanged because this scan only looks it up.
		assertEquals("Milk|2|Dairy|0.99|2|2", shown());
		assertTrue(p._pnlcount.getVisible());
	}

	@Test
	public void job13_longTapOnModeTitleCyclesModes() throws Exception {
		openWith("Shop A,0,13");
		// One long tap moves Scan to Single scan; the cycle runs Scan, Single scan, Price, Scan.
		assertTrue(p._lblmodetitle.getObject().performLongClick());
		assertEquals("Single scan", p._lblmode.getText());
		type("1234");
		type("1234");
		assertFalse(p._pnlcount.getVisible());
		// In Single scan each typed barcode counts one with no panel, so two scans of 1234 give a
		// total of 2 and a tally of 2.
		assertEquals("1234,\"Beans\",1,2,1.50\r\n", read(C(), "count.txt"));
		assertEquals("2", p._lbltally.getText());
		p._lblmodetitle.getObject().performLongClick();
		assertEquals("Price", p._lblmode.getText());
		p._lblmodetitle.getObject().performLongClick();
		assertEquals("Scan", p._lblmode.getText());
		type("1234");
		// Back in Scan mode the count panel opens again.
		assertTrue(p._pnlcount.getVisible());
	}

	@Test
	public void job14_priceModeCountsAtTheNewPrice() throws Exception {
		openWith("Shop A,0,13");
		scan("7777");
		enter(p._edtcount, "2");
		// Two long taps reach Price mode.
		p._lblmodetitle.getObject().performLongClick();
		p._lblmodetitle.getObject().performLongClick();
		scan("7777");
		assertTrue(p._pnlpricemode.getVisible());
		assertEquals("Milk", p._edtpricemodedescription.getText());
		// The old price is offered only as a hint, so an empty price field keeps it.
		assertEquals("0.99", p._edtpricemodeprice.getObject().getHint().toString());
		enter(p._edtpricemodecount, "1");
		enter(p._edtpricemodeprice, "1.50");
		assertFalse(p._pnlpricemode.getVisible());
		// Total 2 + 1 = 3, and the row now carries the new price.
		assertEquals("7777,\"Milk\",2,3,1.50\r\n", read(C(), "count.txt"));
		// 1.98 revalued to 3.00 at the new price, plus the one counted now
		assertTrue(read(C(), "sections.txt").contains("2,\"Dairy\",4.50,0,0\r\n"));
		// The price change is logged before the count line.
		assertTrue(read(C(), "audittrail.txt").matches("(?s).*\nCHANGE PRICE 7777 1.50\r\n7777 1" + STAMP + "\r\n"));
		assertEquals("1.50", p._lblretailprice.getText());
	}

	@Test
	public void job15_longTapOnPriceTitleChangesPrice() throws Exception {
		openWith("Shop A,0,13");
		scan("7777");
		enter(p._edtcount, "2");
		// The long tap acts on the product last looked up.
		p._lblretailpricetitle.getObject().performLongClick();
		assertTrue(p._pnlpricechange.getVisible());
		assertEquals("0.99", p._edtpricechange.getText());
		enter(p._edtpricechange, "1.10");
		assertFalse(p._pnlpricechange.getVisible());
		assertEquals("1.10", p._lblretailprice.getText());
		assertEquals("7777,\"Milk\",2,2,1.10\r\n", read(C(), "count.txt"));
		// Dairy is revalued at the new price: 2 × 1.10 = 2.20, with no count added.
		assertTrue(read(C(), "sections.txt").contains("2,\"Dairy\",2.20,0,0\r\n"));
		// A price change alone adds no count line to the trail.
		assertTrue(read(C(), "audittrail.txt").endsWith("\nCHANGE PRICE 7777 1.10\r\n"));
	}

	@Test
	public void job16_unknownBarcodeIsAdded() throws Exception {
		openWith("Shop A,0,13");
		scan("5555");
		assertTrue(dialogs().contains("Unknown barcode\nBarcode 5555 not found. Tap Add to add product details, or Cancel to continue."));
		// Add answers the unknown-barcode dialog; the panel is checked only after h.pass(100).
		h.answer(BUTTON_POSITIVE);
		h.pass(100);
		assertTrue(p._pnladdprod.getVisible());
		p._edtaddproddescription.setText("Tea");
		((android.widget.Spinner) p._cboaddprodsection._cmbbox.getObject()).setSelection(1);
		// Selection 1 is Dairy, the second named section, which the row stores as section 2.
		p._edtaddprodprice.setText("2.50");
		click(p._btnaddprod.getObject());
		assertFalse(p._pnladdprod.getVisible());
		// A newly added product is written with a count of 0.
		assertEquals("5555,\"Tea\",2,0,2.50\r\n", read(C(), "count.txt"));
		assertEquals("Tea|2|Dairy|2.50|0|0", shown());
		enter(p._edtcount, "2");
		// Counting the added product updates that same row rather than adding another.
		assertEquals("5555,\"Tea\",2,2,2.50\r\n", read(C(), "count.txt"));
	}

	@Test
	public void job17_noBarcodeCalcPanel() throws Exception {
		openWith("Shop A,0,13");
		// The first calc barcode is "99", the device id and "000" read as one number.
		long bc = Long.parseLong("99" + main._my_deviceid + "000");
		click(p._btncalc.getObject());
		assertTrue(p._pnlcalcmode.getVisible());
		p._edtcalcdescription.setText("Misc");
		p._edtcalcvalue.setText("2.00");
		p._edtcalccount.setText("3");
		click(p._btncalcadd.getObject());
		// A calc entry goes to section 1 with the typed value as its price and count 3.
		assertEquals(bc + ",\"Misc\",1,3,2.00\r\n", read(C(), "count.txt"));
		// calcbc.txt in the home folder keeps the last calc barcode used, so the next one follows
		// it.
		assertEquals(bc + "\n", read(main._homefolder, "calcbc.txt"));
		assertEquals(bc + "|Misc|1|Grocery|2.00|3|3", p._edtbarcode.getText() + "|" + shown());
		assertTrue(read(C(), "audittrail.txt").matches("(?s).*\n" + bc + " 3" + STAMP + "\r\n"));
		// Each click on Add takes the next barcode, here bc + 1.
		click(p._btncalcadd.getObject()); // all empty: "No barcode", price 0, count 1, next in the sequence
		assertTrue(read(C(), "count.txt").endsWith((bc + 1) + ",\"No barcode\",1,1,0.00\r\n"));
		assertEquals((bc + 1) + "\n", read(main._homefolder, "calcbc.txt"));
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void loadBranches() throws Exception {
		start();
		// With no client.txt the page offers QuickMode, and open() answers it with the first
		// button.
		assertTrue(open().contains("No client data found. Would you like operate in QuickMode, or try sending data from the PC?"));
		// QuickMode keeps a single unnamed section.
		assertEquals(1, main._sections.getSize()); // QuickMode: one unnamed section
		assertTrue(read(C(), "audittrail.txt").startsWith("Count start (QuickMode) "));
		pcData("Shop A,0,13");
		// A client line with only two fields is rejected; the negative button's choice leaves the
		// page closed.
		reopenExpect("There was a problem reading", "Shop A,1", BUTTON_NEGATIVE); // Retry
		assertEquals(View.GONE, ((View) p._root.getObject()).getVisibility());
		pcData("Shop A,0,13");
		// An empty index means no products, which leads to the QuickMode offer.
		Host.put(D(), "index.txt", "");
		new File(C(), "audittrail.txt").delete();
		reopenExpect("No products found. Would you like to continue in QuickMode", null, BUTTON_POSITIVE);
		assertTrue(p._quickmode);
		assertTrue(read(C(), "audittrail.txt").startsWith("Count start (QuickMode) "));
		new File(C(), "audittrail.txt").delete();
		// With no trail file the button shows a message only.
		click(p._btnaudittrail.getObject()); // no audit trail file
		assertTrue(dialogs(), dialogs().contains("Audit trail is empty"));
		h.answer(BUTTON_POSITIVE);
		// h.started lists what was launched; no viewreport screen may be among them.
		assertFalse(h.started.stream().anyMatch(o -> o instanceof viewreport)); // no report screen
		pcData("Shop A,0,13");
		back();
		new File(C(), "audittrail.txt").delete();
		// Fresh PC data with no trail and no count file starts a new count.
		reopenExpect("Starting new count for Shop A.", null, BUTTON_POSITIVE);
		assertFalse(p._quickmode);
		assertTrue(read(C(), "audittrail.txt").startsWith("Count start "));
		// All three sections are loaded, the unnamed one included.
		assertEquals(3, main._sections.getSize());
		// A trail alone, with no count file, is enough to continue the count.
		reopenExpect("Continuing count for Shop A.", null, BUTTON_POSITIVE); // trail without count file
	}

	@Test
	public void loadUnreadableCountFile() throws Exception {
		start();
		pcData("Shop A,0,13");
		Host.put(C(), "count.txt", "7777,\"Milk\",2,5,0.99\r\n1234,Beans,1\r\n");
		String d = open();
		assertTrue(d, d.contains("An error occurred on line 2. Please note this number down before continuing."));
		assertTrue(Host.dialog().contains("You cannot continue counting"));
		// Confirming the second dialog closes the page with no counts loaded.
		h.answer(BUTTON_POSITIVE); // the page closes
		assertEquals(0, main._counts.getSize());
		assertEquals(View.GONE, ((View) p._root.getObject()).getVisibility());
		// Closing on the error writes "Count end" to the trail.
		assertTrue(read(C(), "audittrail.txt").contains("Count end "));
		Host.put(C(), "count.txt", "7777,\"Milk\",two,5,0.99\r\n");
		// A non-numeric count field gives a different message that also names the line.
		reopenExpect("whilst reading the count file (line number 1)", null, BUTTON_POSITIVE);
		h.answer(BUTTON_POSITIVE);
		Host.put(C(), "count.txt", "");
		// An empty count file is an error too, not an empty count.
		reopenExpect("There was an error reading the count file.", null, BUTTON_POSITIVE);
		assertTrue(Host.dialog().contains("You cannot continue counting"));
	}

	@Test
	public void productLookupThroughIndexAndCounts() throws Exception {
		start();
		pcData("Shop A,0,13");
		// Each index row is file number and the last barcode held in that file; a barcode goes to
		// the first file whose last barcode is at least as large.
		Host.put(D(), "index.txt", "1,5000\r\n2,9999\r\n3,20000\r\n4,30000\r\n5,40000\r\n");
		Host.put(D(), "products1.txt", "1234,1,Beans,1.50\r\n5000,1,Tea,3.00\r\n6000,1,Wrong,1.00\r\n");
		// A row with three fields instead of four cannot be read.
		Host.put(D(), "products3.txt", "15000,3,Odd\r\n");
		Host.put(D(), "products5.txt", "");
		Host.put(C(), "count.txt", "7777,\"Milk (counted)\",2,4,0.99\r\n");
		open();
		// The leading zero is dropped, so 01234 finds 1234.
		type("01234");
		assertEquals("Beans|1|Grocery|1.50|0|0", shown());
		type("5000"); // an index entry is the last barcode of its file
		assertEquals("Tea", p._lbldescription.getText());
		type("7777"); // the counts come first
		// The description comes from the count row; total 4, and last count 0 since nothing was
		// entered this session.
		assertEquals("Milk (counted)|2|Dairy|0.99|4|0", shown());
		// 6000 maps to file 2, which lacks it; 99999 is past the last index entry; 15000, 25000
		// and 35000 map to files 3, 4 and 5 (bad row, no file, empty file).
		for (String[] c : new String[][] {{"6000", "Unknown barcode"}, {"99999", "Unknown barcode"},
				{"15000", "Product file products3.txt in incorrect format"}, {"25000", "Can't open product file products4.txt."},
				{"35000", "Product file products5.txt is empty"}, {"12.5", "Barcode must contain only digits"},
				{"-5", "Barcode must contain only digits"}, {"abc", "Barcode must be a number"}}) {
			type(c[0]);
			assertTrue(c[0], dialogs().contains(c[1]));
			assertEquals("", p._lbldescription.getText());
			// Any dialog left open would break the next case's text check.
			closeDialogs();
		}
	}

	@Test
	public void countEntryChecks() throws Exception {
		openWith("Shop A,0,13");
		scan("7777");
		// Each bad count leaves the panel open and nothing written; 150 is only warned about, and
		// No discards it.
		for (String[] c : new String[][] {{"abc", "Count must be a number"}, {"1.234", "Counts have maximum 2 decimal places"},
				{"100000", "Counts must be below 100000"}, {"150", "You enetered a count over 100\n\nDo you want to add the count?"}}) {
			enter(p._edtcount, c[0]);
			assertTrue(c[0], Host.dialog().contains(c[1]));
			h.answer(c[0].equals("150") ? BUTTON_NEGATIVE : BUTTON_POSITIVE);
			assertTrue(p._pnlcount.getVisible());
			// read returns null for a missing file, proving nothing was saved.
			assertNull(read(C(), "count.txt"));
		}
		enter(p._edtcount, "150");
		h.answer(BUTTON_POSITIVE); // Yes to the high count
		// Answering Yes writes the high count.
		assertEquals("7777,\"Milk\",2,150,0.99\r\n", read(C(), "count.txt"));
		scan("7777");
		enter(p._edtcount, ""); // empty counts one
		assertEquals("7777,\"Milk\",2,151,0.99\r\n", read(C(), "count.txt"));
		// An empty count field counts one: 150 + 1 = 151, last count 1.
		assertEquals("151|1", p._lbltotalcount.getText() + "|" + p._lbllastcount.getText());
		scan("1234");
		p._edtcount.setText("3");
		scan("7777"); // without "Scan enters count" the pending count is dropped
		assertFalse(read(C(), "count.txt").contains("1234"));
		// Trace: 999 + 1 shows 1000, which reads back as a number, so the next entry makes it
		// 1001.
		p._lbltally.setText("999"); // past 1000 the tally is written ungrouped, so counting goes on
		enter(p._edtcount, "1");
		enter(p._edtcount, "1");
		assertEquals("1001", p._lbltally.getText());
	}

	@Test
	public void priceChecks() throws Exception {
		openWith("Shop A,0,13");
		// No product has been looked up, so the long tap does nothing.
		p._lblretailpricetitle.getObject().performLongClick(); // no product yet: nothing opens
		assertFalse(p._pnlpricechange.getVisible());
		scan("7777");
		p._lblretailpricetitle.getObject().performLongClick();
		for (String[] c : new String[][] {{"x", "New price must be a number"}, {"1.234", "Prices have a maximum 2 decimal places"},
				{"-2", "New price must be a positive number"}, {"100000", "Prices must be below 100000"}}) {
			enter(p._edtpricechange, c[0]);
			assertTrue(c[0], Host.dialog().contains(c[1]));
			h.answer(BUTTON_POSITIVE);
			// Each rejected price leaves the shown price at 0.99.
			assertEquals("0.99", p._lblretailprice.getText());
		}
		p._lblmodetitle.getObject().performLongClick();
		p._lblmodetitle.getObject().performLongClick();
		scan("7777");
		// Each row gives count, price and expected message; none of them writes a count.
		for (String[] c : new String[][] {{"x", "1", "Count must be a number"}, {"1", "-1", "Price must be a positive number"},
				{"1", "1.234", "Prices have a maximum of 2 decimal places"}, {"1.234", "1", "Counts have maximum 2 decimal places"}}) {
			p._edtpricemodecount.setText(c[0]);
			enter(p._edtpricemodeprice, c[1]);
			assertTrue(c[2], Host.dialog().contains(c[2]));
			h.answer(BUTTON_POSITIVE);
		}
		assertNull(read(C(), "count.txt"));
		p._edtpricemodecount.setText("");
		// An empty count counts one, and an empty price keeps the old one.
		enter(p._edtpricemodeprice, ""); // no price: one counted at the old price, no price line
		assertEquals("7777,\"Milk\",2,1,0.99\r\n", read(C(), "count.txt"));
		assertFalse(read(C(), "audittrail.txt").contains("CHANGE PRICE"));
	}

	@Test
	public void unknownBarcodeRules() throws Exception {
		openWith("Shop A,0,13");
		scan("5555");
		// Cancel shows no panel, even after time has passed.
		h.answer(BUTTON_NEGATIVE); // Cancel: no panel
		h.pass(200);
		assertFalse(p._pnladdprod.getVisible() || p._pnlcount.getVisible());
		scan("5555");
		h.answer(BUTTON_POSITIVE);
		h.pass(100);
		// Each rejected entry keeps the add panel open and writes nothing.
		for (String[] c : new String[][] {{"", "1", "Please enter a description"}, {"Te,a", "1", "Description cannot contain a comma"},
				{"Tea", "x", "Price must be a positive number"}, {"Tea", "-1", "Price must be a positive number"},
				{"Tea", "1.234", "Prices have a maximum 2 decimal places"}, {"Tea", "100000", "Prices must be below 100000"}}) {
			p._edtaddproddescription.setText(c[0]);
			p._edtaddprodprice.setText(c[1]);
			click(p._btnaddprod.getObject());
			assertTrue(c[2], Host.dialog().contains(c[2]));
			h.answer(BUTTON_POSITIVE);
			assertTrue(p._pnladdprod.getVisible());
		}
		assertNull(read(C(), "count.txt"));
		// auto-assign on: a placeholder in the current section, counted at no price
		pcData("Shop A,1,13");
		reopenExpect("Continuing count", null, BUTTON_POSITIVE);
		scan("5555");
		// The placeholder description is the barcode between asterisks, in the current section (1,
		// Grocery), priced 0.00.
		assertEquals("*** 5555 ***|1|Grocery|0.00|0|0", shown());
		enter(p._edtcount, "1");
		assertEquals("5555,\"*** 5555 ***\",1,1,0.00\r\n", read(C(), "count.txt"));
		// QuickMode: the products files are not searched
		new File(D(), "client.txt").delete();
		// Removing client.txt and answering the offer restarts in QuickMode.
		reopenExpect("No client data found", null, BUTTON_POSITIVE);
		scan("1234");
		// The single section has no name, so the section field is empty.
		assertEquals("*** 1234 ***|1||0.00|0|0", shown());
	}

	@Test
	public void calcBarcodeSequenceAndChecks() throws Exception {
		start();
		pcData("Shop A,0,13");
		long bc = Long.parseLong("99" + main._my_deviceid + "000");
		// bc + 1 is already counted while calcbc.txt says the last used was bc.
		Host.put(C(), "count.txt", (bc + 1) + ",\"Misc\",1,1,0.00\r\n");
		Host.put(main._homefolder, "calcbc.txt", bc + "\n");
		open();
		click(p._btncalc.getObject());
		click(p._btncalcadd.getObject()); // bc + 1 is already counted: skipped
		// The skip goes to bc + 2.
		assertTrue(read(C(), "count.txt").endsWith((bc + 2) + ",\"No barcode\",1,1,0.00\r\n"));
		Host.put(main._homefolder, "calcbc.txt", "junk\n");
		click(p._btncalcadd.getObject()); // unreadable: carries on from the last
		// From the last used, bc + 2, the next is bc + 3.
		assertEquals((bc + 3) + "\n", read(main._homefolder, "calcbc.txt"));
		new File(main._homefolder, "calcbc.txt").delete();
		// Each row gives description, value and count plus the expected message.
		for (String[] c : new String[][] {{"a,b", "1", "1", "Description cannot contain a comma"}, {"", "x", "1", "Price must zero or greater"},
				{"", "-1", "1", "Price must be a positive number"}, {"", "1.234", "1", "Prices have maximum 2 decimal places"},
				{"", "100000", "1", "Prices must be below 100000"}, {"", "1", "x", "Count must be a positive number"},
				{"", "1", "-1", "Count must be a positive number"}, {"", "1", "1.234", "Counts have maximum 2 decimal places"},
				{"", "1", "100000", "Counts must be below 100000"}}) {
			p._edtcalcdescription.setText(c[0]);
			p._edtcalcvalue.setText(c[1]);
			p._edtcalccount.setText(c[2]);
			click(p._btncalcadd.getObject());
			assertTrue(c[3], Host.dialog().contains(c[3]));
			h.answer(BUTTON_POSITIVE);
		}
		// Only the three earlier calc entries exist; every rejected entry wrote nothing.
		assertEquals(3, main._counts.getSize());
		p._edtcalccount.setText("");
		// The value field still holds "1" from the last case and the count is empty, so this entry
		// is accepted.
		click(p._btncalcadd.getObject()); // no file: the sequence starts again at the device's base
		// bc itself is not in the count file, so it is free to use.
		assertEquals(bc + "\n", read(main._homefolder, "calcbc.txt"));
	}

	/** The section combos list the named sections only: a pick and the preselect map through them to the section. */
	@Test
	public void sectionCombosSkipUnnamedSections() throws Exception {
		start();
		pcData("Shop A,0,13");
		// The combos list Grocery, Dairy and Drinks, so index 2 stands for section 4.
		Host.put(D(), "sections.txt", "1,\"Grocery\",0,0,0\r\n2,\"Dairy\",0,0,0\r\n3,\"\",0,0,0\r\n4,\"Drinks\",0,0,0\r\n");
		Host.put(C(), "count.txt", "8888,\"Tonic\",4,1,0.80\r\n");
		open();
		// Looking up Tonic, counted in section 4, makes Drinks current.
		type("8888"); // the current section is now Drinks
		click(p._btncalc.getObject());
		assertEquals(2, p._cbocalcsection._getselectedindex());
		p._edtcalcdescription.setText("Ice");
		click(p._btncalcadd.getObject());
		// The calc entry is saved under section 4, not under combo index 2.
		assertTrue(read(C(), "count.txt").endsWith(",\"Ice\",4,1,0.00\r\n"));
		scan("5555");
		h.answer(BUTTON_POSITIVE);
		h.pass(100);
		// The add panel preselects the current section the same way.
		assertEquals(2, p._cboaddprodsection._getselectedindex());
		p._edtaddproddescription.setText("Water");
		p._edtaddprodprice.setText("0.50");
		click(p._btnaddprod.getObject());
		// The added product row stores section 4 and a count of 0.
		assertTrue(read(C(), "count.txt").contains("5555,\"Water\",4,0,0.50\r\n"));
	}

	@Test
	public void countAndSectionsFiles() throws Exception {
		start();
		pcData("Shop A,0,13");
		// the count folder's sections copy is read before the PC's; rows without five fields are skipped
		Host.put(C(), "sections.txt", "1,\"Grocery\",12.50,1,0\r\n9,bad\r\n2,\"Dairy, cold\",0.50,0,0\r\n");
		Host.put(C(), "count.txt", "1234,\"\"\"Beans\"\"\",1,2.5,1.50\r\n");
		open();
		// "Dairy, cold" keeps its comma because it is inside quotes.
		assertEquals("Grocery,Dairy, cold", items(p._cboaddprodsection));
		// Grocery's fourth field, 1, loads as the flag.
		assertTrue(main._currentsection._flag);
		type("1234");
		// The description reads Beans, and a count of 2.5 loads as a decimal.
		assertEquals("Beans|1|Grocery|1.50|2.5|0", shown());
		enter(p._edtcount, "1");
		// 2.5 + 1 = 3.5, and the row is rewritten with the description plainly quoted.
		assertEquals("1234,\"Beans\",1,3.5,1.50\r\n", read(C(), "count.txt"));
		// count.bak keeps the file as it was before this write.
		assertEquals("1234,\"\"\"Beans\"\"\",1,2.5,1.50\r\n", read(C(), "count.bak"));
		// Grocery 12.50 + 1 × 1.50 = 14.00 and its flag is written as 0; the bad row is dropped.
		assertEquals("1,\"Grocery\",14.00,0,0\r\n2,\"Dairy, cold\",0.50,0,0\r\n", read(C(), "sections.txt"));
		back();
		Host.put(C(), "sections.txt", "9,bad\r\n"); // no row has five fields
		// Opened without open(), so the error dialog stays up to be read.
		p = h.openScanPage();
		assertTrue(dialogs().contains("There was a problem reading the client data"));
	}

	// ---- small helpers (the host's part; Host.java holds the rest) ----

	/** A device that has run before: its id kept in g.dat (a new id would be drawn at random). */
	void start() throws Exception {
		// Written before h.start so the saved id is read; the test never depends on its value.
		Host.put(Host.internal(), "g.dat", "5a6b1c2d-7e3f-4a5b-8c9d-0e1f2a3b4c5d");
		h.start();
		// Runs the host helper's pastLicence step before any page is opened.
		h.pastLicence();
	}

	void openWith(String client) throws Exception {
		start();
		pcData(client);
		open();
	}

	/** Opens the scan page and answers the load message with its first button; returns that message. */
	String open() throws Exception {
		p = h.openScanPage();
		// The texts are taken before the answer closes the dialog.
		String d = dialogs();
		h.answer(BUTTON_POSITIVE);
		return d;
	}

	/** Back to the main page (Back on the scan page), optionally a new client file, Count again. */
	void reopenExpect(String msg, String client, int button) throws Exception {
		back();
		// A null client leaves the current client.txt in place; a given client is written without
		// a line ending.
		if (client != null) Host.put(D(), "client.txt", client);
		p = h.openScanPage();
		// The expected text is also the failure message.
		assertTrue(msg, dialogs().contains(msg));
		h.answer(button);
	}

	/** Back until the scan page is closed (open panels close first). */
	void back() {
		// At most three presses, each settled; it stops as soon as the page root is no longer
		// visible, so an open panel costs one extra press.
		for (int i = 0; i < 3 && ((View) p._root.getObject()).getVisibility() == View.VISIBLE; i++) {
			h.controller.get().onBackPressed();
			h.settle();
		}
	}

	/** The files the PC sends: client, sections (one without a name), index and two products files. */
	static void pcData(String client) throws Exception {
		Host.put(D(), "client.txt", client + "\r\n");
		// Section 3 has an empty name, so it is kept in the count but kept out of the combos.
		Host.put(D(), "sections.txt", "1,\"Grocery\",0,0,0\r\n2,\"Dairy\",0,0,0\r\n3,\"\",0,0,0\r\n");
		// File 1 holds barcodes up to 5000 and file 2 those up to 9999, so 1234 is in products1
		// and 7777 in products2.
		Host.put(D(), "index.txt", "1,5000\r\n2,9999\r\n");
		// A products row is barcode, section number, description, price.
		Host.put(D(), "products1.txt", "1234,1,Beans,1.50\r\n");
		Host.put(D(), "products2.txt", "7777,2,Milk,0.99\r\n");
	}

	/** A DataWedge scan, as its intent output broadcasts it. */
	void scan(String bc) {
		Application app = RuntimeEnvironment.getApplication();
		// The page receives the scan by listening for this action and reading the barcode from
		// this extra.
		Intent in = new Intent("gtl.retailmate.SCAN").putExtra("com.symbol.datawedge.data_string", bc);
		app.sendBroadcast(in);
		// Settling lets the page handle the broadcast before the test checks.
		h.settle();
	}

	/**
	 * The barcode field, entered with Enter, as a typed barcode.
	 */
	void type(String bc) {
		enter(p._edtbarcode, bc);
	}

	void enter(EditTextWrapper e, String s) {
		// The text is set first so the Done action handler reads the new value.
		e.getObject().setText(s);
		// The Done action runs the field's editor-action listener, as pressing Enter would.
		e.getObject().onEditorAction(EditorInfo.IME_ACTION_DONE);
		h.settle();
	}

	void click(View v) {
		// performClick returns true only when a click listener is attached, so a view with no
		// handler fails here.
		assertTrue(v.performClick());
		h.settle();
	}

	String shown() {
		// Six fields joined by "|", in the order the tests write their expected strings.
		return p._lbldescription.getText() + "|" + p._lblsectionnum.getText() + "|" + p._lblsection.getText() + "|"
				+ p._lblretailprice.getText() + "|" + p._lbltotalcount.getText() + "|" + p._lbllastcount.getText();
	}

	static String items(b4xcombobox cb) {
		// Reads the spinner's adapter, so the check covers exactly the entries the combo offers.
		SpinnerAdapter a = ((android.widget.Spinner) cb._cmbbox.getObject()).getAdapter();
		StringBuilder sb = new StringBuilder();
		// Items are joined by commas with no spaces, so a comma inside a name cannot be told apart
		// from a separator.
		for (int i = 0; i < a.getCount(); i++) sb.append(i > 0 ? "," : "").append(a.getItem(i));
		return sb.toString();
	}

	/** The texts of every dialog still showing. */
	static String dialogs() {
		StringBuilder sb = new StringBuilder();
		// getShownDialogs also keeps dialogs already closed, so only those still showing are read.
		for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) sb.append(Host.texts(d.getWindow().getDecorView()));
		return sb.toString();
	}

	/** Answers each open dialog, newest first: Cancel where it has one, else OK. */
	void closeDialogs() {
		// Iterating from the end answers the newest dialog first, so one opened by an answer is
		// handled after it.
		java.util.List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (!all.get(i).isShowing()) continue;
			// Every dialog still showing is taken to be an AlertDialog.
			AlertDialog d = (AlertDialog) all.get(i);
			Button b = d.getButton(BUTTON_NEGATIVE);
			(b != null && b.getVisibility() == View.VISIBLE ? b : d.getButton(BUTTON_POSITIVE)).performClick();
			h.settle();
		}
	}

	/**
	 * The folder main keeps for the PC's files.
	 */
	static String D() { return main._datafolder; }

	/**
	 * The folder main keeps for the count files.
	 */
	static String C() { return main._countfolder; }

	static String read(String dir, String name) throws Exception {
		File f = new File(dir, name);
		// null for a missing file lets tests prove that nothing was written.
		return f.exists() ? Files.readString(f.toPath()) : null;
	}
}

/*
 * Drives the stock-take app through Robolectric from its launcher screen onward, as a person
 * would: tapping buttons, list rows, context menus and dialogs, then checking the screens, toasts
 * and the StockData.csv written under external storage. Each test starts from the state setUp
 * leaves: storage mounted, an empty list handed to FullList and no file path. The helpers chain
 * together: launch and open build an activity from an intent, next follows the intent a screen has
 * just started, returnResult feeds a finished screen's result back to its caller, and idle drains
 * the main looper so clicks take effect before the asserts.
 */
package simple.stocktake.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The jobs of the app, each used from FrontPage as a person uses it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The ten rows the sample list shows: headings such as "Meat" and "Freezer", item names, and
     * empty strings for the blank separator rows of the file. Tests compare against it to show
     * that nothing changed.
     */
    static final List<String> SAMPLE_ROWS = Arrays.asList("Meat", "Chicken Breast", "Chicken Thigh",
            "Sirloin", "", "Freezer", "Vanilla IceCream", "wholemeal bread", "", "");

    @Before
    public void setUp() {
        // Marked mounted because noStorageSaysSo shows the app will not load a list without it;
        // that test overrides it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Hands FullList an empty list and clears its static file path, so rows or a chosen file
        // from an earlier test are not carried into this one.
        new FullList().setFullList(new ArrayList<String[]>());
        FullList.setFilePath(null);
    }

    /** Starts the launcher activity that the manifest names, as the phone's launcher does. */
    static FrontPage launch() throws Exception {
        // Asks the package manager for the launch intent, so the test enters through whatever
        // activity the manifest marks as launcher; the cast to FrontPage fails if that is ever a
        // different screen.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("simple.stocktake.free");
        return open(intent);
    }

    /** Opens the screen that the given one has just started, with the intent it started. */
    static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen can be followed only once; with nothing started it returns null and open then
        // fails on getComponent.
        return open(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component and the same intent is passed in, so the
        // activity sees its extras; setup runs create, start and resume. The unchecked cast means
        // the caller's declared type is checked only at the assignment.
        return (T) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity finished) {
        // A result exists only once the screen has called finish; this catches a screen that
        // stayed open, such as one that refused to save.
        assertTrue(finished.isFinishing());
        // Robolectric matches finished.getIntent() against the caller's startActivityForResult
        // calls to find the request code, which works because next built the screen with the very
        // intent the caller started.
        shadowOf(caller).receiveResult(finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static StockTakeActivity openSample() throws Exception {
        // When StockData.csv already exists, Sample shows its rows instead of writing the sample,
        // which RulesTest and backSavesTheStockListAndCloses rely on.
        FrontPage front = launch();
        front.findViewById(R.id.Sample).performClick();
        return next(front);
    }

    static File folder() {
        // The app folder under external storage; FullList's path
        // "/simple.stocktake.free/StockData.csv" is relative to the storage root.
        return new File(Environment.getExternalStorageDirectory(), "simple.stocktake.free");
    }

    static List<String> lines(String name) throws Exception {
        // Lines come back without their line endings; a missing file throws, failing the test.
        return Files.readAllLines(new File(folder(), name).toPath(), StandardCharsets.UTF_8);
    }

    static void idle() {
        // runToEndOfTasks also runs tasks posted while it runs, so dialog callbacks, toasts and
        // list updates are done before the caller asserts.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    static void pressBack(Activity activity) {
        // Only the key-down event is sent; the tests that assert isFinishing afterwards show the
        // screens act on it alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static List<String> rows(StockTakeActivity stock) {
        ListView list = stock.findViewById(R.id.listView1);
        List<String> rows = new ArrayList<String>();
        // The adapter holds plain strings, names for items and headings and "" for separators, so
        // the cast holds.
        for (int i = 0; i < list.getCount(); i++) rows.add((String) list.getItemAtPosition(i));
        return rows;
    }

    /** Waits for the search filter, which runs on a thread of its own, to show the given rows. */
    static void assertRows(List<String> expected, StockTakeActivity stock) throws Exception {
        // Polls at most 200 times, 10 ms apart, about two seconds in all, draining the looper each
        // time so filter results posted back to the main thread are applied; the final assert then
        // reports any mismatch.
        for (int i = 0; i < 200 && !rows(stock).equals(expected); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(expected, rows(stock));
    }

    static void tapRow(StockTakeActivity stock, String name) {
        ListView list = stock.findViewById(R.id.listView1);
        idle();
        // The position is the row's index among the rows now shown, so with a search active it
        // differs from its place in the full list.
        shadowOf(list).performItemClick(rows(stock).indexOf(name));
    }

    /** Long-presses the named row and picks an item of its context menu. */
    static void contextMenu(StockTakeActivity stock, String name, String choice) {
        ListView list = stock.findViewById(R.id.listView1);
        idle();
        // Uses the row's index as the child index, which matches only while the list is unscrolled
        // and shows its rows from the top; the sample lists are short enough.
        list.showContextMenuForChild(list.getChildAt(rows(stock).indexOf(name)));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < menu.getListView().getCount(); i++)
            items.add(menu.getListView().getItemAtPosition(i).toString());
        // The menu always offers Delete then Add, so the choice is picked by its index in that
        // order.
        assertEquals(Arrays.asList("Delete", "Add"), items);
        shadowOf(menu).clickOnItem(items.indexOf(choice));
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText fires the screen's text watchers, so totals shown are already updated when the test
     * reads them.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        // Returns null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void start() throws Exception {
        FrontPage front = launch();
        LinearLayout ads = front.findViewById(R.id.adcontainer);
        // The ad banner is the first child of the ad container.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        int[] buttons = {R.id.Info, R.id.Choose, R.id.Sample, R.id.How};
        String[] words = {"Info", "Choose", "Sample", "How"};
        for (int i = 0; i < buttons.length; i++) {
            // Each button's label is the second child of the button's parent, next to the
            // clickable view.
            ViewGroup button = (ViewGroup) front.findViewById(buttons[i]).getParent();
            assertEquals(words[i], ((TextView) button.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void info() throws Exception {
        click(launch(), R.id.Info);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("SIMPLE STOCK TAKE", dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().startsWith("Thank you for using this application"));
        assertTrue(dialog.getMessage().toString().endsWith("contact@mail.example"));
    }

    @Test
    public void how() throws Exception {
        click(launch(), R.id.How);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(dialog.getMessage().toString().startsWith("---How SST Works---"));
    }

    @Test
    public void sampleStockListIsWrittenAndShown() throws Exception {
        StockTakeActivity stock = openSample();
        // Sample points FullList at StockData.csv in the app folder.
        assertEquals("/simple.stocktake.free/StockData.csv", FullList.getFilePath());
        assertEquals(SAMPLE_ROWS, rows(stock));
        List<String> file = lines("StockData.csv");
        // Three header lines, then the column line, then sections; the freshly written sample
        // indents item names by four spaces, while the list shows them trimmed. Chicken Breast is
        // 18 × 19.99 = 359.82.
        assertEquals(Arrays.asList(",,,,,", "STOCK TAKE SHEET,,,,,", ",,,,,",
                "Name,Amount,Cost,Unit,Total,Tax Code", "Meat", "    Chicken Breast,18,19.99,kg,359.82,01"),
                file.subList(0, 6));
        // 359.82 + 223.86 + 65.97 = 649.65; the two freezer items have amount 0.
        assertEquals("Total,649.65", file.get(file.size() - 1));
    }

    @Test
    public void chooseFileOpensItAndCancelOnlyCloses() throws Exception {
        folder().mkdirs();
        // The short row "Gin,2" is still loaded, ",,,,," shows as a blank row, the second Gin is
        // dropped as a repeated name and the Total line is not shown, giving Spirits, Gin, "",
        // Rum.
        Files.write(new File(folder(), "Bar.csv").toPath(), Arrays.asList(",,,,,", "BAR,,,,,", ",,,,,",
                "Name,Amount,Cost,Unit,Total,Tax Code", "Spirits", "Gin,2", ",,,,,", "Rum,1,30,bottle,30,02",
                "Gin,5,9,kg,45,01", "Total,30"));
        FrontPage front = launch();
        click(front, R.id.Choose);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists the CSV files in the app folder with Cancel always last.
        assertEquals(Arrays.asList("Bar.csv", "Cancel"), Arrays.asList(shadowOf(dialog).getItems()));
        // Cancel, at index 1, starts no screen.
        shadowOf(dialog).clickOnItem(1);
        assertNull(shadowOf(front).getNextStartedActivity());

        click(front, R.id.Choose);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("Choosed [/simple.stocktake.free/Bar.csv]", toast());
        StockTakeActivity stock = next(front);
        assertEquals(Arrays.asList("Spirits", "Gin", "", "Rum"), rows(stock));
    }

    @Test
    public void searchClearsTheBoxAndFiltersNames() throws Exception {
        StockTakeActivity stock = openSample();
        EditText box = stock.findViewById(R.id.SearchBox);
        // Until touched, the box shows "Search" in grey; the first click clears it and turns the
        // text black.
        assertEquals("Search", box.getText().toString());
        assertEquals(Color.GRAY, box.getCurrentTextColor());
        box.performClick();
        assertEquals("", box.getText().toString());
        assertEquals(Color.BLACK, box.getCurrentTextColor());
        box.setText("Chicken");
        // Only names containing the typed text are kept; headings and blank rows drop out too.
        assertRows(Arrays.asList("Chicken Breast", "Chicken Thigh"), stock);
    }

    @Test
    public void deleteAndAddWithTheSearchBoxUsed() throws Exception {
        StockTakeActivity stock = openSample();
        EditText box = stock.findViewById(R.id.SearchBox);
        box.performClick();
        box.setText("Chicken");
        assertRows(Arrays.asList("Chicken Breast", "Chicken Thigh"), stock);
        // Deleting from a filtered list removes that item from the underlying list, as the file
        // written on back confirms.
        contextMenu(stock, "Chicken Thigh", "Delete");
        assertRows(Arrays.asList("Chicken Breast"), stock);
        box.setText("Sir");
        assertRows(Arrays.asList("Sirloin"), stock);
        contextMenu(stock, "Sirloin", "Add");
        AddNew add = next(stock);
        type(add, R.id.EditTextTitle, "Beef");
        click(add, R.id.BtnAdd);
        returnResult(stock, add);
        // Beef goes in after Sirloin in the full list, and the list shows every row again on
        // return.
        assertEquals(Arrays.asList("Meat", "Chicken Breast", "Sirloin", "Beef", ""), rows(stock).subList(0, 5));
        pressBack(stock);
        List<String> file = lines("StockData.csv");
        assertEquals(Arrays.asList("Meat", "Chicken Breast,18,19.99,kg,359.82,01", "Sirloin,3,21.99,kg,65.97,01",
                "Beef,0,0.00,kg,0.00,None", ""), file.subList(4, 9));
        // 359.82 + 65.97 + 0 = 425.79 after Chicken Thigh is gone.
        assertEquals("Total,425.79", file.get(file.size() - 1));
    }

    @Test
    public void itemDetailShowsTheRowAndSavesANewAmount() throws Exception {
        StockTakeActivity stock = openSample();
        tapRow(stock, "Meat");
        // Tapping a heading opens nothing.
        assertNull(shadowOf(stock).getNextStartedActivity());
        tapRow(stock, "Sirloin");
        Detail detail = next(stock);
        assertEquals("Sirloin", text(detail, R.id.TextTitle));
        assertEquals("$ 21.99", text(detail, R.id.TextCostNum));
        assertEquals("kg", text(detail, R.id.TextUnit1));
        assertEquals("$ 65.97", text(detail, R.id.TextTotalNum));
        assertEquals("01", text(detail, R.id.TextTaxCode));
        type(detail, R.id.EditTextNum, "7");
        // 7 × 21.99 = 153.93, shown while typing.
        assertEquals("$ 153.93", text(detail, R.id.TextTotalNum));
        type(detail, R.id.EditTextNum, ".");
        // An amount that is not a number shows a zero total and is refused on save, leaving the
        // screen open and the file unchanged.
        assertEquals("$ 0.00", text(detail, R.id.TextTotalNum));
        click(detail, R.id.BtnSave);
        assertEquals("Not saved", toast());
        assertFalse(detail.isFinishing());
        pressBack(detail);
        assertTrue(detail.isFinishing());
        assertTrue(lines("StockData.csv").contains("Sirloin,3,21.99,kg,65.97,01"));

        tapRow(stock, "Sirloin");
        detail = next(stock);
        assertEquals("3", text(detail, R.id.EditTextNum));
        // An empty amount is saved as 0, unlike "." which is refused.
        type(detail, R.id.EditTextNum, "");
        click(detail, R.id.BtnSave);
        assertTrue(lines("StockData.csv").contains("Sirloin,0,21.99,kg,0.00,01"));

        tapRow(stock, "Sirloin");
        detail = next(stock);
        type(detail, R.id.EditTextNum, "5");
        click(detail, R.id.BtnSave);
        assertEquals("Saved", toast());
        List<String> file = lines("StockData.csv");
        assertTrue(file.contains("Sirloin,5,21.99,kg,109.95,01"));
        // 5 × 21.99 = 109.95, and 359.82 + 223.86 + 109.95 = 693.63.
        assertEquals("Total,693.63", file.get(file.size() - 1));
    }

    @Test
    public void editCostAndUnit() throws Exception {
        StockTakeActivity stock = openSample();
        tapRow(stock, "Chicken Thigh");
        Detail detail = next(stock);
        // A German default locale uses a comma as decimal separator; the checks below show costs
        // are still shown and written with a point.
        Locale.setDefault(Locale.GERMANY);
        click(detail, R.id.BtnEdit);
        EditCost edit = next(detail);
        type(edit, R.id.EditCostNum, ".");
        assertEquals("$ 0.00", text(edit, R.id.TextTotalNum));
        click(edit, R.id.BtnSave);
        assertEquals("Not saved", toast());
        assertFalse(edit.isFinishing());
        assertTrue(lines("StockData.csv").contains("Chicken Thigh,14,15.99,kg,223.86,01"));
        pressBack(edit);
        // Back from the cost screen returns to Detail with the cost unchanged.
        returnResult(detail, edit);
        assertEquals("$ 15.99", text(detail, R.id.TextCostNum));

        click(detail, R.id.BtnEdit);
        edit = next(detail);
        assertEquals("Chicken Thigh", text(edit, R.id.TextTitle));
        assertEquals("14", text(edit, R.id.TextNum));
        assertEquals("15.99", text(edit, R.id.EditCostNum));
        assertEquals("kg", text(edit, R.id.EditUnit));
        type(edit, R.id.EditCostNum, "16.5");
        // 14 × 16.5 = 231.00.
        assertEquals("$ 231.00", text(edit, R.id.TextTotalNum));
        type(edit, R.id.EditUnit, "box");
        click(edit, R.id.BtnSave);
        assertEquals("Changes are saved", toast());
        assertTrue(lines("StockData.csv").contains("Chicken Thigh,14,16.50,box,231.00,01"));
        returnResult(detail, edit);
        assertEquals("$ 16.50", text(detail, R.id.TextCostNum));
        assertEquals("$ 231.00", text(detail, R.id.TextTotalNum));
        assertEquals("box", text(detail, R.id.TextUnit1));

        // Detail passes the amount as typed now to the cost screen, where an empty amount shows as
        // 0 with a zero total.
        type(detail, R.id.EditTextNum, "");
        click(detail, R.id.BtnEdit);
        edit = next(detail);
        assertEquals("0", text(edit, R.id.TextNum));
        assertEquals("$ 0.00", text(edit, R.id.TextTotalNum));
    }

    @Test
    public void addItemBelowThePressedRow() throws Exception {
        StockTakeActivity stock = openSample();
        contextMenu(stock, "Chicken Thigh", "Add");
        AddNew add = next(stock);
        // Backing out of Add leaves the list as it was.
        pressBack(add);
        returnResult(stock, add);
        assertEquals(SAMPLE_ROWS, rows(stock));

        contextMenu(stock, "Chicken Thigh", "Add");
        add = next(stock);
        // A name that is empty or already in the list is refused and the screen stays open.
        click(add, R.id.BtnAdd);
        assertEquals("Name can not be empty", toast());
        type(add, R.id.EditTextTitle, "Sirloin");
        click(add, R.id.BtnAdd);
        assertEquals("The name already exist", toast());
        assertFalse(add.isFinishing());
        type(add, R.id.EditTextTitle, "Beef");
        // A non-numeric amount is refused and nothing is written.
        type(add, R.id.EditTextNum, ".");
        click(add, R.id.BtnAdd);
        assertEquals("Not saved", toast());
        assertFalse(add.isFinishing());
        assertTrue(lines("StockData.csv").contains("Chicken Thigh,14,15.99,kg,223.86,01"));
        type(add, R.id.EditTextNum, "2");
        type(add, R.id.EditCostNum, "10");
        type(add, R.id.EditUnit, "kg");
        click(add, R.id.BtnAdd);
        assertEquals("Added to List", toast());
        returnResult(stock, add);
        // Chicken Thigh is at index 2, so the new item lands at 3, right below the pressed row.
        assertEquals("Beef", rows(stock).get(3));
        List<String> file = lines("StockData.csv");
        // Adding writes the file at once, with the new line after the pressed row's line.
        assertEquals("Beef,2,10.00,kg,20.00,None", file.get(file.indexOf("Chicken Thigh,14,15.99,kg,223.86,01") + 1));
        // 649.65 + 2 × 10.00 = 669.65.
        assertEquals("Total,669.65", file.get(file.size() - 1));
    }

    @Test
    public void deleteItemThenBackSaves() throws Exception {
        StockTakeActivity stock = openSample();
        contextMenu(stock, "Sirloin", "Delete");
        assertEquals("Deleted", toast());
        assertFalse(rows(stock).contains("Sirloin"));
        // Deleting changes only the list in memory; the file still has the row until back saves
        // it.
        assertTrue(lines("StockData.csv").contains("Sirloin,3,21.99,kg,65.97,01"));
        pressBack(stock);
        List<String> file = lines("StockData.csv");
        assertFalse(file.contains("Sirloin,3,21.99,kg,65.97,01"));
        // 649.65 − 65.97 = 583.68.
        assertEquals("Total,583.68", file.get(file.size() - 1));
    }

    @Test
    public void resetAmountsAsksFirst() throws Exception {
        StockTakeActivity stock = openSample();
        shadowOf(stock).clickMenuItem(R.id.menu_reset);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete all item's amount?", shadowOf(ask).getTitle().toString());
        // The negative button keeps every amount, as Sirloin's 3 shows; the positive one zeroes
        // them all.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        tapRow(stock, "Sirloin");
        assertEquals("3", text(next(stock), R.id.EditTextNum));
        shadowOf(stock).clickMenuItem(R.id.menu_reset);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        pressBack(stock);
        List<String> file = lines("StockData.csv");
        assertTrue(file.contains("Sirloin,0,21.99,kg,0.00,01"));
        assertEquals("Total,0.00", file.get(file.size() - 1));
    }

    @Test
    public void backSavesTheStockListAndCloses() throws Exception {
        StockTakeActivity stock = openSample();
        pressBack(stock);
        assertTrue(stock.isFinishing());
        assertEquals(Arrays.asList(",,,,,", "STOCK TAKE SHEET,,,,,", ",,,,,", "Name,Amount,Cost,Unit,Total,Tax Code",
                "Meat", "Chicken Breast,18,19.99,kg,359.82,01", "Chicken Thigh,14,15.99,kg,223.86,01",
                "Sirloin,3,21.99,kg,65.97,01", "", "Freezer", "Vanilla IceCream,0,12.99,kg,0.00,01",
                "wholemeal bread,0,2.30,kg,0.00,01", "", "", "Total,649.65"), lines("StockData.csv"));

        // The column line has only four columns, so back refuses to save it, says so and still
        // closes, leaving the file as it was.
        List<String> shortHeader = Arrays.asList(",,,,,", ",,,,,", ",,,,,", "Name,Amount,Cost,Unit", "Gin,2,9", "Total,18");
        Files.write(new File(folder(), "StockData.csv").toPath(), shortHeader);
        stock = openSample();
        pressBack(stock);
        assertEquals("Not saved", toast());
        assertTrue(stock.isFinishing());
        assertEquals(shortHeader, lines("StockData.csv"));
    }

    @Test
    public void noStorageSaysSo() throws Exception {
        // With storage removed, opening the sample shows a message and an empty list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        StockTakeActivity stock = openSample();
        assertEquals("This application require sdcard.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(rows(stock).isEmpty());

        // Storage is still marked removed and now points at a folder never created, so Choose
        // offers only Cancel.
        ShadowEnvironment.setExternalStorageDirectory(folder().toPath().resolve("unmounted"));
        click(launch(), R.id.Choose);
        assertEquals(Arrays.asList("Cancel"), Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }
}

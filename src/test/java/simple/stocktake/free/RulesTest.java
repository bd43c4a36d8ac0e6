/*
 * Checks how the stock screen reads and rewrites StockData.csv: each test writes a prepared file,
 * opens it through Sample using JobsTest's helpers, acts, then compares the lines written on back
 * or save. Short rows are padded with defaults, stale totals are recomputed, repeated names are
 * dropped, costs and row totals round half up and the grand total is rounded once from the exact
 * row totals.
 */
package simple.stocktake.free;

import static org.junit.Assert.assertEquals;
import static simple.stocktake.free.JobsTest.click;
import static simple.stocktake.free.JobsTest.contextMenu;
import static simple.stocktake.free.JobsTest.folder;
import static simple.stocktake.free.JobsTest.lines;
import static simple.stocktake.free.JobsTest.next;
import static simple.stocktake.free.JobsTest.openSample;
import static simple.stocktake.free.JobsTest.pressBack;
import static simple.stocktake.free.JobsTest.rows;
import static simple.stocktake.free.JobsTest.tapRow;
import static simple.stocktake.free.JobsTest.text;
import static simple.stocktake.free.JobsTest.type;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the stock file that the jobs rest on, on a StockData.csv that is already there. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() {
        // Reuses JobsTest's setup: mounted storage and no list or file path carried over.
        new JobsTest().setUp();
    }

    static void stockData(String... rows) throws Exception {
        // The folder may not exist yet in a fresh test, so it is made before writing.
        folder().mkdirs();
        Files.write(new File(folder(), "StockData.csv").toPath(), Arrays.asList(rows));
    }

    @Test
    public void loadingPadsShortRowsSkipsTotalAndDropsARepeatedName() throws Exception {
        // Missing cost, unit and tax code become 0.00, kg and 0; each row total is recomputed
        // (Five: 4 × 0.25 = 1.00, not 9), an empty amount is written back as 0.0, the second Two
        // is dropped, and the old total is replaced by 0 + 3 + 2 + 1 + 0 = 6.00. The first line
        // comes back as read, while the second is written as six empty columns.
        stockData("Title,,,,,", "a,b,c,d,e,f,g", ",,,,,", "Name,Amount,Cost,Unit,Total,Tax Code",
                "Two,3", "Three,2,1.5", "Four,1,2,box", "Five,4,0.25,each,9", "Empty,,,,,7",
                "Two,8,8,kg,64,01", "Total,1");
        StockTakeActivity stock = openSample();
        assertEquals(Arrays.asList("Two", "Three", "Four", "Five", "Empty"), rows(stock));
        pressBack(stock);
        assertEquals(Arrays.asList("Title,,,,,", ",,,,,", ",,,,,", "Name,Amount,Cost,Unit,Total,Tax Code",
                "Two,3,0.00,kg,0.00,0", "Three,2,1.50,kg,3.00,0", "Four,1,2.00,box,2.00,0",
                "Five,4,0.25,each,1.00,0", "Empty,0.0,0.00,kg,0.00,7", "Total,6.00"), lines("StockData.csv"));
    }

    @Test
    public void costsAndRowTotalsRoundHalfUpAndTheTotalOnce() throws Exception {
        // Row totals use the rounded cost: Half is 3 × 1.01 = 3.03, not 3.015. The exact totals
        // 3.03 + 40.00 + 0.005 + 0.005 = 43.04 are rounded once, whereas summing the rounded 0.01s
        // would give 43.05.
        stockData(",,,,,", ",,,,,", ",,,,,", "Name,Amount,Cost,Unit,Total,Tax Code",
                "Half,3,1.005,kg,,01", "Up,1,19.995,kg,,01", "Tiny,0.5,0.01,kg,,01", "Tiny2,0.5,0.01,kg,,01");
        StockTakeActivity stock = openSample();
        tapRow(stock, "Up");
        Detail detail = next(stock);
        assertEquals("$ 20.00", text(detail, R.id.TextCostNum));
        // An empty amount shows a zero total while typing.
        type(detail, R.id.EditTextNum, "");
        assertEquals("$ 0.00", text(detail, R.id.TextTotalNum));
        type(detail, R.id.EditTextNum, "2");
        click(detail, R.id.BtnSave);
        List<String> file = lines("StockData.csv");
        assertEquals(Arrays.asList("Half,3,1.01,kg,3.03,01", "Up,2,20.00,kg,40.00,01", "Tiny,0.5,0.01,kg,0.01,01",
                "Tiny2,0.5,0.01,kg,0.01,01", "Total,43.04"), file.subList(4, file.size()));
    }

    @Test
    public void addedItemTakesDefaultsForEmptyFields() throws Exception {
        StockTakeActivity stock = openSample();
        contextMenu(stock, "Meat", "Add");
        AddNew add = next(stock);
        type(add, R.id.EditTextNum, "");
        type(add, R.id.EditCostNum, "");
        type(add, R.id.EditUnit, "");
        // The name is trimmed and each empty field takes its default; the row is written right
        // after the Meat heading.
        type(add, R.id.EditTextTitle, " Lamb ");
        click(add, R.id.BtnAdd);
        assertEquals("Lamb,0,0.00,kg,0.00,None", lines("StockData.csv").get(5));
    }
}

/*
 * One test covering the parsers' static result arrays. It parses a three-item list whose second
 * item lacks "Application Name", then JSON with no "Data" key. Both parsers are checked after each
 * parse.
 */
package solvaren.parser;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListParsersTest {

    @Test
    public void aMissingKeyEndsTheListAndJsonWithoutDataKeepsTheLastOne() {
        String list = "{\"Data\":[{\"Application Name\":\"A\",\"appImage\":\"a b.png\",\"Application Link\":\"l1\"},"
                + "{\"appImage\":\"b.png\",\"Application Link\":\"l2\"},"
                + "{\"Application Name\":\"C\",\"appImage\":\"c.png\",\"Application Link\":\"l3\"}]}";
        // After the second JSON the arrays still hold the first list's results, so JSON without
        // "Data" leaves the previous static arrays in place.
        for (String json : new String[]{list, "{\"Other\":[]}"}) {
            new AppListParser(json).parse();
            new UrlSafeAppListParser(json).parse();
            // The arrays have one slot per item, but filling stops at the item without a name: C,
            // though complete, stays null.
            assertArrayEquals(new String[]{"A", null, null}, AppListParser.appNames);
            assertArrayEquals(new String[]{"a b.png", null, null}, AppListParser.appImages);
            assertArrayEquals(new String[]{"A", null, null}, UrlSafeAppListParser.appNames);
            // The URL-safe parser stores the space in the image name as %20.
            assertArrayEquals(new String[]{"a%20b.png", null, null}, UrlSafeAppListParser.appImages);
        }
    }
}

/*
 * Runs under Robolectric to check that GameState and PriceConfig come back unchanged after a save
 * to SharedPreferences and a load into a fresh object. fill uses reflection to give each public,
 * non-static int, float or boolean field its own value. After the save, assertSameStored compares
 * the same field types one by one. Both methods skip the names in NOT_STORED. Strings and
 * chronicle arrays are compared separately.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SaveSlotRoundTripTest {
    /** Values of the turn, the record entry or the year number, which the slot does not hold. */
    private static final List<String> NOT_STORED = Arrays.asList("year", "date", "generation", "yearIncome",
            "yearExpenses", "turnBalance", "famineSeverity", "landLossReport", "place",
            "shipUpkeep");

    /**
     * Each test names its own slot.
     */
    private static SharedPreferences slot(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Gives every stored number and flag of o its own value. */
    private static void fill(Object o) throws Exception {
        // Values start at 2 and rise by one per field, so no two fields share a value, and keys
        // swapped between save and load fail the comparison.
        int n = 2;
        for (Field f : o.getClass().getFields()) {
            // getFields gives public fields only, inherited ones included; static fields are
            // skipped as they are not the object's own state.
            if (Modifier.isStatic(f.getModifiers()) || NOT_STORED.contains(f.getName())) {
                continue;
            }
            if (f.getType() == int.class) {
                f.setInt(o, n++);
            } else if (f.getType() == float.class) {
                // The half keeps the fraction in play: the third field gets 4.5, and a float that
                // went through an int key would come back as 4 and fail.
                f.setFloat(o, n++ + 0.5F);
            } else if (f.getType() == boolean.class) {
                // Every flag is set true, so a flag only fails here if it comes back false.
                f.setBoolean(o, true);
            }
        }
    }

    private static void assertSameStored(Object expected, Object actual) throws Exception {
        for (Field f : expected.getClass().getFields()) {
            Class<?> t = f.getType();
            // The field name is the assertion message, so a failure names the field that did not
            // come back.
            if (!NOT_STORED.contains(f.getName()) && (t == int.class || t == float.class || t == boolean.class)) {
                assertEquals(f.getName(), f.get(expected), f.get(actual));
            }
        }
    }

    @Test
    public void newGameStartsFromTheDifficultyDefaults() {
        SharedPreferences slot = slot("k2s1");
        // The slot holds only a level and a name, so every other value the load gives must come
        // from defaults for level 1.
        slot.edit().putInt("gamelevel", 1).putString("name", "Ann").commit();
        GameState s = new GameState();
        s.loadFromPreferences(slot);
        assertEquals(14500, s.getGold());
        assertEquals(9750, s.getLandArea());
        assertEquals(290, s.getPopulation());
        assertEquals(2, s.ministry.soldiers);
        assertArrayEquals(new String[] {"0"}, s.chronicle.getGoldHistory());
    }

    @Test
    public void everyStoredValueOfTheStateComesBack() throws Exception {
        SharedPreferences slot = slot("k2s2");
        GameState s = new GameState();
        // s first takes the state an empty slot loads, and fill then overwrites its numbers and
        // flags.
        s.loadFromPreferences(slot);
        fill(s);
        fill(s.ministry);
        s.playerName = "Ann";
        // These run before saving because the chronicle histories are compared after loading.
        s.logTurnRecords(20);
        s.startNewYear();
        SharedPreferences.Editor editor = slot.edit();
        s.saveToPreferences(editor);
        // The test writes the level, name and look keys itself, next to what saveToPreferences put
        // in the editor, and commits both in one call.
        editor.putInt("gamelevel", s.gameLevel).putString("name", s.playerName).putInt("gender", s.gender)
                .putInt("land", s.country).putInt("wappen", s.coatOfArms).putInt("face", s.portrait).commit();

        GameState t = new GameState();
        t.loadFromPreferences(slot);
        assertSameStored(s, t);
        assertSameStored(s.ministry, t.ministry);
        assertEquals("Ann", t.getPlayerName());
        assertArrayEquals(s.chronicle.getMinistryWarHistory(), t.chronicle.getMinistryWarHistory());
        assertArrayEquals(s.chronicle.getGoldHistory(), t.chronicle.getGoldHistory());
    }

    @Test
    public void pricesComeBack() throws Exception {
        SharedPreferences slot = slot("k2s3");
        PriceConfig p = new PriceConfig();
        // p starts from what an empty slot loads. The test then changes five prices to values that
        // differ from one another, one of them a float with a fraction.
        p.loadPrices(slot);
        p.costH = 45;
        p.cornPrice = 90;
        p.analystPrice3 = 31.5F;
        p.costE = 25;
        p.costN = 6400;
        SharedPreferences.Editor editor = slot.edit();
        p.savePrices(editor);
        editor.commit();
        PriceConfig q = new PriceConfig();
        q.loadPrices(slot);
        assertEquals(45, q.costH);
        assertEquals(90, q.cornPrice);
        // A delta of zero works because 31.5 is exact in binary floating point.
        assertEquals(31.5F, q.analystPrice3, 0.0F);
        assertEquals(25, q.costE);
        assertEquals(6400, q.costN);
    }
}

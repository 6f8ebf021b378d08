package co.com.peldato.wcb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

/** Jobs 12-19: the Top 10 lists, records, preferences and registration behind the trial checks. */
public class FullEditionTest extends AppTest {

    /**
     * Argument array for methods without parameters; invoke matches methods on argument count.
     */
    static final Object[] NONE = new Object[0];

    /**
     * Every test here starts in the Top 10 list, entry 1 of the main menu.
     */
    @Before
    public void topTen() {
        Phone.pick(1);
        Phone.waitFor("Top10List");
    }

    /**
     * Boxes a byte argument for the reflective calls.
     */
    static Byte b(int i) {
        return Byte.valueOf((byte) i);
    }

    /** Opens an entry of a list, returns the title and labels of the match page, and goes back. */
    static String openMatch(String list, int index) {
        Phone.pick(index);
        Form form = (Form) Phone.waitFor(list.equals("ImportantGoalsList") ? "MatchDetailForm" : "MatchResultForm");
        StringBuffer text = new StringBuffer(form.getTitle());
        for (int i = 0; i < form.size(); i++) {
            text.append('|').append(form.get(i).getLabel());
            // Item 0 gives only its label, so it need not be a StringItem; later items add their
            // trimmed text.
            if (i > 0) text.append(((StringItem) form.get(i)).getText().trim());
        }
        Phone.press(Command.BACK, 1);
        Phone.waitFor(list);
        return text.toString();
    }

    @Test
    public void allTimeTable() {
        Phone.call("loadSearch", new Object[] { "Tabla", b(3), b(0) });
        String[][] rows = Phone.rows(Phone.waitFor("StandingsCanvas"), "rows");
        // A header row plus the top ten teams.
        assertEquals(11, rows.length);
        assertArrayEquals(new String[] { "", "Team", "PL", "W", "D", "L", "G", "GA", "Pts" }, rows[0]);
        // Pts is 3 per win plus 1 per draw: 60*3 + 14 = 194, and 50*3 + 18 = 168 for row 2.
        assertArrayEquals(new String[] { "1", "BRA", "87", "60", "14", "13", "191", "82", "194" }, rows[1]);
        assertArrayEquals(new String[] { "2", "GER", "85", "50", "18", "17", "176", "106", "168" }, rows[2]);
        assertArrayEquals(new String[] { "10", "URU", "40", "15", "10", "15", "65", "57", "55" }, rows[10]);
        // From this table, Back at priority 3 is the one that leads to the Top 10 list.
        Phone.press(Command.BACK, 3);
        Phone.waitFor("Top10List");
    }

    @Test
    public void appearancesAndRedCards() {
        Phone.call("loadScores", new Object[] { "Apariciones", b(1) });
        String[][] rows = Phone.rows(Phone.waitFor("TeamsCanvas"), "rows");
        assertArrayEquals(new String[] { "Equipo", "Mundiales" }, rows[0]);
        assertArrayEquals(new String[] { "Brazil", "17" }, rows[1]);
        assertArrayEquals(new String[] { "Germany", "15" }, rows[2]);
        assertArrayEquals(new String[] { "Italy", "15" }, rows[3]);
        Phone.press(Command.BACK, 1);
        Phone.waitFor("Top10List");
        Phone.call("loadScores", new Object[] { "Rojas", b(2) });
        rows = Phone.rows(Phone.waitFor("TeamsCanvas"), "rows");
        assertArrayEquals(new String[] { "Equipo", "Rojas" }, rows[0]);
        assertArrayEquals(new String[] { "Brazil", "9" }, rows[1]);
        assertEquals(11, rows.length);
        String cards = java.util.Arrays.deepToString(rows);
        // The red cards are counted under Germany, and no West Germany row appears.
        assertTrue(cards, cards.indexOf("[Germany, 5]") > 0 && cards.indexOf("West Germany") < 0);
        Phone.press(Command.BACK, 1);
        Phone.waitFor("Top10List");
    }

    @Test
    public void biggestWinsWithTheirMatches() {
        Phone.call("showInfo", NONE);
        List wins = (List) Phone.waitFor("MatchListScreen");
        assertEquals(10, wins.size());
        assertEquals("1982 HUN (10) vs SLV (1 )", wins.getString(0));
        assertEquals("1974 HAI (0) vs POL (7 )", wins.getString(8));
        // The double bar is item 0's empty label; the venue follows, then each team label with its
        // scorers.
        assertEquals("Goleadas||Elche - Nuevo Estadio|Hungary - 10| Tibor NYILASI; Gabor POLOSKEI; Laszlo FAZEKAS;"
                + " Jozsef TOTH; Laszlo FAZEKAS; Laszlo KISS; Lazar SZENTES; Laszlo KISS; Laszlo KISS; Tibor NYILASI"
                + "|El Salvador - 1| Luis RAMIREZ", openMatch("MatchListScreen", 0));
        assertTrue(openMatch("MatchListScreen", 8).indexOf("|Poland - 7| Grzegorz LATO;") > 0);
        Phone.press(Command.BACK, 1);
        Phone.waitFor("Top10List");
    }

    @Test
    public void highestScoringMatchesWithTheirMatches() {
        Phone.call("showSettings", NONE);
        List matches = (List) Phone.waitFor("BestGoalsList");
        assertEquals(10, matches.size());
        assertEquals("12 AUT vs SUI (1954 )", matches.getString(0));
        assertEquals("11 BRA vs POL (1938 )", matches.getString(1));
        String austria = openMatch("BestGoalsList", 0);
        assertTrue(austria, austria.startsWith("Partidos con m\u00E1s goles||Lausanne - La Pontaise|Austria - 7"));
        assertTrue(austria, austria.endsWith("|Switzerland - 5| Robert BALLAMAN; Sepp HUEGI; Sepp HUEGI;"
                + " Robert BALLAMAN; Sepp HUEGI"));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("Top10List");
    }

    @Test
    public void landmarkGoals() {
        Phone.call("showStats", NONE);
        List goals = (List) Phone.waitFor("ImportantGoalsList");
        assertArrayEquals(new String[] { "Gol 1", "Gol 500", "Gol 1000", "Gol 1500", "Gol 1916 (el \u00FAltimo hasta 2002)" },
                Phone.entries(goals));
        assertEquals("Gol 1|Gol 1|Lucien LAURENT (FRA)|19 - France vs Mexico", openMatch("ImportantGoalsList", 0));
        assertEquals("Gol 1000|Gol 1000|Rob RENSENBRINK (NED)|34 - Scotland vs Netherlands",
                openMatch("ImportantGoalsList", 2));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("Top10List");
    }

    @Test
    public void recordsPageByPage() {
        Phone.call("showHelp", NONE);
        Form records = (Form) Phone.waitFor("RecordsForm");
        // The exact Command instances are read from the form's fields so that action() can fire
        // them directly.
        Command next = (Command) Phone.field(records, "nextCommand");
        Command back = (Command) Phone.field(records, "backCommand");
        // Five records per page: the pages hold 5, 5 and 2.
        assertEquals(5, records.size());
        assertEquals("* M\u00E1s t\u00EDtulos: Brasil, 5 (1958, 1962, 1970, 1994 y 2002).\n",
                ((StringItem) records.get(0)).getText());
        // action() fires the command on the form itself, without press()'s type and priority
        // lookup.
        Phone.action(next, records);
        assertEquals(5, records.size());
        assertTrue(((StringItem) records.get(0)).getText().startsWith("* Partido con m\u00E1s goles:"));
        Phone.action(next, records);
        // the last page stops at the first missing record and has no Next
        assertEquals(2, records.size());
        assertFalse(Phone.commands(records).contains(next));
        Phone.action(back, records);
        assertTrue(((StringItem) records.get(0)).getText().startsWith("* Partido con m\u00E1s goles:"));
        assertTrue(Phone.commands(records).contains(next));
        Phone.action(back, records);
        assertTrue(((StringItem) records.get(0)).getText().startsWith("* M\u00E1s t\u00EDtulos:"));
        // Back on the first page leaves the records and reselects entry 7 of the Top 10 list.
        Phone.action(back, records);
        assertEquals(7, ((List) Phone.waitFor("Top10List")).getSelectedIndex());
    }

    @Test
    public void numberOfQuestionsSetsTheGameLength() {
        Phone.call("showPreferences", NONE);
        Form preferences = (Form) Phone.waitFor("Form");
        assertEquals("Preferencias", preferences.getTitle());
        ChoiceGroup counts = (ChoiceGroup) preferences.get(0);
        assertEquals("N\u00FAmero de preguntas", counts.getLabel());
        assertArrayEquals(new String[] { "5", "10", "20", "50" },
                new String[] { counts.getString(0), counts.getString(1), counts.getString(2), counts.getString(3) });
        Phone.press(Command.EXIT, 1);
        Phone.waitFor("MessageCanvas");
        Phone.press(Command.CANCEL, 1);
        assertSame(preferences, Phone.waitFor("Form"));
        // Index 1 chooses 10 questions, so the loop below must answer exactly ten.
        counts.setSelectedIndex(1, true);
        Phone.press(Command.ITEM, 1);
        for (int q = 1; q <= 10; q++) {
            Phone.waitFor("PredictionForm");
            Phone.press(Command.ITEM, 1);
            Alert alert = Phone.alert();
            // Each alert title ends in '/' and the question number; the tenth one is not checked.
            if (q < 10) assertTrue(alert.getTitle(), alert.getTitle().endsWith("/" + q));
            Phone.dismiss();
        }
        String[][] table = Phone.rows(Phone.waitFor("TableCanvas"), "tableData");
        // Row 3 of the result table totals the questions.
        assertArrayEquals(new String[] { "Total", "10" }, table[3]);
    }

    @Test
    public void registrationRefusesALicenceThatDoesNotValidate() {
        Phone.call("showNotice", NONE);
        Form form = (Form) Phone.waitFor("RegisterForm");
        assertEquals("Registro", form.getTitle());
        // The form shows the MIDlet's seed after a newline.
        int seed = ((Integer) Phone.field(Phone.midlet(), "seed")).intValue();
        assertEquals("\n" + seed, ((StringItem) form.get(1)).getText());
        ((TextField) form.get(2)).setString("fan@example.com");
        ((TextField) form.get(3)).setString("1234567890");
        Phone.press(Command.OK, 1);
        Alert alert = Phone.alert();
        assertEquals("Error", alert.getTitle());
        assertEquals("Licencia invalida", alert.getString());
        Phone.dismiss();
        Displayable again = Phone.waitFor("RegisterForm");
        // nothing was saved: the record's registration mark stays 0
        Object store = Phone.invokeStatic("co.com.peldato.wcb.data.ConfigStore", "getInstance", NONE);
        assertEquals(Byte.valueOf((byte) 0), Phone.invoke(store, "readRecordByte", new Object[] { b(1) }));

        // Exit asks, Cancel returns to the form
        Phone.press(Command.EXIT, 1);
        Phone.waitFor("MessageCanvas");
        Phone.press(Command.CANCEL, 1);
        assertSame(again, Phone.waitFor("RegisterForm"));
    }

    @Test
    public void laterStartsSpeakEnglishAndKeepTheDeviceNumber() {
        Object midlet = Phone.midlet();
        Object store = Phone.invokeStatic("co.com.peldato.wcb.data.ConfigStore", "getInstance", NONE);
        Integer device = (Integer) Phone.invoke(store, "readRecordInt", new Object[] { b(2) });
        Class messages = Phone.appClass("co.com.peldato.wcb.data.Messages");
        assertEquals(Byte.valueOf((byte) 0), Phone.field(messages, "locale"));
        // what the constructor does on a later start, when the record store exists
        Phone.setField(midlet, "seed", Integer.valueOf(0));
        // hidden() uses getDeclaredMethod, which also finds methods that are not public.
        Phone.hidden(midlet, midlet.getClass(), "checkLicense");
        // locale goes from 0 to 1.
        assertEquals(Byte.valueOf((byte) 1), Phone.field(messages, "locale"));
        assertEquals(device, Phone.field(midlet, "seed"));
    }
}

package co.com.peldato.wcb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/**
 * Job 11: the championships 1934-1998, behind the trial check. Each is selected
 * in the list (the trial alert shows) and opened by the call the full edition makes.
 */
public class FullChampionshipTest extends AppTest {

    /** Selects a championship, past its trial alert, and opens its phases. */
    static List phases(int index) {
        // Picking a non-trial year only raises the alert, so the form is then opened by calling
        // the MIDlet's public methods directly.
        Phone.pick(0);
        Phone.waitFor("ChampionshipList");
        Phone.pick(index);
        Phone.alert();
        // The index is passed boxed as a Byte because Method.invoke takes its arguments as
        // objects.
        Byte level = Byte.valueOf((byte) index);
        Object title = Phone.call("getChampionshipName", new Object[] { level });
        // Below 10 the year opens through showInputWithDefault, with the index also passed as a
        // string, and its TeamForm has three items; from 10 on it opens through showInput and has
        // two.
        if (index < 10) {
            Phone.call("showInputWithDefault", new Object[] { title, level, String.valueOf(index) });
        } else {
            Phone.call("showInput", new Object[] { title, level });
        }
        Form team = (Form) Phone.waitFor("TeamForm");
        assertEquals(title, team.getTitle());
        assertEquals(index < 10 ? 3 : 2, team.size());
        Phone.press(Command.ITEM, 3);
        return (List) Phone.waitFor("PhaseList");
    }

    /**
     * Returns both team labels of the match, then goes back to the list.
     */
    static String match(int index) {
        Phone.pick(index);
        Form form = (Form) Phone.waitFor("MatchResultForm");
        String text = form.get(2).getLabel() + " / " + form.get(4).getLabel();
        // waitFor by class name can't tell when the old form has left, so the loop waits on
        // identity; otherwise the next pick could act on the form.
        Phone.press(Command.BACK, 1);
        while (Phone.current() == form) Phone.sleep(20);
        return text;
    }

    @Test
    public void jobsFiveToEightForAnotherYear() {
        phases(1);
        Phone.press(Command.BACK, 1);
        Phone.waitFor("TeamForm");
        Phone.press(Command.ITEM, 2);
        String[][] rows = Phone.rows(Phone.waitFor("StandingsCanvas"), "rows");
        assertArrayEquals(new String[] { "1", "FRA", "C", "7", "6", "1", "0", "15", "2", "19" }, rows[1]);
        Phone.press(Command.BACK, 1);
        Phone.waitFor("TeamForm");
        Phone.press(Command.ITEM, 4);
        assertArrayEquals(new String[] { "Davor SUKER", "CRO", "6" }, Phone.rows(Phone.waitFor("TextCanvas"), "lines")[1]);
        Phone.press(Command.BACK, 1);
        Phone.waitFor("TeamForm");
        Phone.press(Command.ITEM, 5);
        Form stats = (Form) Phone.waitFor("StatsForm");
        assertEquals("64\n", ((StringItem) stats.get(0)).getText());
    }

    @Test
    public void knockOutYearsListTheirRoundsAsMatches() {
        List list = phases(15);
        assertArrayEquals(new String[] { "Primera ronda", "Cuartos de final", "Semifinales", "Tercer puesto",
                "Final" }, Phone.entries(list));
        Phone.pick(0);
        List games = (List) Phone.waitFor("MatchList");
        // Index 15 is a knock-out year, so its first round lists eight matches.
        assertEquals(8, games.size());
        assertEquals("ITA(7) vs USA(1)", games.getString(6));
        assertEquals("Italy - 7 / USA - 1", match(6));
        assertSame(games, Phone.waitFor("MatchList"));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("PhaseList");
        Phone.pick(1);
        // the quarter-final that was replayed lists its replay
        assertEquals("ITA(1) vs ESP(0)", ((List) Phone.waitFor("MatchList")).getString(3));

        Phone.home();
        list = phases(14);
        Phone.pick(0);
        games = (List) Phone.waitFor("MatchList");
        // Index 14 lists nine first-round entries.
        assertEquals(9, games.size());
        assertEquals("SUI(4) vs GER(2)", games.getString(8));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("PhaseList");
        Phone.pick(4);
        Phone.waitFor("MatchList");
        assertEquals("Italy - 4 / Hungary - 2", match(0));
    }

    @Test
    public void nineteenFiftyHasItsFinalPoolAndDecisiveMatch() {
        List list = phases(13);
        assertArrayEquals(new String[] { "Grupo A", "Grupo B", "Grupo C", "Grupo D", "Ronda final",
                "Partido decisivo" }, Phone.entries(list));
        Phone.pick(4);
        assertArrayEquals(new String[] { "BRA(7) vs SWE(1)", "URU(2) vs ESP(2)", "URU(3) vs SWE(2)",
                "BRA(6) vs ESP(1)", "SWE(3) vs ESP(1)" }, Phone.entries((List) Phone.waitFor("MatchList")));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("PhaseList");
        Phone.pick(5);
        assertArrayEquals(new String[] { "URU(2) vs BRA(1)" }, Phone.entries((List) Phone.waitFor("MatchList")));
        assertEquals("Uruguay - 2 / Brazil - 1", match(0));
    }

    @Test
    public void secondRoundGroupsOfSixAndOfThree() {
        List list = phases(7);
        assertEquals("Octavos de final", list.getString(4));
        Phone.pick(4);
        // In index 7 the second round opens a GroupStandingsList, where group headings and match
        // rows share one list.
        List groups = (List) Phone.waitFor("GroupStandingsList");
        assertEquals(15, groups.size());
        assertEquals("Group 1", groups.getString(0));
        assertEquals("Group 2", groups.getString(8));
        assertEquals("YUG(0) vs FRG(2)", groups.getString(9));
        Phone.pick(0);
        // Picking a heading opens nothing, so after 300 ms the same list is still showing.
        Phone.sleep(300);
        assertSame(groups, Phone.current());
        // Back from a match returns to the second-round groups
        assertEquals("Yugoslavia - 0 / West Germany - 2", match(9));
        assertSame(groups, Phone.waitFor("GroupStandingsList"));
        assertEquals("Netherlands - 2 / Brazil - 0", match(6));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("PhaseList");

        Phone.home();
        list = phases(5);
        Phone.pick(6);
        groups = (List) Phone.waitFor("GroupStandingsList");
        assertEquals(19, groups.size());
        assertEquals("Group 4", groups.getString(15));
        assertEquals("Poland - 3 / Belgium - 0", match(1));
        assertEquals("Italy - 3 / Brazil - 2", match(13));
        assertEquals("France - 4 / Northern Ireland - 1", match(18));
        Displayable shown = Phone.waitFor("GroupStandingsList");
        // Entry 14 opens nothing either.
        Phone.pick(14);
        Phone.sleep(300);
        assertSame(shown, Phone.current());
    }
}

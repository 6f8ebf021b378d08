package co.com.peldato.wcb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Jobs 4-8: the championships open in the trial edition, 2002 and 1930. */
public class ChampionshipTest extends AppTest {

    /** Opens a championship from the main menu and returns its TeamForm. */
    static Form open(int index) {
        // Entry 0 of the main menu leads to the championship list, where index 0 is 2002 and 16 is
        // 1930.
        Phone.pick(0);
        Phone.waitFor("ChampionshipList");
        Phone.pick(index);
        return (Form) Phone.waitFor("TeamForm");
    }

    /**
     * Throws ClassCastException unless item i is a StringItem, so it can't read the images at the
     * top of a 2002 TeamForm.
     */
    static String itemText(Form form, int i) {
        return ((StringItem) form.get(i)).getText();
    }

    @Test
    public void listOpensTheTrialYearsAndWarnsOnTheOthers() {
        Phone.pick(0);
        List list = (List) Phone.waitFor("ChampionshipList");
        // Seventeen championships, newest first.
        assertEquals(17, list.size());
        assertEquals("2002 Corea-Jap\u00F3n", list.getString(0));
        assertEquals("1930 Uruguay", list.getString(16));

        Phone.pick(0);
        Form team = (Form) Phone.waitFor("TeamForm");
        assertEquals("2002 Corea-Jap\u00F3n", team.getTitle());
        // 2002 puts two images before its text, while 1930 has only two items with the text at
        // index 1.
        assertEquals(3, team.size());
        assertNotNull(((ImageItem) team.get(0)).getImage());
        assertNotNull(((ImageItem) team.get(1)).getImage());
        assertTrue(itemText(team, 2).indexOf("Yokohama") > 0);

        // press() needs both type and priority to match; Back sits at priority 1 on these screens.
        Phone.press(Command.BACK, 1);
        Phone.waitFor("ChampionshipList");
        Phone.pick(16);
        team = (Form) Phone.waitFor("TeamForm");
        assertEquals("1930 Uruguay", team.getTitle());
        assertEquals(2, team.size());
        assertTrue(itemText(team, 1).indexOf("Centenario") > 0);

        Phone.press(Command.BACK, 1);
        Phone.waitFor("ChampionshipList");
        // Index 1 is not a trial year, so an alert shows instead of a TeamForm.
        Phone.pick(1);
        Alert alert = Phone.alert();
        assertEquals("Atenci\u00F3n", alert.getTitle());
        assertEquals("La versi\u00F3n de prueba s\u00F3lo incluye los mundiales de 1930 y 2002."
                + " Adquiera la versi\u00F3n completa de Worldcup Bible.", alert.getString());
        Phone.dismiss();
        Phone.waitFor("ChampionshipList");
    }

    @Test
    public void standingsWithLegendAndBack() {
        open(0);
        // On the TeamForm, ITEM commands differ only by priority: 2 standings, 3 phases, 4
        // scorers, 5 statistics.
        Phone.press(Command.ITEM, 2);
        Displayable standings = Phone.waitFor("StandingsCanvas");
        String[][] rows = Phone.rows(standings, "rows");
        // One header row plus the 32 teams.
        assertEquals(33, rows.length);
        assertArrayEquals(new String[] { "", "Team", "R", "P", "W", "D", "L", "G", "GA", "Pt" }, rows[0]);
        assertArrayEquals(new String[] { "1", "BRA", "C", "7", "7", "0", "0", "18", "4", "21" }, rows[1]);
        assertArrayEquals(new String[] { "2", "GER", "F", "7", "5", "1", "1", "14", "3", "16" }, rows[2]);
        assertArrayEquals(new String[] { "32", "KSA", "1R", "3", "0", "0", "3", "0", "12", "0" }, rows[32]);

        // On the standings canvas, ITEM priority 1 opens the legend.
        Phone.press(Command.ITEM, 1);
        Form legend = (Form) Phone.waitFor("Form");
        assertEquals("Leyenda", legend.getTitle());
        assertEquals("R ", legend.get(1).getLabel());
        assertTrue(itemText(legend, 1).startsWith("Ronda alcanzada: C campe\u00F3n"));
        // Exit asks first, and Cancel must return to the same legend instance, not a new one.
        Phone.press(Command.EXIT, 1);
        Phone.waitFor("MessageCanvas");
        Phone.press(Command.CANCEL, 1);
        assertSame(legend, Phone.waitFor("Form"));
        Phone.press(Command.BACK, 1);
        assertSame(standings, Phone.waitFor("StandingsCanvas"));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("TeamForm");
    }

    @Test
    public void groupsAndRoundsDownToAMatch() {
        open(0);
        Phone.press(Command.ITEM, 3);
        List phases = (List) Phone.waitFor("PhaseList");
        // Eight groups come before the knock-out rounds, so the final is index 12.
        assertArrayEquals(new String[] { "Grupo A", "Grupo B", "Grupo C", "Grupo D", "Grupo E", "Grupo F",
                "Grupo G", "Grupo H", "Octavos de final", "Cuartos de final", "Semifinales", "Tercer puesto",
                "Final" }, Phone.entries(phases));

        // a group: its games, a match with its scorers, and its standings
        Phone.pick(0);
        List menu = (List) Phone.waitFor("MenuList");
        assertArrayEquals(new String[] { "Partidos", "Posiciones" }, Phone.entries(menu));
        Phone.pick(0);
        List games = (List) Phone.waitFor("MatchList");
        // Six matches, one for each pair of the group's four teams.
        assertEquals(6, games.size());
        assertEquals("FRA(0) vs SEN(1)", games.getString(0));
        assertEquals("SEN(3) vs URU(3)", games.getString(5));
        Phone.pick(5);
        Form match = (Form) Phone.waitFor("MatchResultForm");
        // Match form items: 1 is the venue, 2 and 4 carry team and score as labels, 3 and 5 the
        // scorers; each text ends in a newline.
        assertEquals("Suwon-si - Suwon World Cup Stadium\n", itemText(match, 1));
        assertEquals("Senegal - 3", match.get(2).getLabel());
        assertEquals("Khalilou FADIGA; Bouba DIOP; Bouba DIOP\n", itemText(match, 3));
        assertEquals("Uruguay - 3", match.get(4).getLabel());
        assertEquals("Richard MORALES; Diego FORLAN; Alvaro RECOBA\n", itemText(match, 5));
        Phone.press(Command.BACK, 1);
        assertSame(games, Phone.waitFor("MatchList"));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("MenuList");
        Phone.pick(1);
        Displayable table = Phone.waitFor("StandingsCanvas");
        String[][] rows = Phone.rows(table, "rows");
        // Group rows have no position or round column. Points are 3 per win plus 1 per draw: 2*3 +
        // 1 = 7.
        assertArrayEquals(new String[] { "DEN", "3", "2", "1", "0", "5", "2", "7" }, rows[1]);
        assertArrayEquals(new String[] { "FRA", "3", "0", "1", "2", "0", "3", "1" }, rows[4]);
        // groupSize counts the teams that go on: two here, and one in 1930's groups of three.
        assertEquals(Integer.valueOf(2), Phone.field(table, "groupSize"));
        // This canvas carries its Back at priority 2, not 1.
        Phone.press(Command.BACK, 2);
        Phone.waitFor("MenuList");
        Phone.press(Command.BACK, 1);
        Phone.waitFor("PhaseList");

        // a knock-out round: the final, decided by penalties or not
        Phone.pick(12);
        games = (List) Phone.waitFor("MatchList");
        assertArrayEquals(new String[] { "GER(0) vs BRA(2)" }, Phone.entries(games));
        Phone.pick(0);
        match = (Form) Phone.waitFor("MatchResultForm");
        assertEquals("Yokohama - International Stadium Yokohama\n", itemText(match, 1));
        assertEquals("Brazil - 2", match.get(4).getLabel());
        assertEquals("RONALDO; RONALDO\n", itemText(match, 5));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("MatchList");
        Phone.press(Command.BACK, 1);
        Phone.waitFor("PhaseList");
        Phone.pick(9);
        games = (List) Phone.waitFor("MatchList");
        assertEquals("ESP(0) vs KOR(0)", games.getString(2));
        Phone.pick(2);
        match = (Form) Phone.waitFor("MatchResultForm");
        // A shoot-out shows in brackets after the score: 0 (3) against 0 (5).
        assertEquals("Spain - 0 (3)", match.get(2).getLabel());
        assertEquals("South Korea - 0 (5)", match.get(4).getLabel());
    }

    @Test
    public void groupStandingsMarkTheQualifiedTeams() {
        open(16);
        Phone.press(Command.ITEM, 3);
        List phases = (List) Phone.waitFor("PhaseList");
        assertArrayEquals(new String[] { "Grupo A", "Grupo B", "Grupo C", "Grupo D", "Semifinales", "Final" },
                Phone.entries(phases));
        Phone.pick(3);
        Phone.waitFor("MenuList");
        Phone.pick(1);
        Displayable table = Phone.waitFor("StandingsCanvas");
        String[][] rows = Phone.rows(table, "rows");
        // a group of three: one winner goes on, the padding row is not a team
        assertArrayEquals(new String[] { "USA", "2", "2", "0", "0", "6", "0", "4" }, rows[1]);
        assertEquals(null, rows[4][0]);
        assertEquals(Integer.valueOf(1), Phone.field(table, "groupSize"));
    }

    @Test
    public void topScorers() {
        open(0);
        Phone.press(Command.ITEM, 4);
        Displayable scorers = Phone.waitFor("TextCanvas");
        String[][] lines = Phone.rows(scorers, "lines");
        // A header line plus ten scorers.
        assertEquals(11, lines.length);
        assertArrayEquals(new String[] { "Jugador", "Equipo", "Goles" }, lines[0]);
        assertArrayEquals(new String[] { "RONALDO", "BRA", "8" }, lines[1]);
        assertArrayEquals(new String[] { "Miroslav KLOSE", "GER", "5" }, lines[2]);
        Phone.press(Command.BACK, 1);
        Phone.waitFor("TeamForm");
    }

    @Test
    public void statistics() {
        open(16);
        Phone.press(Command.ITEM, 5);
        Form stats = (Form) Phone.waitFor("StatsForm");
        // 70 goals in 18 matches give 70 / 18 = 3.888..., shown as 3.89 goals per match.
        String[] expected = { "18", "70", "3.89", "1", "1", "590549", "32808" };
        assertEquals(expected.length, stats.size());
        // Each value is a StringItem whose text ends in a newline.
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i] + "\n", itemText(stats, i));
        assertEquals("Goles por partido: ", stats.get(2).getLabel());
        Phone.press(Command.BACK, 1);
        Phone.waitFor("TeamForm");
    }
}

/*
 * Drives the phone from the main menu into Top 10 and checks the eight list titles. It then opens
 * the World Cup scorers text screen and comes back, and picks each other entry expecting the trial
 * alert. Every step waits for the named screen before acting on it.
 */
package co.com.peldato.wcb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** Job 9: Top 10 opens the World Cup top scorers; the other lists show the trial alert. */
public class Top10Test {

    @Test
    public void worldCupScorersOpenTheOthersWarn() {
        Phone.start();
        Phone.waitFor("CompetitionList");
        Phone.pick(1);
        List top = (List) Phone.waitFor("Top10List");
        assertArrayEquals(new String[] { "Tabla hist\u00F3rica", "Goleadores de los mundiales",
                "M\u00E1s participaciones", "Tarjetas rojas", "Goleadas", "Partidos con m\u00E1s goles",
                "Goles hist\u00F3ricos", "R\u00E9cords" }, Phone.entries(top));

        Phone.pick(1);
        Displayable scorers = Phone.waitFor("TextCanvas");
        String[][] lines = Phone.rows(scorers, "lines");
        // Eleven rows in all; the first two scorers are checked at indexes 1 and 2.
        assertEquals(11, lines.length);
        assertArrayEquals(new String[] { "Gerd MUELLER", "FRG", "14" }, lines[1]);
        assertArrayEquals(new String[] { "Just FONTAINE", "FRA", "13" }, lines[2]);
        Phone.press(Command.BACK, 2);
        top = (List) Phone.waitFor("Top10List");
        // Coming back keeps the scorers entry selected, at index 1.
        assertEquals(1, top.getSelectedIndex());

        // Every index but 1, the only list open in the trial.
        int[] closed = { 0, 2, 3, 4, 5, 6, 7 };
        for (int i = 0; i < closed.length; i++) {
            Phone.pick(closed[i]);
            assertEquals("La versi\u00F3n de prueba s\u00F3lo incluye la lista Goleadores de los mundiales."
                    + " Adquiera la versi\u00F3n completa de Worldcup Bible.", Phone.alert().getString());
            Phone.dismiss();
            Phone.waitFor("Top10List");
        }
        Phone.press(Command.BACK, 1);
        Phone.waitFor("CompetitionList");
    }
}

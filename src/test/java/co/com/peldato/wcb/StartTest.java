package co.com.peldato.wcb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

/** Job 1: the first start shows the splash, then the Spanish main menu. */
public class StartTest {

    @Test
    public void firstStartShowsSplashThenSpanishMenu() {
        Phone.start();
        // Waiting for the splash first checks that it shows before the menu, not merely that the
        // menu appears.
        Phone.waitFor("SplashCanvas");
        List menu = (List) Phone.waitFor("CompetitionList");
        assertEquals("Worldcup Bible", menu.getTitle());
        assertArrayEquals(new String[] { "Campeonatos", "Top 10", "Test" }, Phone.entries(menu));
    }
}

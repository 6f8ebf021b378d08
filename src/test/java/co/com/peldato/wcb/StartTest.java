package co.com.peldato.wcb;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

/** Job 1: the app starts, and after the splash the main menu shows its three entries. */
public class StartTest {

    @Test
    public void startShowsSplashThenMenu() {
        Phone.start();
        Phone.waitFor("SplashCanvas");
        List menu = (List) Phone.waitFor("CompetitionList");
        assertEquals(3, menu.size());
    }
}

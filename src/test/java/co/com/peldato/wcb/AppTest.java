package co.com.peldato.wcb;

import org.junit.Before;
import org.junit.BeforeClass;

/** Starts the MIDlet once for a test class; each test begins at the main menu. */
public abstract class AppTest {

    /**
     * Static, so the MIDlet starts once per class, not once per test.
     */
    @BeforeClass
    public static void start() {
        Phone.start();
        Phone.waitFor("CompetitionList");
    }

    /**
     * Each test starts at the main menu, whatever screen the previous test left showing.
     */
    @Before
    public void home() {
        Phone.home();
    }
}

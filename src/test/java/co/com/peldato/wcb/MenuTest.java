package co.com.peldato.wcb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Test;

/** Jobs 2 and 3: Help, About, and the exit question. */
public class MenuTest {

    /**
     * Does not extend AppTest: this test ends the MIDlet, so it starts its own.
     */
    @Test
    public void helpAboutAndExit() {
        Phone.start();
        Phone.waitFor("CompetitionList");

        // Job 2: Help and About, Back returns to the menu
        Phone.press(Command.ITEM, 2);
        String help = Phone.text(Phone.waitFor("HelpForm"));
        assertTrue(help, help.startsWith("Ayuda|Campeonatos Elija un mundial"));
        Phone.press(Command.BACK, 1);
        Phone.waitFor("CompetitionList");
        Phone.press(Command.ITEM, 3);
        String about = Phone.text(Phone.waitFor("AboutForm"));
        assertTrue(about, about.startsWith("Acerca de|WorldCup Bible"));
        assertTrue(about, about.indexOf("Ver.  1.0.3") > 0);
        Phone.press(Command.BACK, 1);
        Phone.waitFor("CompetitionList");

        // Job 3: Exit asks; Cancel returns to the screen it came from
        Phone.press(Command.ITEM, 2);
        Displayable from = Phone.waitFor("HelpForm");
        Phone.press(Command.EXIT, 1);
        Displayable question = Phone.waitFor("MessageCanvas");
        assertEquals("\u00BFDesea salir de Worldcup Bible?", Phone.field(question, "text"));
        Phone.press(Command.CANCEL, 1);
        assertSame(from, Phone.waitFor("HelpForm"));

        // OK ends the MIDlet
        Object midlet = Phone.midlet();
        Phone.press(Command.EXIT, 1);
        Phone.waitFor("MessageCanvas");
        Phone.press(Command.OK, 1);
        // OK clears the MIDlet's static instance field.
        assertNull(Phone.field(midlet, "instance"));
        // After the MIDlet ends, the bridge reports no MIDlet or a different one; either way the
        // identity check holds.
        Phone.sleep(500);
        assertFalse(Phone.midlet() == midlet);
    }
}

/*
 * Plays the Test game through the phone, answering each question form by reading the right answer
 * out of the question object behind it. It then checks the judged alerts and the final result
 * table. Other tests call the question deck and the tournament data directly by reflection, to
 * check host questions, that a question keeps its own choices, and final results.
 */
package co.com.peldato.wcb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Job 10: a game of five questions, judged, ending in the result table. */
public class TriviaTest extends AppTest {

    /** Answers the question on the form, right or wrong; returns the right answer. */
    static String answer(Form form, boolean right) {
        // The right answer is an index into choices, read from the form's question object rather
        // than from the screen.
        Object question = Phone.field(form, "prediction");
        int answer = ((Byte) Phone.field(question, "answer")).intValue();
        String[] choices = (String[]) Phone.field(question, "choices");
        // The options sit in the form's second item and must show the same string at the answer
        // index.
        ChoiceGroup group = (ChoiceGroup) form.get(1);
        assertEquals(4, group.size());
        assertEquals(choices[answer], group.getString(answer));
        // A wrong pick takes the next index, wrapping round: answer 3 gives 0, so it never equals
        // the answer and stays within 0 to 3.
        group.setSelectedIndex(right ? answer : (answer + 1) % 4, true);
        // Returned so the caller can match the wrong-answer alert, which names it.
        String rightAnswer = choices[answer];
        Phone.press(Command.ITEM, 1);
        return rightAnswer;
    }

    @Test
    public void fiveQuestionsThenTheResultTable() {
        Phone.pick(2);
        for (int q = 1; q <= 5; q++) {
            Form form = (Form) Phone.waitFor("PredictionForm");
            assertEquals("Test", form.getTitle());
            String prompt = ((StringItem) form.get(0)).getText();
            assertTrue(prompt, prompt.startsWith("\u00BF") && prompt.indexOf("???") < 0);
            // Only question 2 is answered wrong.
            String right = answer(form, q != 2);
            Alert alert = Phone.alert();
            if (q == 1) {
                assertEquals("1/1", alert.getTitle());
                assertEquals("\u00A1Respuesta correcta!", alert.getString());
            } else if (q == 2) {
                assertEquals("1/2", alert.getTitle());
                assertEquals("Respuesta incorrecta. La respuesta era " + right + ".", alert.getString());
            } else if (q < 5) {
                // The title is right answers over questions so far: after the wrong second,
                // question 3 gives 2/3 and question 4 gives 3/4.
                assertEquals((q - 1) + "/" + q, alert.getTitle());
            } else {
                // The fifth answer brings the trial limit message in place of the verdict.
                assertEquals("La versi\u00F3n de prueba s\u00F3lo permite juegos de cinco preguntas."
                        + " Adquiera la versi\u00F3n completa de Worldcup Bible.", alert.getString());
            }
            Phone.dismiss();
        }
        Displayable result = Phone.waitFor("TableCanvas");
        // Four right, one wrong, a blank row, then the total of five.
        assertEquals(new String[][] { { "Correctas", "4" }, { "Incorrectas", "1" }, { "", "" },
                { "Total", "5" } }, Phone.rows(result, "tableData"));
        Phone.press(Command.ITEM, 10);
        Phone.waitFor("CompetitionList");
    }

    @Test
    public void finishShowsTheScoreOfTheQuestionsAsked() {
        Phone.pick(2);
        answer((Form) Phone.waitFor("PredictionForm"), false);
        Phone.dismiss();
        Phone.waitFor("PredictionForm");
        // Finishing on the second form counts it in the total, so the total reads 2 while correct
        // stays 0.
        Phone.press(Command.ITEM, 2);
        String[][] table = Phone.rows(Phone.waitFor("TableCanvas"), "tableData");
        assertArrayEquals(new String[] { "Correctas", "0" }, table[0]);
        assertArrayEquals(new String[] { "Total", "2" }, table[3]);
    }

    @Test
    public void hostQuestionsOfferFourDifferentHosts() {
        Phone.pick(2);
        Phone.waitFor("PredictionForm");
        Object deck = Phone.field(Phone.midlet(), "deck");
        for (int i = 0; i < 300; i++) {
            // Kind 1 builds a host question; 300 calls cover many draws.
            Object question = Phone.invoke(deck, "generate", new Object[] { Byte.valueOf((byte) 1) });
            String[] choices = (String[]) Phone.field(question, "choices");
            String name = (String) Phone.call("getChampionshipName", new Object[] { Phone.field(question, "index") });
            // The first four characters of the name go into the prompt and the text after the
            // first space is the host, which must be the right choice.
            String host = name.substring(name.indexOf(' ') + 1);
            assertEquals(host, choices[((Byte) Phone.field(question, "answer")).intValue()]);
            assertEquals("\u00BFQu\u00E9 pa\u00EDs organiz\u00F3 el mundial de " + name.substring(0, 4) + "?",
                    Phone.field(question, "prompt"));
            // The four choices must all differ.
            assertEquals(4, new HashSet(Arrays.asList(choices)).size());
        }
    }

    @Test
    public void aLaterQuestionLeavesTheChoicesOfAnEarlierOneAlone() {
        Phone.pick(2);
        Phone.waitFor("PredictionForm");
        Object deck = Phone.field(Phone.midlet(), "deck");
        Object host = Phone.invoke(deck, "generate", new Object[] { Byte.valueOf((byte) 1) });
        // A copy, because the question's own array is compared after the next call.
        String[] choices = (String[]) ((String[]) Phone.field(host, "choices")).clone();
        Phone.invoke(deck, "generate", new Object[] { Byte.valueOf((byte) 5) });
        // Generating a kind 5 question must leave the earlier question's choices as they were.
        assertArrayEquals(choices, (String[]) Phone.field(host, "choices"));
    }

    @Test
    public void finalsGiveWinnerAndRunnerUpPenaltiesIncluded() {
        Object data = Phone.invokeStatic("co.com.peldato.wcb.data.TournamentData", "getInstance", new Object[0]);
        String[][] finals = { { "2", "Brazil", "Italy" }, { "1", "France", "Brazil" },
                { "13", "Uruguay", "Brazil" }, { "6", "Argentina", "Netherlands" } };
        for (int i = 0; i < finals.length; i++) {
            Phone.invoke(data, "loadMainData", new Object[] { finals[i][0] });
            String[] result = (String[]) Phone.invoke(data, "getFinalResult", new Object[0]);
            // Entries 4 and 5 of the result are themselves indexes into the array, pointing at the
            // winner and the runner-up.
            assertEquals(finals[i][1], result[Integer.parseInt(result[4])]);
            assertEquals(finals[i][2], result[Integer.parseInt(result[5])]);
        }
    }
}

/*
 * Shows one match's detail as a form: the title, a venue line built from the first two fields of
 * the match record and a result line from the next three, with back, home and exit commands
 * handled by the shared listener.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class MatchDetailForm extends Form {

	private String[] match;
	private TournamentData database;
	private String title;

	public MatchDetailForm(String title, byte id) {

		super(title);
		this.title = title;
		this.database = TournamentData.getInstance();
		// The record is read by position: [0] and [1] form the venue line, [2] is the result
		// label, and [3] and [4] are joined with " vs ".
		this.match = this.database.getMatchDetail(id);
		buildForm();
		setCommandListener(CommandHandler.getInstance());
	}

	private void buildForm() {
		// This local shadows the title field, which supplies its label.
		StringItem title = new StringItem(this.title, "\n");
		append(title);
		StringItem stadium = new StringItem(this.match[0] + " ("
				+ this.match[1] + ")", "\n");
		append(stadium);
		StringItem result = new StringItem(this.match[2] + " - ",
				this.match[3] + " vs " + this.match[4] + "\n");
		append(result);

		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
	}
}

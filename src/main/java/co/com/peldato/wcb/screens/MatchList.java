/*
 * Fills a selectable list with the matches that TournamentData returns for an index and a
 * rounds-only flag, each shown as "A(x) vs B(y)", and adds back, home and exit commands for the
 * shared handler.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

public class MatchList extends List {
	private String[][] matches;
	private TournamentData database;

	public MatchList(String title, byte index, boolean roundsOnly) {
		super(title, List.IMPLICIT);
		this.database = TournamentData.getInstance();
		this.matches = this.database.getMatches(index, roundsOnly);
		fillList();
		setCommandListener(CommandHandler.getInstance());
	}

	private void fillList() {
		for (int i = 0; i < this.matches.length; i++) {
			// Rows whose first field is null get no entry; fields [1] and [3] appear in
			// parentheses after the names in [0] and [2].
			if (this.matches[i][0] != null) {
				insert(i,
						this.matches[i][0] + "(" + this.matches[i][1]
								+ ")" + " vs " + this.matches[i][2]
								+ "(" + this.matches[i][3]
								+ ")",
						null);
			}
		}
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
	}
}

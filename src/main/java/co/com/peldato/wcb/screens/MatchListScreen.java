/*
 * Lists lopsided match results from TournamentData's records, one implicit list item per record,
 * with back, home and exit commands sent to the shared command handler.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

/*
 * Clase encargada de mostrar una lista con las goleadas que se han dado durante los 
 * mundiales.
 * 
 */
public class MatchListScreen extends List
{
	private String[][] matches;
	private TournamentData matchData = TournamentData.getInstance();
	public MatchListScreen()
	{
		super(Messages.get("goleadas"), Choice.IMPLICIT);
		this.matches = this.matchData.getRecords();
		for (byte i = 0; i < this.matches.length; i++)
		{
			// Each record needs five fields, shown as f0 f1 (f2) vs f3 (f4 ). The byte counter
			// limits this to 127 records.
			this.insert(i, 
								this.matches[i][0] + " " +
								this.matches[i][1] + " " +
								"(" + this.matches[i][2] + ")" +
								" vs " + this.matches[i][3] +
								" (" + this.matches[i][4] + " )", null);
		}
		this.addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		this.addCommand(WorldcupBible.homeCommand);
		this.addCommand(WorldcupBible.exitCommand);
		this.setCommandListener(CommandHandler.getInstance());
	}
}

/*
 * Builds a selectable list of the highest-scoring matches from the shared tournament data, one
 * entry per row labelled with the combined goal count and both teams, and routes its back, home
 * and exit commands to the shared handler.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

public class BestGoalsList extends List {
	private String[][] goals;
	private TournamentData database;

	public BestGoalsList() {
		super(Messages.get("mejorGol"), List.IMPLICIT);
		this.database = TournamentData.getInstance();
		this.goals = this.database.getHighestScoringMatches();
		// Each row is read by position: [0] is shown in parentheses, [1] and [3] are the teams and
		// [2] and [4] their goals, so 4 and 3 give a label starting "7 ".
		for (byte i = 0; i < this.goals.length; i++) {
			insert(i,
					addGoals(this.goals[i][2], this.goals[i][4]) + " "
							+ this.goals[i][1] + " vs "
							+ this.goals[i][3]
							+ " ("
							+ this.goals[i][0]
							+ " )",
					null);
		}
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
		setCommandListener(CommandHandler.getInstance());
	}

	/**
	 * Byte.parseByte throws NumberFormatException on non-numeric text, and the sum is narrowed
	 * back to a byte.
	 */
	private byte addGoals(String goalsA, String goalsB) {
		return (byte) (Byte.parseByte(goalsA) + Byte.parseByte(goalsB));
	}
}

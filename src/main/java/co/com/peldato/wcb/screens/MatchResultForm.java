/*
 * Builds the result screen for one match: it picks the source of the match record by the app's
 * current level, resolves city, stadium and team names through TournamentData, fetches the scorer
 * names and lays out the venue, both scores and each side's scorers. The constructor order
 * matters, because buildContent reads matchData and formatScorers reads scorers, and each is
 * filled by the step before.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class MatchResultForm extends Form {
	private TournamentData database;
	private short[] matchData;
	private byte matchIndex;
	private String[] scorers;
	/**
	 * Read once when the form is created; it chooses both the record source and the column passed
	 * to readColumn.
	 */
	private byte version = WorldcupBible.instance.getLevel();

	public MatchResultForm(String title, byte matchIndex) {
		super(title);
		this.matchIndex = matchIndex;
		this.database = TournamentData.getInstance();
		loadMatchData();
		buildContent();
		setCommandListener(CommandHandler.getInstance());
	}

	private void loadMatchData() {
		// Levels 1, 2 and 3 read from rounds, records and highest-scoring matches, and
		// buildContent reads all three by the same positions.
		switch (this.version) {
		case 1:
			this.matchData = this.database.getRound(this.matchIndex);
			break;
		case 2:
			this.matchData = this.database.getRecord(this.matchIndex);
			break;
		case 3:
			this.matchData = this.database.getHighestScoringMatch(this.matchIndex);
		}
	}

	private void buildContent() {
		String city = this.database.readCityName(this.matchData[1]);
		String stadium = this.database.readStadiumName(this.matchData[2]);
		String teamA = this.database.readCountryName(this.matchData[3]);
		byte goalsA = (byte) this.matchData[5];
		byte goalsB = (byte) this.matchData[6];
		byte totalGoals = (byte) (goalsA + goalsB);
		String teamB = this.database.readCountryName(this.matchData[4]);
		// The scorers come as one array of totalGoals names, team A's first and then team B's,
		// which is why team B's are formatted from offset goalsA.
		this.scorers = this.database.readColumn(this.matchData[0], totalGoals,
				this.version);

		byte penaltiesA = (byte) this.matchData[7];
		byte penaltiesB = (byte) this.matchData[8];

		StringItem scoreA, scoreB;
		StringItem scorerA, scorerB;
		// Zero penalties on both sides means no shootout is shown; otherwise each score carries
		// its penalty count in parentheses, such as "A - 1 (4)".
		if ((penaltiesA == 0) && (penaltiesB == 0)) {
			scoreA = new StringItem(teamA + " - " + goalsA, "\n");
			scoreB = new StringItem(teamB + " - " + goalsB, "\n");

			scorerA = new StringItem(" ", formatScorers(goalsA, (byte) 0) + "\n");
			scorerB = new StringItem(" ", formatScorers(goalsB, goalsA) + "\n");

		} else {

			scoreA = new StringItem(teamA + " - " + goalsA + " (" + penaltiesA
					+ ")", "\n");

			scorerA = new StringItem(" ", formatScorers(goalsA, (byte) 0)
					+ "\n");

			scoreB = new StringItem(teamB + " - " + goalsB + " (" + penaltiesB
					+ ")", "\n");

			scorerB = new StringItem(" ", formatScorers(goalsB, goalsA) + "\n");
		}
		StringItem br = new StringItem("", "\n");
		StringItem place = new StringItem("", city + " - " + stadium + "\n");
		append(br);
		append(place);
		append(scoreA);
		append(scorerA);
		append(scoreB);
		append(scorerB);
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
	}

	/**
	 * Joins nro names starting at offSet with "; ": with 2 goals for A and 1 for B, team A gets
	 * scorers[0] and scorers[1], and team B gets scorers[2]. Zero goals yields an empty string.
	 */
	private String formatScorers(byte nro, byte offSet) {
		StringBuffer text = new StringBuffer();
		if (nro != 0) {
			for (byte i = 0; i < nro - 1; i++) {
				text.append(this.scorers[(i + offSet)] + "; ");
			}
			text.append(this.scorers[(nro - 1 + offSet)]);
			return text.toString();
		}
		return "";
	}
}

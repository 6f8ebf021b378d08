/*
 * Shows one championship's group matches as a list, with a literal header line for each group and
 * a blank line between groups. The match rows come from TournamentData for the given index. The
 * championship value only chooses the layout: 6 or 7 gives two groups of six matches, and any
 * other value gives four groups of three. Each item reads as team(score) vs team(score), built
 * from the first four fields of a row.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

public class GroupStandingsList extends List
{
	/**
	 * Both layouts read rows 0 to 11, so the source must supply at least twelve rows of four
	 * fields.
	 */
	private String[][] groups;
	private TournamentData dataSource = TournamentData.getInstance();
	private byte groupSize;
	public GroupStandingsList(String title, byte championship, byte index)
	{
		super(title, Choice.IMPLICIT);
		this.groups = this.dataSource.getMatches(index, true);
		this.populateGroups(championship);
		this.addCommands();
		this.setCommandListener(CommandHandler.getInstance());
	}
	private void populateGroups(byte kind)
	{
		if ((kind == 7) || (kind == 6))
		{
			this.groupSize = 6;
			this.insert(0, "Group 1", null);
			for (int item = 1; item < this.groupSize + 1; item++)
			{
				this.insert(item, this.groups[item - 1][0] + "(" + this.groups[item - 1][1] + ")" + " vs " +
								  this.groups[item - 1][2] + "(" + this.groups[item - 1][3] + ")", null);
			}
			this.insert(7, "\n", null);
			this.insert(8, "Group 2", null);
			// List positions 9 to 14 map to rows 6 to 11. Subtracting 3 skips the first header,
			// the blank line and the second header.
			for (int item = 9; item < this.groupSize + 9; item++)
			{
				this.insert(item, this.groups[item - 3][0] + "(" + this.groups[item - 3][1] + ")" + " vs " +
								  this.groups[item - 3][2] + "(" + this.groups[item - 3][3] + ")", null);
			}
		}
		else
		{
			this.groupSize = 3;
			this.insert(0, "Group 1", null);
			for (int item = 1; item < this.groupSize + 1; item++)
			{
				this.insert(item, this.groups[item - 1][0] + "(" + this.groups[item - 1][1] + ")" + " vs " +
								  this.groups[item - 1][2] + "(" + this.groups[item - 1][3] + ")", null);
			}
			this.insert(4, "\n", null);
			this.insert(5, "Group 2", null);
			// Each later group subtracts two more, for its added header and blank line: positions
			// 6 to 8 read rows 3 to 5, 11 to 13 read rows 6 to 8, and 16 to 18 read rows 9 to 11.
			for (int item = 6; item < this.groupSize + 6; item++)
			{
				this.insert(item, this.groups[item - 3][0] + "(" + this.groups[item - 3][1] + ")" + " vs " +
								  this.groups[item - 3][2] + "(" + this.groups[item - 3][3] + ")", null);
			}
			this.insert(9, "\n", null);
			this.insert(10, "Group 3", null);
			for (int item = 11; item < this.groupSize + 11; item++)
			{
				this.insert(item, this.groups[item - 5][0] + "(" + this.groups[item - 5][1] + ")" + " vs " +
								  this.groups[item - 5][2] + "(" + this.groups[item - 5][3] + ")", null);
			}
			this.insert(14, "\n", null);
			this.insert(15, "Group 4", null);
			for (int item = 16; item < this.groupSize + 16; item++)
			{
				this.insert(item, this.groups[item - 7][0] + "(" + this.groups[item - 7][1] + ")" + " vs " +
								  this.groups[item - 7][2] + "(" + this.groups[item - 7][3] + ")", null);
			}
		}
	}
	private void addCommands()
	{
		this.addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		this.addCommand(WorldcupBible.homeCommand);
		this.addCommand(WorldcupBible.exitCommand);
	}
}

/*
 * Lists five fixed, localized milestone-goal entries in a selectable list whose back and exit
 * commands go to the shared handler, with no home command on this screen.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

public class ImportantGoalsList extends List {
	public ImportantGoalsList() {
		super(Messages.get("golesImportantes"), List.IMPLICIT);
		insert(0, Messages.get("gol1"), null);
		insert(1, Messages.get("gol500"), null);
		insert(2, Messages.get("gol1000"), null);
		insert(3, Messages.get("gol1500"), null);
		insert(4, Messages.get("gol1916"), null);
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.exitCommand);
		setCommandListener(CommandHandler.getInstance());
	}
}

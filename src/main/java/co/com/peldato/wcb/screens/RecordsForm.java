/*
 * Pages through record titles and notes stored as numbered message keys, five per page, and
 * handles its own commands. Next moves forward one page. Back moves back one page, or from the
 * first page returns to the top-ten list. Home and exit go to the controller.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/*
 * Clase encargada de mostrar la pantalla de los records de los diferentes mundiales.
 * 
 */
public class RecordsForm extends Form implements CommandListener
{
	private Command backCommand, nextCommand, homeCommand;
	byte page = 0;
	boolean endReached = false;
	public RecordsForm()
	{
		super(Messages.get("records"));
		this.page = 0;
		try
		{
			this.initCommands();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	private void initCommands() throws Exception
	{
		this.setCommandListener(this);
		this.nextCommand = new Command(Messages.get("adelante"), Command.SCREEN, 1);
		this.backCommand = new Command(Messages.get("volver"), Command.BACK, 1);
		this.homeCommand = WorldcupBible.homeCommand;
		this.loadPage();
		this.addCommand(this.nextCommand);
		this.addCommand(this.homeCommand);
		this.addCommand(this.backCommand);
		this.addCommand(WorldcupBible.exitCommand);
	}
	private void loadPage()
	{
		String title = null;
		String note = null;
		while (this.size() > 0)
		{
			this.delete(0);
		}
		// Page p reads keys 5p+1 to 5p+5, so page 2 reads tit11 to tit15 and not11 to not15.
		byte correction = (byte)(this.page * 5);
		byte idx = 0;
		for(byte irecord = 1; irecord < 6; irecord++)
		{
			idx = (byte)(irecord + correction);
			title = Messages.get("tit" + idx);
			note = Messages.get("not" + idx);
			// A title of "???" ends the records. If all five keys on a page exist, the flag stays
			// false; the next page may then come out empty, and only then is next hidden.
			if (title.equals("???"))
			{
				this.endReached = true;
				break;
			}
			else
			{
				this.endReached = false;
			}
			this.append(new StringItem(null, "* " + title + " " + note + "\n"));
		}
		this.hideNextIfEnded();
	}
	public void hideNextIfEnded()
	{
		if (this.endReached)
		{
			this.removeCommand(this.nextCommand);
		}
	}
	public void commandAction(Command command, Displayable displayable)
	{
		if (command == this.nextCommand)
		{
			this.page = (byte)(this.page + 1);
			this.loadPage();
		}
		else if (command == this.backCommand)
		{
			if (this.endReached)
			{
				// Next is added back because stepping back leaves the last page. Home is removed
				// and re-added so it stays after next.
				this.removeCommand(this.homeCommand);
				this.addCommand(this.nextCommand);
				this.addCommand(this.homeCommand);
			}
			if (this.page == 0)
			{
				WorldcupBible.instance.showTop10((byte)7);
			}
			else
			{
				this.page = (byte)(this.page - 1);
				this.loadPage();
			}
		}
		if (command == this.homeCommand)
		{
			WorldcupBible.instance.showPrompt((byte)0);
		}
		if (command.getCommandType() == Command.EXIT)
		{
			// Registers this form with the shared handler before asking for exit confirmation.
			CommandHandler.getInstance().setCurrentScreen(this);
			WorldcupBible.instance.showExitConfirm();
		}
	}
}

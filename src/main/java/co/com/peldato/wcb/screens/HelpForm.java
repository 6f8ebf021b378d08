/*
 * Shows a fixed help screen of three titled, localized text items, one per main section, with back
 * and exit commands routed to the shared command handler.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class HelpForm
  extends Form
{
  public HelpForm()
  {
    super(Messages.get("ayuda"));
    // Each help text ends with a newline so the next item starts on its own line.
    append(new StringItem(Messages.get("campeonatos"), Messages.get("ayudaCampeonatos") + "\n"));
    append(new StringItem(Messages.get("top10"), Messages.get("ayudaTop10") + "\n"));
    append(new StringItem(Messages.get("test"), Messages.get("ayudaTrivia") + "\n"));
    addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
    addCommand(WorldcupBible.exitCommand);
    setCommandListener(CommandHandler.getInstance());
  }
}

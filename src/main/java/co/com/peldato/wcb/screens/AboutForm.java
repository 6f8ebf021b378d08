/*
 * Builds an about screen showing fixed contact lines, the application version and the device
 * platform and profiles, with back and exit commands handled by the shared command handler.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Acerca de: una forma simple muestra informacion basica sobre el producto.
 */

public class AboutForm extends Form {

	/**
	 * Constructor
	 */
	public AboutForm() {
		super(Messages.get("about"));

		/* Obtiene informacion particular del equipo */
		String version = System.getProperty("microedition.profiles");
		String device = System.getProperty("microedition.platform");

		/* Construye el texto introductorio */
		StringBuffer text = new StringBuffer();
		text.append("\nwww.handset-apps.example");
		text.append("\nNorthwind S.A.");
		text.append("\nwww.northwind.example");
		text.append("\nVer. ");
		text.append(WorldcupBible.VERSION);
		text.append("\n");
		// If either system property is undefined, getProperty returns null and StringBuffer
		// appends the text null.
		text.append(device).append(" - ").append(version);

		append(new StringItem("WorldCup Bible", text.toString()));
		// Back gets priority 1; which screen it returns to is decided by the shared handler.
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.exitCommand);
		setCommandListener(CommandHandler.getInstance());
	}
}

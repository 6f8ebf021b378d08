package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.FrameSlicer;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

	/**
	 * Esta pantalla permite la seleccion de los juegos registrados en un
	 * campeonato, o bien de las tablas de clasificacion.
	 * 
	 */
public class MenuList extends List {

	/** Ancho de los iconos de la lista */
	private final static byte ICON_WIDTH = 14;
	/** Alto de los iconos de la lista */
	private final static byte ICON_HEIGHT = 14;

	/**
	 * Constructor
	 * 
	 * @param title
	 *            El titulo mostrado en la parte superior
	 */
	public MenuList(String title) {
		super(title, List.IMPLICIT);

		// Asigna los iconos para la lista
		Image iconImage = WorldcupBible.instance.getIconImage();

		this.insert(0, Messages.get("juegos"), FrameSlicer.sliceFrame((byte) 3, iconImage, ICON_WIDTH,
				ICON_HEIGHT));
		this.insert(1, Messages.get("standings"), FrameSlicer.sliceFrame((byte) 4,
				iconImage, ICON_WIDTH, ICON_HEIGHT));

		// Agrega los comandos
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
		setCommandListener(CommandHandler.getInstance());
	}
}

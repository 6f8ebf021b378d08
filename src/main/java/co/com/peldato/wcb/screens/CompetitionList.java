package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.FrameSlicer;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

	/**
	 * Menu inicial: campeonatos, top 10 y prueba.
	 * 
	 */

public class CompetitionList extends List {

	/** Contiene un arreglo de imagenes para la lista */
	private Image[] icons = new Image[3];

	/** Ancho de los iconos de la lista */
	private final static byte ICON_WIDTH = 14;
	/** Alto de los iconos de la lista */
	private final static byte ICON_HEIGHT = 14;

	/**
	 * Constructor
	 * 
	 * @param which
	 *            Especifica el indice seleccionado en la lista
	 */
	public CompetitionList(byte which) {
		super(Messages.get("tituloInicial"), List.IMPLICIT);
		loadIcons();
		addItems();
		setSelectedIndex(which, true);
		setCommandListener(CommandHandler.getInstance());
	}

	/** Carga los iconos de la lista */
	private void loadIcons() {
		// Asigna los iconos para la lista
		try {
			Image iconImage = WorldcupBible.instance.getIconImage();
			for (byte k = 0; k < icons.length; k++) {
				icons[k] = FrameSlicer.sliceFrame(k, iconImage, ICON_WIDTH, ICON_HEIGHT);
			}
		} catch (Exception e) {}
	}

	/** Agrega las opciones y los comandos de la lista */
	private void addItems() {
		insert(0, Messages.get("campeonatos"), icons[0]);
		insert(1, Messages.get("top10"), icons[1]);
		insert(2, Messages.get("test"), icons[2]);
		addCommand(new Command(Messages.get("ayuda"), Command.ITEM, 2));
		addCommand(new Command(Messages.get("about"), Command.ITEM, 3));
		addCommand(WorldcupBible.exitCommand);
	}
}

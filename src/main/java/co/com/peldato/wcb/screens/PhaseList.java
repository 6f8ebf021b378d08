package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.FrameSlicer;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Esta pantalla permite la seleccion de equipos y de las rondas finales del
 * campeonato.
 */

public class PhaseList extends List {

	/** El modelo de datos */
	private TournamentData data;

	/** El manejador de comandos */
	private CommandHandler commands;

	/** Etiquetas de los grupos */
	private String[] labels;

	/** Lista de iconos para las fases */
	private Image[] icons;

	/** Ancho de los iconos de la lista */
	private final static byte ICON_WIDTH = 14;

	/** Alto de los iconos de la lista */
	private final static byte ICON_HEIGHT = 14;

	/** Indice de los iconos dentro de la lista */
	private final static byte INDEX_OCTAVOS = 8;

	/** Indice de los iconos dentro de la lista */
	private final static byte INDEX_CUARTOS = 9;

	/** Indice de los iconos dentro de la lista */
	private final static byte INDEX_SEMIFINAL = 10;

	/** Indice de los iconos dentro de la lista */
	private final static byte INDEX_BRONZE = 11;

	/** Indice de los iconos dentro de la lista */
	private final static byte INDEX_FINAL = 12;

	/** El indice del campeonato */
	private byte championship;

	/**
	 * Constructor
	 * 
	 * @param t
	 *            El titulo para la pantalla mostrada por encima de la lista
	 * @param p
	 *            El indice del campeonato
	 */
	public PhaseList(String t, byte p) {
		super(t, List.IMPLICIT);
		data = TournamentData.getInstance();
		commands = CommandHandler.getInstance();

		// Must run before loadLabels and addRoundItems, since both read icons by index.
		loadIcons();
		// Must be set before addRoundItems, which checks it for championship 13.
		championship = p;
		loadLabels();
		addRoundItems();
		addCommands();
		setCommandListener(commands);
	}

	/** Carga las etiquetas de los grupos */
	private void loadLabels() {
		labels = data.getGroupNames(); // Contiene los nombres de los grupos
		// Groups fill list indices 0 to length-1 and round entries are appended after them, so the
		// group count is also the index of the first round entry.
		commands.setThreshold((byte) labels.length);
		for (int i = 0; i < labels.length; i++) {
			// Group icons are taken by group position from a 13-entry array whose indices 8 to 12
			// are also used for rounds, so more than 13 groups would overrun it.
			insert(i, labels[i], icons[i]);
		}
	}

	/** Agrega elementos relacionados con los juegos de la temporada */
	private void addRoundItems() {
		// Agrega opcion de octavos de final
		if (data.getRoundOf16() == 1) {
			// Each round is listed only when its flag is exactly 1, so a round's list index
			// depends on which earlier rounds are present.
			append(Messages.get("octavos"), icons[INDEX_OCTAVOS]);
		}

		// Agrega opcion de cuatros de final
		if (data.getQuarterFinals() == 1) {
			append(Messages.get("cuartos"), icons[INDEX_CUARTOS]);
		}

		// Agrega opcion de semifinales
		if (data.getSemiFinals() == 1) {
			// En el campeonato 13 la ronda lleva otro nombre
			if (championship == 13) {
				// Only the label changes for championship 13; the icon stays the semifinal one.
				append(Messages.get("finalPool"), icons[INDEX_SEMIFINAL]);
			}
			// De lo Contrario
			else {
				append(Messages.get("semifinales"), icons[INDEX_SEMIFINAL]);
			}
		}

		// Agrega opcion de juego por el bronce
		if (data.getThirdPlace() == 1) {
			append(Messages.get("bronze"), icons[INDEX_BRONZE]);
		}

		// Agrega opcion de juego final
		if (data.getFinal() == 1) {
			// En el campeonato 13 la final lleva otro nombre
			if (championship == 13) {
				append(Messages.get("desiciveMatch"), icons[INDEX_FINAL]);

			}// De lo Contrario
			else {
				append(Messages.get("finalM"), icons[INDEX_FINAL]);
			}
		}
	}

	/** Carga los iconos de la lista */
	private void loadIcons() {
		// Asigna los iconos para la lista
		try {
			Image iconImage = WorldcupBible.instance.getIconImage(); // Obtiene
			// icono
			icons = new Image[13]; // Crea 13 iconos
			for (byte k = 0; k < icons.length; k++) {
				// Icon k is frame k+5 of the 14x14 strip, so icons 0 to 12 come from frames 5 to
				// 17. For example, icons[INDEX_OCTAVOS] is frame 13.
				icons[k] = FrameSlicer.sliceFrame((byte) (k + 5), iconImage, ICON_WIDTH,
						ICON_HEIGHT);
			}
		} catch (Exception e) {}
	}

	/** Agrega comandos */
	private void addCommands() {
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
	}
}

package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

	/**
	 * Pantalla de estadisticas. Muestra datos sobre goles y asistencia a lo
	 * largo del campeonato.
	 * 
	 */

public class StatsForm extends Form {

	/** El modelo de datos */
	private TournamentData data;

	/** El resumen de las estadisticas */
	private String[] stats;

	/**
	 * Constructor
	 * 
	 * @param title
	 *            El titulo de la forma
	 */
	public StatsForm(String title) {
		super(title);
		data = TournamentData.getInstance();
		stats = data.getSummary();
		buildStats();
		setCommandListener(CommandHandler.getInstance());
	}

	/** Construir el formato */
	private void buildStats() {
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);

		// Formato de los elementos para mostrar cada definicion
		append(new StringItem(Messages.get("numeroJuegos") + " ", new StringBuffer().append(stats[0]).append("\n").toString()));
		append(new StringItem(Messages.get("totalGoles") + " ",
				new StringBuffer().append(stats[1]).append("\n").toString()));
		append(new StringItem(Messages.get("averageGame") + " ", new StringBuffer().append(
				formatAverage(stats[2])).append("\n").toString()));
		append(new StringItem(Messages.get("expulsiones") + " ",
				new StringBuffer().append(stats[3]).append("\n").toString()));
		append(new StringItem(Messages.get("autogol") + " ", new StringBuffer().append(stats[4]).append(
				"\n").toString()));
		append(new StringItem(Messages.get("totalAttendance") + " ", new StringBuffer().append(stats[5])
				.append("\n").toString()));
		append(new StringItem(Messages.get("averageAttendande") + " ", new StringBuffer().append(stats[6])
				.append("\n").toString()));
		setCommandListener(CommandHandler.getInstance());
	}

	/**
	 * Da formato a un promedio codificado como texto.
	 * 
	 * @param value
	 *            El primer digito indica cuantas cifras tiene la parte entera;
	 *            el resto son las cifras del numero
	 * @return El promedio con punto decimal
	 */
	private String formatAverage(String value) {
		byte point = (Byte.parseByte(value.substring(0, 1)));
		String temp = value.substring(1);
		String leftEnd = temp.substring(0, point);
		String rightEnd = temp.substring(point, temp.length());

		return new StringBuffer(leftEnd).append(".").append(rightEnd).toString();
	}
}

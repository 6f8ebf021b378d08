package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

	/**
	 * Este Canvas se utiliza para mostrar las tablas de clasificaciones.
	 * 
	 */

public class StandingsCanvas extends Canvas implements Runnable {

	/** El formateador de tablas */
	private GridTable renderer;

	/** Fuente por defecto */
	private Font defaultFont;

	/** Fuente para el titulo */
	private Font titleFont;

	/** Ancho de esta pantalla */
	private int width;

	/** Alto de esta pantalla */
	private int height;

	/** Mostrar leyenda comando */
	private Command legendCommand;

	/** El comando 'volver' */
	private Command backCommand;

	/** El modelo de datos */
	private TournamentData data;

	/** Define la velocidad de movimiento para scroll */
	private static final short SCROLL_STEP = 30;

	/** Desplazamiento horizontal maximo de la tabla */
	private static short maxOffsetX = 2;

	/** Desplazamiento vertical maximo de la tabla */
	private static short maxOffsetY = 10;

	/** Dimensiones de la tabla */
	private static short tableWidth, tableHeight, spare;

	/** Desplazamiento para pintar la tabla */
	private short offsetX, offsetY;

	/** The minimum width and height for the table */
	private short minX, minY;

	/** Especifica el modo de visualizacion */
	private byte mode;

	/**
	 * Esta variable especifica un indice en el modo de visualizacion de clases
	 * de campeonato numero de grupo
	 */
	private byte index;

	/** Numero de parejas clasificadas por grupo */
	private int groupSize;

	/** Contenido de la tabla */
	private String[][] rows;

	/** Etiqueta para el titulo */
	private String title;

	/**
	 * Constructor
	 * 
	 * @param t
	 *            El titulo de la tabla
	 * @param m
	 *            El modo de visualizacion de la tabla
	 * @param i
	 *            El indice del grupo
	 */
	public StandingsCanvas(String t, byte m, byte i) {
		// Nothing is loaded here; data, sizes and commands are set up only when run calls
		// initialize.
		mode = m;
		index = i;
		title = t;
	}

	/** Inicializa las variables en este control y el modelo de datos */
	private void initialize() {
		data = TournamentData.getInstance();

		// Start at the top-left margin (2, 10); centerContent then replaces each axis where the
		// table is smaller than the screen.
		offsetX = maxOffsetX;
		offsetY = maxOffsetY;

		// Order matters: computeSizes needs the table size from loadData, and centerContent needs
		// both.
		loadData();
		computeSizes();
		createCommands();
		centerContent();
	}

	/** Establece los comandos dependiendo del modo de visualizacion */
	private void createCommands() {
		// mode must be 1, 2 or 3, or backCommand stays null. The three back commands differ only
		// in priority: 2, 1 and 3 respectively.
		switch (mode) {
		case 1:
			backCommand = new Command(Messages.get("volver"), Command.BACK, 2);
			break;
		case 2:
			backCommand = new Command(Messages.get("volver"), Command.BACK, 1);
			break;
		case 3:
			backCommand = new Command(Messages.get("volver"), Command.BACK, 3);
			break;
		}

		legendCommand = new Command(Messages.get("leyenda"), Command.ITEM, 1);
		addCommand(backCommand);
		addCommand(legendCommand);
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
		setCommandListener(CommandHandler.getInstance());
	}

	/** Obtiene la informacion del modelo de datos e inicializa los componentes */
	private void loadData() {
		// Carga las instancias de fuentes
		defaultFont = Font.getDefaultFont();
		titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_SMALL);

		// Obtiene las filas segun el modo
		switch (mode) {
		case 1:
			// Only mode 1 shows a single group and sets groupSize, which paint uses for the
			// separator.
			rows = data.getGroupTable(index);
			groupSize = data.countQualified(index);
			break;
		case 2:
			rows = data.getGroupStandings();
			break;
		case 3:
			rows = data.getTopStandings();
			break;
		}
		renderer = WorldcupBible.instance.createTable(rows, (byte) 4, (byte) 4, defaultFont, titleFont, title);
		// These fields are static, so every StandingsCanvas shares the size of the most recently
		// loaded table.
		tableWidth = renderer.getTableWidth();
		tableHeight = renderer.getTableHeight();
	}

	/** Asigna limites para la visualizacion de la tabla */
	private void computeSizes() {
		width = getWidth();
		height = getHeight();
		// Negative when the table is larger than the screen. For example, screen 176 and table 300
		// give minX = -124. Moving right from 2 in steps of 30 stops at -148, because the check
		// happens before the subtraction.
		minX = (short) (width - tableWidth);
		minY = (short) (height - tableHeight);
	}

	/**
	 * Comprueba si la tabla cabe un ancho de pantalla y renderiza en
	 * consecuencia
	 * 
	 * @return true si la tabla se ajusta al ancho de la pantalla, de lo
	 *         contrario false
	 */
	private boolean fitsWidth() {
		// Compares against the width captured in computeSizes, not the current canvas width.
		return (tableWidth <= width);
	}

	/**
	 * Comprueba si la tabla se ajusta a la pantalla de altura y processes en
	 * consecuencia
	 * 
	 * @return true si la tabla se ajusta a la altura de la pantalla, de lo
	 *         contrario false
	 */
	private boolean fitsHeight() {
		return (tableHeight <= height);
	}

	/** Rellena el Canvas con el color blanco */
	public void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);

		g.setColor(0x000000);
		renderer.draw(g, offsetX, offsetY);

		if (mode == 1) {
			// Dark green line after the qualified rows; drawn only in mode 1, the only mode where
			// groupSize is set.
			g.setColor(0, 0x46, 0);
			renderer.drawRowSeparator((byte) groupSize);
		}
	}

	/** Centra el control en la pantalla */
	private void centerContent() {
		if (tableWidth < width) {
			// Integer halves. For example, screen 176 and table 150 give 88 - 75 = 13. This runs
			// only once, in initialize.
			offsetX = (short) ((width / 2) - (tableWidth / 2));
		}

		if (tableHeight < height) {
			offsetY = (short) ((height / 2) - (tableHeight / 2));
		}
	}

	/** Disminuye el tiempo de espera entre el envio de la presion sostenida */
	protected void keyRepeated(int key) {
		// Holding a key scrolls one step per repeat event, on devices that report repeats.
		keyPressed(key);
	}

	/**
	 * Maneja el desplazamiento del canvas
	 * 
	 * @param key
	 *            El codigo de la tecla
	 */
	protected void keyPressed(int key) {
		// Keys 2, 8, 4 and 6 act as arrows. UP raises offsetY, moving the table down, and stops at
		// maxOffsetY.
		if (getGameAction(key) == UP || key == KEY_NUM2) {
			if (!fitsHeight() && offsetY < maxOffsetY) {
				offsetY += SCROLL_STEP;
			}
		}

		else if (getGameAction(key) == DOWN || key == KEY_NUM8) {
			if (!fitsHeight() && offsetY > minY) {
				offsetY -= SCROLL_STEP;
			}
		}

		else if (getGameAction(key) == LEFT || key == KEY_NUM4) {
			if (!fitsWidth() && offsetX < maxOffsetX) {
				offsetX += SCROLL_STEP;
			}
		}

		else if (getGameAction(key) == RIGHT || key == KEY_NUM6) {
			if (!fitsWidth() && offsetX > minX) {
				offsetX -= SCROLL_STEP;
			}
		}

		// A repaint is requested even when no offset changed.
		repaint();
	}

	public void run() {
		// Screen size is read at this point, so run must be called before the canvas is shown.
		initialize();

		if (LoadingForm.isLoading()) {
			// Clears the loading flag before the canvas replaces the current screen.
			LoadingForm.setLoading(false);
		}
		WorldcupBible.instance.showScreen(this);
	}
}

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
 * Esta pantalla se utiliza para mostrar tablas con informacion del equipo.
 */

public class TeamsCanvas extends Canvas implements Runnable {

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

	/** El modelo de datos */
	private TournamentData data;

	/** Define la velocidad de movimiento para scroll */
	private static final short SCROLL_STEP = 10;

	/** Desplazamiento horizontal maximo de la tabla */
	private static short maxOffsetX = 2;

	/** Desplazamiento vertical maximo de la tabla */
	private static short maxOffsetY = 10;

	/** Dimensiones de la tabla */
	private static short tableWidth, tableHeight, spare;

	/** Desplazamiento para pintar la tabla */
	private short offsetX, offsetY;

	/** Ancho y Alto minimos en la tabla */
	private short minX, minY;

	/** Especifica el modo de visualizacion */
	private byte mode;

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
	 */
	public TeamsCanvas(String t, byte m) {
		// Loading is deferred to run; until then renderer is null and paint must not be called.
		mode = m;
		title = t;
	}

	/** Inicializa las variables en este control y el modelo de datos */
	private void initialize() {
		data = TournamentData.getInstance();

		offsetX = maxOffsetX;
		offsetY = maxOffsetY;

		loadData();
		computeSizes();
		createCommands();
		// Set after the commands are added.
		setCommandListener(CommandHandler.getInstance()); // Set command listener
	}

	/** Establece los comandos */
	private void createCommands() {
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
	}

	/** Obtiene la informacion del modelo de datos e inicializa los componentes */
	private void loadData() {
		// Loads the font instances
		defaultFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

		// Obtiene las filas segun el modo
		switch (mode) {
		// mode must be 1 or 2; any other value leaves rows null when createTable is called.
		case 1:
			rows = data.getAppearances();
			break;
		case 2:
			rows = data.getCardTable();
			break;
		}
		renderer = WorldcupBible.instance.createTable(rows, (byte) 4, (byte) 4, defaultFont, titleFont, title);
		// These fields are static, so every TeamsCanvas shares the size of the most recently
		// loaded table.
		tableWidth = renderer.getTableWidth();
		tableHeight = renderer.getTableHeight();
	}

	/** Asigna limites para la visualizacion de la tabla */
	private void computeSizes() {
		width = getWidth();
		height = getHeight();
		// Negative when the table overflows. For example, screen 176 and table 260 give minX =
		// -84. With steps of 10 from 2, offsetX stops at -88.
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
		// Re-centred on every paint, so an axis where the table fits always keeps its centred
		// offset, whatever the scroll code does.
		centerContent();

		renderer.draw(g, offsetX, offsetY);
	}

	/** Centra el control en la pantalla */
	private void centerContent() {
		if (tableWidth < width) {
			offsetX = (short) ((width / 2) - (tableWidth / 2));
		}

		if (tableHeight < height) {
			offsetY = (short) ((height / 2) - (tableHeight / 2));
		}
	}

	/**
	 * Disminuye el tiempo de espera entre el envio de la presion sostenida
	 * tecla
	 */
	protected void keyRepeated(int key) {
		keyPressed(key);
	}

	/**
	 * Previsto para controlar el desplazamiento del canvas
	 * 
	 * @param key
	 *            El codigo de la tecla
	 */
	protected void keyPressed(int key) {
		if (getGameAction(key) == UP || key == KEY_NUM2) {
			if (!fitsHeight() && offsetY < maxOffsetY) {
				// Steps of 10 pixels, finer than the 30 used by StandingsCanvas.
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
		repaint();
		// Blocks until the pending repaint is painted, so each key press is drawn before the next
		// one is handled.
		serviceRepaints();
	}

	public void run() {
		initialize();
		if (LoadingForm.isLoading()) {
			LoadingForm.setLoading(false);
		}
		WorldcupBible.instance.showScreen(this);
	}
}

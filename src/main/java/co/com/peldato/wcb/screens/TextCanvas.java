/*
 * Draws a scrollable table of scorers below a small header image. The constructor only stores the
 * title and mode; run loads the data, builds the table through WorldcupBible, measures the canvas,
 * clears the loading flag and then shows the screen. Paint centres any axis that fits and
 * otherwise draws at scroll offsets that the key handlers move in 10-pixel steps within the bounds
 * set by layout.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.FrameSlicer;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.TournamentData;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextCanvas extends Canvas implements Runnable {
	private GridTable pager;
	private Font font, secondFont;
	private Image image;
	private int canvasWidth, canvasHeight;
	private Command backCommand;
	/**
	 * Static, so each new canvas overwrites the table size shared by all instances.
	 */
	private static short textWidth, textHeight;
	private int imageWidth, imageHeight;
	private String title;
	private byte mode;
	private TournamentData database;
	private static final short scrollStep = 10;
	/**
	 * Scroll origin: the table starts at x 2, and at y 5 plus the image height, with the image
	 * just above it.
	 */
	private static short startX = 2;
	private static short startY = 5;
	private short scrollX, scrollY, minScrollX, minScrollY;
	private String[][] lines;

	public TextCanvas(String title, byte mode) {
		this.mode = mode;
		this.title = title;
	}

	private void loadData() {
		this.database = TournamentData.getInstance();
		loadImage();
		this.scrollX = startX;
		// The table top starts below the image because paint draws the image at scrollY minus its
		// height.
		this.scrollY = (short) (startY + this.imageHeight);
		setupCommands();
		setCommandListener(CommandHandler.getInstance());
		// Mode 1 shows the scorer table and any other mode the scorer list; the mode also sets the
		// back command's priority.
		if (mode == 1) {
			lines = database.getScorerTable();
		} else {
			lines = database.getScorers();
		}

		createPager();
		layout();
	}

	private void loadImage() {
		this.image = FrameSlicer.sliceFrame((byte) 1, WorldcupBible.instance.getGameImage(), (byte) 29, (byte) 29);
		this.imageWidth = this.image.getWidth();
		this.imageHeight = this.image.getHeight();
	}

	private void setupCommands() {
		if (mode == 1) {
			this.backCommand = new Command(Messages.get("volver"), Command.BACK, 1);
		} else {
			this.backCommand = new Command(Messages.get("volver"), Command.BACK, 2);
		}
		addCommand(this.backCommand);
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
	}

	private void createPager() {
		this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		this.secondFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		this.pager = WorldcupBible.instance.createTable(this.lines,
				(byte) 1, (byte) 4, this.font, this.secondFont,
				this.title);
		textWidth = this.pager.getTableWidth();
		textHeight = this.pager.getTableHeight();
	}

	private void layout() {
		this.canvasWidth = getWidth();
		this.canvasHeight = getHeight();
		this.minScrollX = (short) (this.canvasWidth - textWidth);
		// Lower scroll bounds: with a 176-pixel-wide canvas and a 250-pixel-wide table, minScrollX
		// is -74, so right scrolling from x 2 stops at -78, the first step at or below it.
		this.minScrollY = (short) (this.canvasHeight - (textHeight - this.imageHeight));
	}

	private boolean fitsWidth() {
		return textWidth <= this.canvasWidth;
	}

	private boolean fitsHeight() {
		return textHeight + this.imageHeight <= this.canvasHeight;
	}

	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);
		// Runs on every paint, so on an axis that fits, the content is recentred and any scroll
		// offset on that axis is replaced.
		centerContent();
		g.drawImage(this.image, this.canvasWidth / 2 - this.imageWidth / 2,
				this.scrollY - this.imageHeight, 0);
		this.pager.draw(g, this.scrollX, this.scrollY);
	}

	private void centerContent() {
		if (textWidth < this.canvasWidth) {
			this.scrollX = (short) (this.canvasWidth / 2 - textWidth / 2);
		}
		if (textHeight + this.imageHeight < this.canvasHeight) {
			this.scrollY = (short) (this.canvasHeight / 2 - textHeight / 2);
		}
	}

	/**
	 * Holding a key repeats the same scroll step.
	 */
	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	/**
	 * Moves only along an axis where the table does not fit and only while inside its bound; each
	 * press shifts 10 pixels, so the last step can pass the bound by less than 10.
	 */
	protected void keyPressed(int keyCode) {
		if ((getGameAction(keyCode) == UP) || (keyCode == KEY_NUM2)) {
			// Up
			if ((!fitsHeight()) && (this.scrollY < startY + this.imageHeight)) {
				this.scrollY += scrollStep;
			}
		} else if ((getGameAction(keyCode) == DOWN) || (keyCode == KEY_NUM8)) {
			// Down
			if ((!fitsHeight()) && (this.scrollY + this.imageHeight > this.minScrollY)) {
				this.scrollY -= scrollStep;
			}
		} else if ((getGameAction(keyCode) == LEFT) || (keyCode == KEY_NUM4)) {
			// Left
			if ((!fitsWidth()) && (this.scrollX < startX)) {
				this.scrollX += scrollStep;
			}
		} else if (((getGameAction(keyCode) == RIGHT) || (keyCode == KEY_NUM6)) && (!fitsWidth())
				&& (this.scrollX > this.minScrollX)) {
			// Right
			this.scrollX -= scrollStep;
		}

		// serviceRepaints blocks until the pending repaint is done, so each key press is drawn
		// before the next is handled.
		repaint();
		serviceRepaints();
	}

	public void run() {
		loadData();
		// Clears the loading screen's flag before this canvas is shown.
		if (LoadingForm.isLoading()) {
			LoadingForm.setLoading(false);
		}
		WorldcupBible.instance.showScreen(this);
	}
}

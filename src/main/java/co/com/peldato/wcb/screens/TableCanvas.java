/*
 * Draws a picture above a summary table on a canvas, and lets the arrow keys or 2/4/6/8 scroll
 * both when they exceed the screen. The constructor loads the picture, sets the start offsets,
 * builds the table through the controller, measures the screen, and centres whatever fits. That
 * order matters because layout and centring need the table size. Each paint clears the screen,
 * then draws the picture centred just above offsetY, the table at the offsets, and a separator
 * line.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.FrameSlicer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Pantalla desplazable que muestra una tabla con su titulo y una imagen encima.
 * 
 */
public class TableCanvas extends Canvas
{
	private GridTable table;
	private Font font;
	private Image image;
	private int viewWidth, viewHeight;
	private static final short scrollStep = 10;
	private static short maxOffsetX = 2, topMargin = 5;
	/**
	 * These fields are static, so the most recently built canvas sets the table size for every
	 * instance.
	 */
	private static short tableWidth, tableHeight;
	private short offsetX, offsetY;
	private short minOffsetX, minOffsetY;
	private int imageWidth, imageHeight;
	private String[][] tableData;
	private String title;
	public TableCanvas(String title)
	{
		this.loadImage();
		this.offsetX = TableCanvas.maxOffsetX;
		// The table starts just below the picture plus a 5 px margin.
		this.offsetY = (short)(TableCanvas.topMargin + this.imageHeight);
		this.title = title;
		this.tableData = WorldcupBible.instance.getSummaryTable();
		this.addNavigationCommands();
		this.setCommandListener(CommandHandler.getInstance());
		this.createTable();
		this.computeLayout();
		this.centerTable();
	}
	private void loadImage()
	{
		this.image = FrameSlicer.sliceFrame((byte)2, WorldcupBible.instance.getGameImage(), (byte)29, (byte)29);
		this.imageWidth = this.image.getWidth();
		this.imageHeight = this.image.getHeight();
	}
	private void addNavigationCommands()
	{
		this.addCommand(WorldcupBible.homeCommand);
		this.addCommand(WorldcupBible.exitCommand);
	}
	private void createTable()
	{
		this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		this.table = WorldcupBible.instance.createTableSimple(this.tableData, (byte)1, (byte)4, this.font, this.title);
		TableCanvas.tableWidth = this.table.getTableWidth();
		TableCanvas.tableHeight = this.table.getTableHeight();
	}
	private void computeLayout()
	{
		this.viewWidth = this.getWidth();
		this.viewHeight = this.getHeight();
		// Gives the most negative offsets for scrolling; a 176 px wide view and a 250 px table
		// give -74.
		this.minOffsetX = (short)(this.viewWidth - TableCanvas.tableWidth);
		this.minOffsetY = (short)(this.viewHeight - (TableCanvas.tableHeight - this.imageHeight));
	}
	private boolean fitsHorizontally()
	{
		return (TableCanvas.tableWidth <= this.viewWidth);
	}
	private boolean fitsVertically()
	{
		return (TableCanvas.tableHeight + this.imageHeight <= this.viewHeight);
	}
	public void paint(Graphics graphics)
	{
		graphics.setColor(255, 255, 255);
		// The whole screen is cleared because both the picture and the table move when scrolled.
		graphics.fillRect(0, 0, this.viewWidth, this.viewHeight);
		graphics.drawImage(this.image, this.viewWidth / 2 - this.imageWidth / 2, this.offsetY - this.imageHeight, 0);
		this.table.draw(graphics, this.offsetX, this.offsetY);
		this.table.drawRowSeparator((byte)3);
	}
	private void centerTable()
	{
		if (TableCanvas.tableWidth < this.viewWidth)
		{
			// For example, a 176 px view and a 120 px table give 88 - 60 = 28.
			this.offsetX = (short)(this.viewWidth / 2 - TableCanvas.tableWidth / 2);
		}
		if (TableCanvas.tableHeight + this.imageHeight < this.viewHeight)
		{
			this.offsetY = (short)(this.viewHeight / 2 - TableCanvas.tableHeight / 2);
		}
	}
	protected void keyPressed(int keyCode)
	{
		if ((this.getGameAction(keyCode) == Canvas.UP) || (keyCode == Canvas.KEY_NUM2))
		{
			// Scrolling up stops at the starting position. Because each step is 10 px, an offset
			// can pass a limit by up to 9 px.
			if (!fitsVertically() && this.offsetY < TableCanvas.topMargin + this.imageHeight)
			{
				this.offsetY += TableCanvas.scrollStep;
			}
		}
		else if ((this.getGameAction(keyCode) == Canvas.DOWN) || (keyCode == Canvas.KEY_NUM8))
		{
			if (!fitsVertically() && (this.offsetY + this.imageHeight > this.minOffsetY))
			{
				this.offsetY -= TableCanvas.scrollStep;
			}
		}
		else if ((this.getGameAction(keyCode) == Canvas.LEFT) || (keyCode == Canvas.KEY_NUM4))
		{
			if (!fitsHorizontally() && (this.offsetX < TableCanvas.maxOffsetX))
			{
				this.offsetX += TableCanvas.scrollStep;
			}
		}
		else if ((this.getGameAction(keyCode) == Canvas.RIGHT) || (keyCode == Canvas.KEY_NUM6))
		{
			if (!fitsHorizontally() && (this.offsetX > this.minOffsetX))
			{
				this.offsetX -= TableCanvas.scrollStep;
			}
		}
		this.repaint();
		// Forces the paint to finish before the key handler returns.
		this.serviceRepaints();
	}
}

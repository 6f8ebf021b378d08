/*
 * Lays out a grid of strings as a table and paints it with MIDP graphics. Construction measures
 * everything once: row height from the cell font plus padding, each column's width from its widest
 * text, then the total height and width. draw translates the Graphics to the given point and
 * paints either a titled table with a green header row and grid lines, or plain rows in a frame.
 * The translation is left in place, so drawRowSeparator, called after draw, works in table
 * coordinates.
 */
package co.com.peldato.wcb.screens;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 * Clase encargada de manejar las "tablas" o forma gráfica de mostrar ciertos
 * datos.
 * 
 */
public class GridTable
{
	/**
	 * Row-major text, where row 0 sets the column count and every row needs at least that many
	 * entries. A row whose first cell is null is skipped when measuring and drawing, and later
	 * rows move up.
	 */
	private String[][] cells;

	private Graphics graphics;
	private byte padding, cellPadding;
	private byte columnCount, rowCount;
	private byte rowHeight;
	private short[] columnWidths;
	private short tableWidth, tableHeight;
	private Font headerFont, cellFont;
	private String title;
	private boolean hasHeader = false;
	public GridTable(String[][] cells, byte padding, byte cellPadding, Font font, Font headerFont, String title)
	{
		this.title = title;
		this.cellFont = font;
		this.headerFont = headerFont;
		this.cells = cells;
		this.rowCount = (byte)cells.length;
		this.columnCount = (byte)cells[0].length;
		// Negative padding becomes 0, and a cell padding under 4 becomes 4.
		this.padding = padding < 0 ? (byte)0 : padding;
		this.cellPadding = cellPadding < 4 ? (byte)4 : cellPadding;
		// In this mode row 0 is painted as the header and data starts at row 1.
		this.hasHeader = true;
		this.layout();
	}
	public GridTable(String[][] cells, byte padding, byte cellPadding, Font font, String title)
	{
		this.title = title;
		this.cellFont = font;
		this.cells = cells;
		this.rowCount = (byte)cells.length;
		this.columnCount = (byte)cells[0].length;
		this.padding = padding < 0 ? (byte)0 : padding;
		this.cellPadding = cellPadding < 4 ? (byte)4 : cellPadding;
		this.hasHeader = false;
		this.layout();
	}
	private void layout()
	{
		this.computeRowHeight();
		this.computeColumnWidths();
		this.computeTableHeight();
		this.computeTableWidth();
	}
	public void draw(Graphics graphics, short x, short y)
	{
		this.graphics = graphics;
		this.graphics.translate(x, y);
		if (this.hasHeader)
		{
			// Grid lines go first so the header fill and the frame paint over them.
			this.drawGridLines();
			this.drawHeaderRow();
			this.drawRows((byte)1);
			this.drawHeaderFrame();
			this.drawTitle();
		}
		else
		{
			this.drawRows((byte)0);
			this.drawPlainFrame();
		}
	}	
	/**
	 * Returns the width of the widest string from rows not skipped, plus cellPadding. Text is
	 * drawn half the padding in from the left, so a widest string of 40 px with padding 4 gives a
	 * width of 44, with text at x+2.
	 */
	private short measureColumn(byte column)
	{
		short maxWidth = 0;
		for (byte row = 0; row < this.rowCount; row++)
		{
			if (this.cells[row][0] != null)
			{
				short cellWidth = (short)this.cellFont.stringWidth(this.cells[row][column]);
				if (cellWidth > maxWidth)
				{
					maxWidth = cellWidth;
				}
			}
		}
		return (short)(maxWidth + this.cellPadding);
	}
	private void computeColumnWidths()
	{
		this.columnWidths = new short[this.columnCount];
		for (byte column = 0; column < this.columnCount; column++)
		{
			this.columnWidths[column] = this.measureColumn(column);
		}
	}
	private void computeRowHeight()
	{
		// For example, a 12 px font with padding 1 gives 13 px rows.
		this.rowHeight = (byte)(this.cellFont.getHeight() + this.padding);
	}
	private void computeTableHeight()
	{
		// Adds two row heights to the rows, so 5 rows of 13 px give 65 + 26 = 91. The band from 0
		// to rowHeight holds the title.
		this.tableHeight = (short)(this.rowHeight * this.rowCount + 2 * this.rowHeight);
	}
	private void computeTableWidth()
	{
		for (byte column = 0; column < this.columnCount; column++)
		{
			// Adds onto the field's initial zero, so this must run only once per instance, as it
			// does from the constructor.
			this.tableWidth += this.columnWidths[column];
		}
	}
	public short getTableWidth()
	{
		return this.tableWidth;
	}
	public short getTableHeight()
	{
		return this.tableHeight;
	}
	public void drawGridLines()
	{
		this.graphics.setColor(225, 225, 225);
		// Draws a horizontal line at every row boundary from the header top down to one row height
		// above the total height.
		for (short row = this.rowHeight; row < this.tableHeight - this.rowHeight; row += this.rowHeight)
		{
			this.graphics.drawLine(0, row, this.tableWidth, row);
		}
		// Draws vertical lines only at the inner column boundaries, each at the running sum of the
		// earlier widths. The outer edges come from the frame.
		short column = this.columnWidths[0];
		for (byte wcolumn = 1; wcolumn < this.columnWidths.length; wcolumn++)
		{
			this.graphics.drawLine(column, this.rowHeight, column, this.tableHeight - this.rowHeight);
			column = (short)(column + this.columnWidths[wcolumn]);
		}
	}
	public void drawHeaderFrame()
	{
		this.graphics.setColor(0, 72, 0);
		this.graphics.drawRect(0, this.rowHeight, this.tableWidth, this.tableHeight - 2 * this.rowHeight);
		this.graphics.drawRect(0, this.rowHeight, this.tableWidth, this.rowHeight);
	}
	public void drawPlainFrame()
	{
		this.graphics.setColor(0, 72, 0);
		this.graphics.drawRect(0, this.rowHeight, this.tableWidth, this.tableHeight);
	}
	public void drawTitle()
	{
		this.graphics.setColor(0, 0, 0);
		this.graphics.setFont(this.headerFont);
		int titleWidth = this.headerFont.stringWidth(this.title);
		// Centres the title across the table width in the top band. Anchor 0 is treated as
		// TOP|LEFT.
		this.graphics.drawString(this.title, this.tableWidth / 2 - titleWidth / 2, this.padding / 2, 0);
	}
	public void drawRowSeparator(byte row)
	{
		// Draws at y = rowHeight * (row + 2), so row 3 with 13 px rows draws at 65. Uses the color
		// and translation left by the last draw.
		this.graphics.drawLine(0, this.rowHeight * row + 2 * this.rowHeight, this.tableWidth, this.rowHeight * row + 2 * this.rowHeight);
	}
	private void drawRows(byte startRow)
	{
		short y = (short)(2 * this.rowHeight);
		this.graphics.setFont(this.cellFont);
		this.graphics.setColor(0, 72, 0);
		for (byte row = startRow; row < this.rowCount; row++)
		{
			if (this.cells[row][0] != null)
			{
				short x = 0;
				for (byte column = 0; column < this.columnCount; column++)
				{
					this.graphics.drawString(this.cells[row][column], x + this.cellPadding / 2, y + this.padding / 2, Graphics.TOP|Graphics.LEFT);
					x = (short)(x + this.columnWidths[column]);
				}
				y = (short)(y + this.rowHeight);
			}
		}
	}
	private void drawHeaderRow()
	{
		this.graphics.setFont(this.headerFont);
		this.graphics.setColor(0, 170, 0);
		// A filled band in the second row band, with the header text drawn on it in white.
		this.graphics.fillRect(0, this.rowHeight, this.tableWidth, this.rowHeight);
		this.graphics.setColor(255, 255, 255);
		short x = 0;
		for (byte column = 0; column < this.columnCount; column++)
		{
			this.graphics.drawString(this.cells[0][column], x + this.cellPadding / 2, this.padding / 2 + this.rowHeight, Graphics.TOP|Graphics.LEFT);
			x = (short)(x + this.columnWidths[column]);
		}
	}
}

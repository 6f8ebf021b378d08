package co.com.peldato.wcb.data;

import javax.microedition.lcdui.Image;

public class FrameSlicer {

	/**
	 * Frames are numbered row by row from 0. Example: a 64-pixel-wide image with 16-pixel frames
	 * has 4 columns, so n = 6 is row 1, column 2.
	 */
	public static Image sliceFrame(byte n, Image img, byte frameWidth, byte frameHeight)
	{
		byte row, column;
				
		// Anchura de la imagen no múltiplo del ancho de un cuadro
		if ((img.getWidth() % frameWidth) > 0)
		{
			throw new IllegalArgumentException( "El ancho del frame no es múltiplo del ancho de la imagen");
		}

		int numColumns = img.getWidth()/frameWidth;
	
		// Altura de la imagen no es múltiplo del alto del cuadro
		if ((img.getHeight() % frameHeight) > 0)
		{
			throw new IllegalArgumentException( "El alto del frame no es múltiplo del alto de la imagen");
		}
		
		// Calcular la fila
		row = (byte)(n / numColumns);
		
		// Calcular la columna
		if (n < numColumns)
		{
			column = n;
		} else
		{
			column = (byte)(n % numColumns);
		}
		Image transitorio = Image.createImage(frameWidth, frameHeight);
		// Negative offsets move the chosen frame to the buffer's origin, so the rest of the sheet
		// falls outside it.
		transitorio.getGraphics().drawImage(img, -(frameWidth*column), -(frameHeight*row), 0);
		return Image.createImage(transitorio);
	}
}

package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

	/**
	 * Pantalla que muestra una imagen y un texto, con comandos para aceptar o
	 * cancelar.
	 * 
	 */

public class MessageCanvas extends Canvas {

	/** Imagen mostrada en la pantalla */
	private Image image;

	/** Texto a mostrar */
	private String text;

	/** Comando ok */
	private Command okCommand;

	/** Comando Cancelar */
	private Command cancelCommand;

	/** Crea comandos */
	private void createCommands() {
		okCommand = new Command(Messages.get("ok"), Command.OK, 1);
		cancelCommand = new Command(Messages.get("cancelar"), Command.CANCEL, 1);
		addCommand(okCommand);
		setCommandListener(CommandHandler.getInstance());
	}

	/** Constructor por defecto */
	public MessageCanvas() {
		createCommands();
		addCommand(cancelCommand);
		image = loadImage("/r/al/sa");
	}

	/**
	 * Establece el texto para mostrar
	 * 
	 * @param s
	 *            La entrada de texto
	 */
	public void setText(String s) {
		text = s;
	}

	/** Pinta el canvas */
	protected void paint(Graphics g) {
		// Limpia el canvas
		g.setColor(0xffffff);
		g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
		g.setColor(0);

		short x = (short) (g.getClipWidth() / 2);
		short y = (short) (g.getClipHeight() / 2);
		short textBlocks = 0;

		// Si tenemos texto, imprimirlo primero
		if (text != null) {
			Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			g.setFont(font);

			// Condiciona las instrucciones para evitar palabras divididas
			String[] lines = WorldcupBible.wrapText(font, text, (short) g.getClipWidth());
			textBlocks = (short) (font.getHeight() * lines.length);
			short lineY = (short) (g.getClipHeight() - textBlocks);

			// Si la imagen no cabe sobre el texto, se descarta
			if (image != null && image.getHeight() > lineY) {
				image = null;
			}

			// Escribe el texto en la pantalla
			for (byte i = 0; i < lines.length; i++) {
				g.drawString(lines[i], x, lineY, Graphics.TOP | Graphics.HCENTER);
				lineY += font.getHeight();
			}
		}

		// Establece la imagen
		if (image != null) {
			short imageTop = (short) ((g.getClipHeight() - image.getHeight()) / 2);

			// Comprueba si hay espacio en la parte superior
			if (text == null || imageTop >= textBlocks) {
				g.drawImage(image, x, y, Graphics.VCENTER | Graphics.HCENTER);
			} else {
				g.drawImage(image, x, 0, Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	/**
	 * Load an image from a string resource
	 * 
	 * @param resource
	 *            The resource to load
	 * @return An Image, or null if it could not be loaded
	 */
	public Image loadImage(String resource) {
		Image image = null;
		try {
			image = Image.createImage(resource);
		} catch (Exception e) {
			// Ignora el fracaso
		}
		return image;
	}
}

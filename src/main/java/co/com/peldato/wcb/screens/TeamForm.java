/*
 * Shows a team screen: its flag cut from a shared flag sheet, an optional second image loaded by
 * id, a localized text keyed by the flag index, and commands for standings, groups, top scorers
 * and statistics. The chosen constructor sets hasImage, and init runs only after the fields are
 * set because buildContent reads them.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.FrameSlicer;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class TeamForm extends Form {
	private String imageId;
	private String title;
	private boolean hasImage = false;
	private byte flagIndex;
	/**
	 * Size of one flag frame in the sheet, passed to FrameSlicer.
	 */
	private static final byte IMAGE_WIDTH = 27;
	private static final byte IMAGE_HEIGHT = 40;
	public TeamForm(String title, byte flagIndex) {
		super(title);
		this.title = title;
		this.flagIndex = flagIndex;
		hasImage = false;
		init();
	}
	public TeamForm(String title, byte flagIndex, String imageId) {
		super(title);
		this.imageId = imageId;
		this.flagIndex = flagIndex;
		this.title = title;
		hasImage = true;
		init();
	}
	private void init() {
		buildContent();
		setCommandListener(CommandHandler.getInstance());
	}
	private void buildContent() {
		append(createImageItem(loadFlag(), false));
		if (hasImage) {
			// Only the constructor that takes an image id sets hasImage, so only it adds this
			// second image.
			append(createImageItem(loadImage("/r/ma/" + imageId), true));
		}

		StringItem text = new StringItem("", "\n"
				+ Messages.get(String.valueOf(flagIndex)));
		append(text);
		addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		addCommand(new Command(Messages.get("standings"), Command.ITEM, 2));
		addCommand(new Command(Messages.get("grupos"), Command.ITEM, 3));
		addCommand(new Command(Messages.get("topScorers"), Command.ITEM, 4));
		addCommand(new Command(Messages.get("estadisticas"), Command.ITEM, 5));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
	}

	private Image loadFlag() {
		// Six flags share each sheet: flagIndex 14 loads "/r/af2" and takes frame 14 % 6 = 2.
		Image source = loadImage("/r/af" + flagIndex / 6);
		return FrameSlicer.sliceFrame((byte) (flagIndex % 6), source, IMAGE_WIDTH,
				IMAGE_HEIGHT);
	}

	/**
	 * Returns null when Image.createImage fails, as for a missing resource.
	 */
	private Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The title serves as the image's alternate text; any exception while building the item yields
	 * null.
	 */
	private ImageItem createImageItem(Image image, boolean isMain) {
		try {
			ImageItem item;
			if (!this.hasImage) {
				item = new ImageItem("", image, ImageItem.LAYOUT_CENTER, this.title);
			} else {
				if (!isMain) {
					item = new ImageItem("", image, ImageItem.LAYOUT_CENTER, this.title);
				} else {
					item = new ImageItem("", image, ImageItem.LAYOUT_CENTER, this.title);

				}

			}
			return item;
		} catch (Exception e) {
		}
		return null;
	}
}

/*
 * Builds the top-ten menu: eight fixed entries with localized labels and 14x14 icons, the given
 * entry preselected, and back and exit commands handled by the shared handler. The first icon is
 * frame 4 of the controller's icon image; the other seven are frames 18 to 24, sliced into an
 * array first.
 */
package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.FrameSlicer;
import co.com.peldato.wcb.data.Messages;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/*
 * Clase encargada de mostrar la lista de los top 10 y records.
 * 
 */
public class Top10List extends List 
{
	private Image iconImage;
	private Image[] icons;
	private static final byte iconWidth = 14;
	private static final byte iconHeight = 14;
	public Top10List(byte selected)
	{
		super(Messages.get("top10"), Choice.IMPLICIT);
		this.loadIcons();
		this.insert(0, Messages.get("standingGeneral"), FrameSlicer.sliceFrame((byte)4, this.iconImage, Top10List.iconWidth, Top10List.iconHeight));
		this.insert(1, Messages.get("goleadoresMundial"), this.icons[0]);
		this.insert(2, Messages.get("masAparecidos"), this.icons[1]);
		this.insert(3, Messages.get("tarjetasRojas"), this.icons[2]);
		this.insert(4, Messages.get("goleadas"), this.icons[3]);
		this.insert(5, Messages.get("mejorGol"), this.icons[4]);
		this.insert(6, Messages.get("golesImportantes"), this.icons[5]);
		this.insert(7, Messages.get("records"), this.icons[6]);
		// selected must be between 0 and 7.
		this.setSelectedIndex(selected, true);
		this.addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		this.addCommand(WorldcupBible.exitCommand);
		this.setCommandListener(CommandHandler.getInstance());
	}
	private void loadIcons()
	{
		try
		{
			this.iconImage = WorldcupBible.instance.getIconImage();
			this.icons = new Image[7];
			for (byte i = 0; i < this.icons.length; i++)
			{
				// Takes frame i + 18, so icons[0] is frame 18 and icons[6] is frame 24. A failure
				// while slicing is swallowed and leaves the remaining slots null.
				this.icons[i] = FrameSlicer.sliceFrame((byte)(i + 18), this.iconImage, Top10List.iconWidth, Top10List.iconHeight);
			}
		}
		catch (Exception ex){}
	}
}

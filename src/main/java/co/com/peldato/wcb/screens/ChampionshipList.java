/*
 * Builds an implicit list of championship names, each with a 14x14 icon cut from one image strip.
 * The constructor only stores the names and the wanted selection. Nothing is filled until run is
 * called: it loads the icons, fills the list, selects the stored index, clears the loading flag
 * and hands the list to the controller for display.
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
 * Clase encargada de mostrar la lista de los campeonatos.
 * 
 */
public class ChampionshipList extends List implements Runnable
{
	private String[] championshipNames;
	private Image[] icons;
	private byte selectedIndex;
	private static final byte iconWidth = 14;
	private static final byte iconHeight = 14;
	public ChampionshipList(String[] championshipNames, byte selectedIndex)
	{
		super(Messages.get("campeonatos"), Choice.IMPLICIT);
		this.championshipNames = championshipNames;
		this.selectedIndex = selectedIndex;
	}
	private void initialize()
	{
		// Seventeen slots, so at most seventeen names can be given icons by fillList.
		this.icons = new Image[17];
		this.loadIcons();
		this.fillList();
		// Runs after fillList because the index must already exist in the list, so it has to be
		// smaller than the number of names.
		this.setSelectedIndex(this.selectedIndex, true);
		this.setCommandListener(CommandHandler.getInstance());
	}
	private void loadIcons()
	{
		try
		{
			final Image temp = Image.createImage("/r/ic/ba");
			for (byte i = 0; i < this.icons.length; i++)
			{
				// Takes frame i of the strip. If loading or slicing fails, the exception is
				// swallowed and the slots not yet set stay null, so those items appear without
				// icons.
				this.icons[i] = FrameSlicer.sliceFrame(i, temp, ChampionshipList.iconWidth, ChampionshipList.iconHeight);
			}
		}
		catch (Exception ex){}
	}
	private void fillList()
	{
		for (int i = 0; i < this.championshipNames.length; i++)
		{
			// Icons are taken from the end of the strip: name 0 gets frame 16, name 1 gets frame
			// 15, and so on.
			this.insert(i, this.championshipNames[i], this.icons[16 - i]);
		}
		this.addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
		this.addCommand(WorldcupBible.exitCommand);
	}
	public void run() 
	{
		this.initialize();
		if (LoadingForm.isLoading())
		{
			LoadingForm.setLoading(false);
		}
		WorldcupBible.instance.showChampionships(this);
	}
}

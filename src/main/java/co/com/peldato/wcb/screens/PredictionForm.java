package co.com.peldato.wcb.screens;

import co.com.peldato.wcb.control.WorldcupBible;
import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.Question;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Forma de prueba de seleccion multiple.
 */

public class PredictionForm extends Form {

	/** Muestra el texto de la pregunta */
	private StringItem info;

	/** Una lista de opciones para esta pregunta */
	private ChoiceGroup choices;

	/** Modelo de la pregunta */
	private Question prediction;

	/** El indice seleccionado por el usuario */
	byte selectedIndex = -1;

	/** Es la respuesta correcta? */
	private boolean correct = false;

	/**
	 * Constructor.
	 * 
	 * @param p
	 *            La pregunta a mostrar
	 */
	public PredictionForm(Question p) {
		super(Messages.get("test"));
		prediction = p;
		buildForm();
	}

	/** Crear la forma */
	private void buildForm() {
		info = new StringItem("", prediction.getPrompt() + "\n");
		choices = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE, prediction.getChoices(), null);

		append(info);
		append(choices);
		addCommand(new Command(Messages.get("ok"), Command.ITEM, 1));
		addCommand(new Command(Messages.get("terminar"), Command.ITEM, 2));
		addCommand(WorldcupBible.homeCommand);
		addCommand(WorldcupBible.exitCommand);
		setCommandListener(CommandHandler.getInstance());
	}

	/**
	 * Si la opcion escogida era correcta o no
	 * 
	 * @return Un booleano indica la validez de la respuesta
	 */
	public boolean isCorrect() {
		selectedIndex = (byte) choices.getSelectedIndex();

		if (selectedIndex == prediction.getAnswer()) {
			correct = true;
		}

		else {
			correct = false;
		}
		return correct;
	}

	/**
	 * Devuelve la pregunta de esta forma
	 * 
	 * @return The prediction matching this question
	 */
	public Question getPrediction() {
		return prediction;
	}
}

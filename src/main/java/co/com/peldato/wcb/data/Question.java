package co.com.peldato.wcb.data;

/**
 * answer is a position in choices.
 */
public class Question {

	// constructor
	public Question()
	{
		
	}
	
	// pregunta
	private String prompt;

	// opciones múltiples
	private String[] choices;

	// respuesta 0=A, 1=B, 2=C, 3=D
	private byte answer;

	// tipo
	private byte type;

	// subtipo
	private byte subtype;

	// indice asociado
	private byte index;

	// getters
	public String getPrompt() {
		return prompt;
	}

	public String[] getChoices() {
		return choices;
	}

	public byte getAnswer() {
		return answer;
	}

	public byte getType() {
		return type;
	}

	public byte getSubtype() {
		return subtype;
	}

	public byte getIndex() {
		return index;
	}

	// setters
	public void setSubtype(byte subtype) {
		this.subtype = subtype;
	}

	public void setAnswer(byte answer) {
		this.answer = answer;
	}

	public void setChoices(String[] choices) {
		this.choices = choices;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setIndex(byte index) {
		this.index = index;
	}
		
	// Hashcode basado en los campos importantes de la clase
	public int hashCode()
	{
		// Distinct questions can share this value: type 2 with index 0 and type 0 with index 1
		// both give 20. equals is not overridden.
		return 10*type + 5*subtype + 20*this.index;
	}
}

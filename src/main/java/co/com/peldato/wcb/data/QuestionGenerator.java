package co.com.peldato.wcb.data;

import co.com.peldato.wcb.control.WorldcupBible;

import java.util.Random;

/**
 * 
 * Clase generadora de preguntas a partir de un índice dado y un tipo (1 a 5).
 * 
 */
public class QuestionGenerator {

	// Texto de la pregunta
	private String questionText;

	// Textos de las respuestas propuestas.
	private String[] choiceTexts;

	// Códigos de las respuestas propuestas.
	private String[] choiceCodes;

	// Instancia de la clase que contiene los datos de la competencia
	private TournamentData data;

	// Variable Random para generar índices aleatorios
	private Random random;

	// Instancia del objeto pregunta
	private Question question;

	// Vector para almacenar los índices de las respuestas en el pool de índices posibles.
	private byte[] selectedIndices;

	// Cantidad de opciones de respuesta a una pregunta.
	private static final byte choiceCount = 4;

	// Cantidad de índices posibles
	private static final byte itemCount = 17;

	// Indice de la respuesta correcta
	private byte answerIndex;

	// Índice del registro base de la pregunta
	private byte recordNumber;

	// Cadena de la entrada correspondiente en la Biblia del mundial.
	private String recordText;

	// String generica para lo que va antes del primer espacio.
	private String recordTitle;

	// String generica para lo que va despues del primer espacio (sin incluirlo).
	private String recordDetail;

	// Índice del registro como texto
	private String recordIdText;

	// variable para almacenar el numero del subtipo de pregunta
	private byte variant;

	// bandera para descartar pares de índices incompatibles al elegir opciones.
	private boolean excludeConflicts;

	// Devuelve la primera palabra de una cadena
	private String firstWord(String content) {
		// Throws if content has no space, since indexOf returns -1.
		return content.substring(0, content.indexOf(" "));
	}
	
	// Devuelve el resto de una cadena despues de la primera palabra
	private String remainder(String content) {
		// With no space, returns the whole string.
		return content.substring(content.indexOf(" ") + 1, content.length());
	}

	// Generar pregunta de tipo 1
	private void buildTypeOne() {
		// excludeConflicts is still true here, so the four records never include both of 15 and 3,
		// 14 and 1, or 8 and 4.
		selectedIndices = pickDistinct(choiceCount, itemCount);

		// el índice real del item a preguntar es uno de los seleccionados
		// al azar.
		excludeConflicts = false;
		byte pick = pickDistinct((byte) 1, choiceCount)[0];
		byte result = selectedIndices[pick];
		question.setIndex(result);
		recordText = WorldcupBible.instance.getChampionshipName(result);
		recordTitle = firstWord(recordText);
		recordDetail = remainder(recordText);

		// el prompt
		questionText = Messages.format("preguntaTipo1",
				new Object[] { this.recordTitle });

		fillChoiceTexts();
		// Matches because fillChoiceTexts builds the texts with remainder() of the same names.
		selectAnswer(this.recordDetail);
	}

	// Generar pregunta de tipo 2
	private void buildTypeTwo() {

		loadRecord();

		String[] result = data.getFinalResult();
		System.arraycopy(result, 0, choiceTexts, 0, choiceTexts.length);

		// variación dentro del tipo 2
		byte subType = pickDistinct((byte) 1, (byte) 2)[0];

		switch (subType) {
		case 0:
			applyTypeTwoA(result);
			variant = 1;
			break;
		case 1:
			applyTypeTwoB(result);
			variant = 2;
			break;
		case 2:
			applyTypeTwoC();
			variant = 3;
			break;
		default:
			break;
		}
	}

	// Subtipo A pregunta tipo 2
	private void applyTypeTwoA(String[] result) {
		String teamDescription = remainder(recordText) + " " + firstWord(recordText);
		questionText = Messages.format("preguntaTipo2a", new Object[] { teamDescription });
		// result[4] and result[5] must hold answer positions as numeric strings; Byte.parseByte
		// throws otherwise.
		this.answerIndex = Byte.parseByte(result[4]);
	}
	
	// Subtipo B pregunta tipo 2
	private void applyTypeTwoB(String[] result) {
		String teamDescription = remainder(recordText) + " " + firstWord(recordText);
		questionText = Messages.format("preguntaTipo2b", new Object[] { teamDescription });
		this.answerIndex = Byte.parseByte(result[5]);
	}

	// Subtipo C pregunta tipo 2
	private void applyTypeTwoC() {
		selectAnswer(this.choiceCodes[1]);
	}
	
	// Generar pregunta de tipo 3
	private void buildTypeThree() {
		loadRecord();
		
		String teamDescription = remainder(this.recordText) + " " + firstWord(this.recordText);
		questionText = Messages.format("preguntaTipo3", new Object[] { teamDescription });

		byte result = data.getGroupBlockCount();
		
		// Distractors come from 0 to 8.
		setSelection(result, (byte) 9);

		// Called after setSelection because the shuffle decides where the correct value lands.
		selectAnswer(String.valueOf(result));		
	}
	
	// Generar pregunta de tipo 4
	public void buildTypeFour() {
		
		loadRecord();
		
		// Tipos de sub-pregunta
		byte pick = pickDistinct((byte) 1, (byte) 2)[0];
		
		switch(pick)
		{
		case 0:
			variant = 1;
			buildTypeFourFirst();
			break;
		
		case 1:
			variant = 2;
			buildTypeFourSecond();
			break;
		}
	}
	
	// Generar pregunta de tipo 4, subtipo A
	private void buildTypeFourFirst()
	{		
		// Record 14 is never used here. buildTypeFour loads a new record and picks a subtype again
		// until that record is not 14.
		if (this.recordNumber != 14)
		{
			choiceCodes = data.getFirstNames();
			String teamDescription = remainder(recordText) + " " + firstWord(recordText);
			questionText = Messages.format("preguntaTipo4a", new Object[] { teamDescription });
		
			shuffleChoices();
			// The correct name is the first entry of getFirstNames(), before the shuffle.
			selectAnswer(this.choiceCodes[0]);
		} else
		{
			buildTypeFour();
		}
		
	}

	// Generar pregunta de tipo 4, subtipo B
	private void buildTypeFourSecond() {		
		String[][] scorers = data.getScorerTable();
		// Row 0 of the scorer table is skipped, so names[i] is row i + 1.
		String[] names = new String[scorers.length-1];
		for (byte i = 0; i< names.length;++i)
		{
			names[i] = scorers[i+1][0];
		}
		
		// Jugador elegido al azar entre los cuatro primeros de la tabla
		byte valueIndex = pickDistinct((byte) 1, (byte) 4)[0];
		setSelection(Byte.parseByte(scorers[valueIndex+1][2]), (byte) 14);
		selectAnswer(this.choiceCodes[0]);
		
		String teamDescription = remainder(recordText) + " " + firstWord(recordText);
		questionText = Messages.format("preguntaTipo4b", new Object[] { names[valueIndex], teamDescription });
	}
	
	// Generar pregunta de tipo 5
	private void buildTypeFive()
	{
		loadRecord();
		
		// Tipos de sub-pregunta
		byte pick = pickDistinct((byte) 1, (byte) 3)[0];
		
		switch(pick)
		{
		case 0:
			variant = 1;
			buildTypeFiveA();
			break;
		
		case 1:
			variant = 2;
			buildTypeFiveB();
			break;
		
		case 2:
			variant = 3;
			buildTypeFiveC();
			break;
		}
	}
	
	// Generar pregunta de tipo 5, subtipo A
	private void buildTypeFiveA() {
		String teamDescription = remainder(recordText) + " " + firstWord(recordText);
		questionText = Messages.format("preguntaTipo5a", new Object[] { teamDescription });
		
		// Distractors come from 0 to 119; set is a byte, so the range stays below 128.
		setSelection((short) data.getGoalCount(), (byte) 120);
		selectAnswer(String.valueOf(data.getGoalCount()));		
	}

	// Generar pregunta de tipo 5, subtipo B
	private void buildTypeFiveB() {
		String teamDescription = remainder(recordText) + " " + firstWord(recordText);
		questionText = Messages.format("preguntaTipo5b", new Object[] { teamDescription });
		setSelection((short) data.getRedCardCount(), (byte) 10);
		selectAnswer(String.valueOf(data.getRedCardCount()));
	}
	
	// Generar pregunta de tipo 5, subtipo C
	private void buildTypeFiveC() {
		String teamDescription = remainder(recordText) + " " + firstWord(recordText);
		questionText = Messages.format("preguntaTipo5c", new Object[] { teamDescription });
		setSelection((short) data.getOwnGoalCount(), (byte) 10);
		selectAnswer(String.valueOf(data.getOwnGoalCount()));
	}
	
	// Tipo no soportado
	private void buildUnsupported() {
		questionText = "No se ha implementado";
		question.setIndex((byte) 0);
		this.answerIndex = 0;
		this.variant = 0; 
	}
	
	// Elige al azar el índice del registro usado en la pregunta.
	private byte pickItem() {
		byte[] items = pickDistinct((byte) 1, itemCount);
		return items[0];
	}

	// Llenar el array de textos de las opciones
	private void fillChoiceTexts() {
		for (byte i = 0; i < this.choiceTexts.length; ++i) {
			String text = WorldcupBible.instance.getChampionshipName(selectedIndices[i]);
			this.choiceTexts[i] = remainder(text);
		}
	}

	// Revuelve aleatoriamente las opciones
	// asignadas a los choice Texts.
	private void shuffleChoices() {
		selectedIndices = pickDistinct(choiceCount, choiceCount);
		// Needs excludeConflicts to be false, for the same reason as the pick in buildTypeOne.
		for (byte i = 0; i < this.choiceCodes.length; ++i) {
			this.choiceTexts[i] = choiceCodes[selectedIndices[i]];
		}
	}

	// Leer el registro base de la biblia del mundial para
	// construir la pregunta.
	private void loadRecord() {
		recordNumber = pickItem();
		question.setIndex(recordNumber);
		recordIdText = recordNumber + "";
		data.loadMainData(recordIdText);
		this.recordText = WorldcupBible.instance.getChampionshipName(recordNumber);
	}

	// Llenar las opciones con la respuesta correcta y tres distractores al azar.
	private void setSelection(short result, byte set) {
		// The correct value goes in slot 0; shuffleChoices then places all four codes into
		// choiceTexts in random order.
		this.choiceCodes[0] = String.valueOf(result);
		int current = 0;
		byte[] pivots = pickDistinctExcept((byte) 3, set, result);
		while (current < pivots.length) {
			this.choiceCodes[current + 1] = String.valueOf(pivots[current]);
			++current;
		}
		shuffleChoices();
	}

	/**
	 * 
	 * Genera enteros aleatorios distintos, valor = índice.
	 * 
	 * @param set
	 *            Cantidad de índices a obtener
	 * @param range
	 *            Cantidad total de registros en el origen de datos
	 * 
	 * @return arreglo de indices
	 */
	private byte[] pickDistinct(byte set, byte range) {
		
		random = new Random();
		byte[] results = new byte[set];
		byte[] pivots = new byte[range];
		for (byte i = 0; i < set; ++i) {
			boolean completed = false;
			while (!completed) {
				// Always within 0 to range - 1. A slot set to 100 is taken. set must not exceed
				// the free slots, or this loops forever; conflict marks reduce the free slots
				// further.
				int val = Math.abs(random.nextInt() % pivots.length);

				if (val < range && (pivots[val] != 100)) {
					results[i] = (byte) val;
					pivots[val] = 100;
					// The conflict indices assume range is at least 16.
					if (this.excludeConflicts)
					{
						if (val == 15) {
							pivots[3] = 100;
						}
						if (val == 14) {
							pivots[1] = 100;
						}
						if (val == 8) {
							pivots[4] = 100;
						}
	
						if (val == 3) {
							pivots[15] = 100;
						}
						if (val == 1) {
							pivots[14] = 100;
						}
						if (val == 4) {
							pivots[8] = 100;
						}
	
					}
					completed = true;
				}
			}
		}
		return results;
	}

	
	/**
	 * Genera un grupo de enteros al azar, distintos entre sí y distintos del
	 * índice dado.
	 * 
	 * @param set
	 *            Cantidad de enteros a obtener
	 * @param range
	 *            Límite superior (exclusivo) de los valores
	 * @param pickedIndex
	 *            Valor que se excluye
	 * @return arreglo de enteros
	 */
	public byte[] pickDistinctExcept(byte set, byte range, short pickedIndex)
	{
		random = new Random();
		byte[] results = new byte[set];
		byte[] pivots = new byte[range];
		for (byte i = 0; i < set; ++i) {
			boolean completed = false;
			while (!completed) {
				// Needs at least set free values besides pickedIndex. Example:
				// pickDistinctExcept(3, 9, 3) returns three distinct values from 0 to 8, none
				// equal to 3.
				int val = Math.abs(random.nextInt() % pivots.length);

				if (val < range && (val != pickedIndex) && (pivots[val] != 100)) {
					results[i] = (byte) val;
					pivots[val] = 100;
					completed = true;
				}
			}
		}
		return results;
	}
	
	public void selectAnswer(String text) {
		// If several texts match, the last one wins. If none matches, answerIndex keeps its
		// previous value, even from an earlier question.
		for (byte i = 0; i < this.choiceTexts.length; ++i) {
			if (text.compareTo(this.choiceTexts[i]) == 0) {
				this.answerIndex = i;
			}
		}
	}
	
	public Question generate(byte type) {
		question = new Question();
		// A fresh array on each call keeps questions already returned from seeing later choices.
		choiceTexts = new String[choiceCount];
		variant = 0;
		switch (type) {
		case 1:
			excludeConflicts = true;
			buildTypeOne();
			break;
		case 2:
			excludeConflicts = false;
			buildTypeTwo();
			break;
		case 3:
			excludeConflicts = false;
			buildTypeThree();
			break;
		case 4:
			excludeConflicts = false;
			buildTypeFour();
			break;
		case 5:
			excludeConflicts = false;
			buildTypeFive();
			break;
		case 6:
			excludeConflicts = false;
			buildUnsupported();
			break;
		}
		// For a type outside 1 to 6, the prompt and answer are left over from the previous call.
		question.setType(type);
		question.setPrompt(this.questionText);
		question.setChoices(this.choiceTexts);
		question.setSubtype(variant);
		question.setAnswer(this.answerIndex);
		return question;
	}

	public QuestionGenerator() {
		this.questionText = "generadorPregunta";
		this.choiceTexts = new String[choiceCount];
		this.choiceCodes = new String[choiceCount];
		data = TournamentData.getInstance();
	}
}

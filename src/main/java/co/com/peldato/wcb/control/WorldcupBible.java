package co.com.peldato.wcb.control;

import co.com.peldato.wcb.data.CommandHandler;
import co.com.peldato.wcb.data.ConfigStore;
import co.com.peldato.wcb.data.Messages;
import co.com.peldato.wcb.data.Question;
import co.com.peldato.wcb.data.QuestionGenerator;
import co.com.peldato.wcb.screens.AboutForm;
import co.com.peldato.wcb.screens.BestGoalsList;
import co.com.peldato.wcb.screens.ChampionshipList;
import co.com.peldato.wcb.screens.CompetitionList;
import co.com.peldato.wcb.screens.GridTable;
import co.com.peldato.wcb.screens.GroupStandingsList;
import co.com.peldato.wcb.screens.HelpForm;
import co.com.peldato.wcb.screens.ImportantGoalsList;
import co.com.peldato.wcb.screens.LoadingForm;
import co.com.peldato.wcb.screens.MatchDetailForm;
import co.com.peldato.wcb.screens.MatchList;
import co.com.peldato.wcb.screens.MatchListScreen;
import co.com.peldato.wcb.screens.MatchResultForm;
import co.com.peldato.wcb.screens.MenuList;
import co.com.peldato.wcb.screens.MessageCanvas;
import co.com.peldato.wcb.screens.PhaseList;
import co.com.peldato.wcb.screens.PredictionForm;
import co.com.peldato.wcb.screens.RegisterForm;
import co.com.peldato.wcb.screens.SplashCanvas;
import co.com.peldato.wcb.screens.StandingsCanvas;
import co.com.peldato.wcb.screens.StatsForm;
import co.com.peldato.wcb.screens.TableCanvas;
import co.com.peldato.wcb.screens.TeamForm;
import co.com.peldato.wcb.screens.TeamsCanvas;
import co.com.peldato.wcb.screens.TextCanvas;
import co.com.peldato.wcb.screens.Top10List;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/** Clase principal */
public class WorldcupBible extends MIDlet {
    /** Bandera estática de depuración */
    public static final boolean DEBUG = true;
    /** Comando Exit; */
    public static Command exitCommand;
    /** Comando para volver al inicio */
    public static Command homeCommand; 
    /** Semilla aleatoria generada la primera vez que se ejecuta la aplicación */
    public static int seed;
    /** Usada para indicar el tipo de licencia: Completa o de Prueba */
    private static final byte MODE_FULL = 0;
    private static final byte MODE_TRIAL = 1;
    /** Versión de Worldcup Bible */
    public static final String VERSION = " 1.0.3";
    /** Guarda el tipo de licencia */
    private static byte licenseLevel;
    /** Valores guardados junto con la semilla */
    private static long keyHigh = 0L;    
    private static long keyLow = 0L;
    /** Instancia de ésta clase */
    public static WorldcupBible instance;
    
    /** Objeto principal para la interfaz. */
    private Display display;
    private Displayable previous;
    /** 
     * Diferentes pantallas
     */
    private SplashCanvas menuScreen;
    private CompetitionList promptScreen;
    private ChampionshipList teamLoader;
    private TeamForm inputScreen;
    private GridTable tableScreen;
    private StandingsCanvas searchLoader;
    private TextCanvas groupLoader;
    private StatsForm detailScreen; 
    private TableCanvas resultScreen;
    private MatchList textScreen;
    private GroupStandingsList choiceScreen;
    private MatchDetailForm selectionScreen;

    private Top10List questionScreen;
    private PredictionForm questionForm;
    private HelpForm triviaScreen;
    private ConfigStore storage;
    private AboutForm rankingScreen;
    private TeamsCanvas scoreLoader;
    private ImportantGoalsList statsScreen;
    private BestGoalsList settingsScreen;
    private MatchListScreen infoScreen;
    private co.com.peldato.wcb.screens.RecordsForm helpScreen; 
    private MenuList textListScreen;
    private MatchResultForm listScreen;
    private PhaseList optionsScreen;
    /** Pantalla usada para la confirmación de salida*/
    private MessageCanvas exitConfirm;

    /** Genera las preguntas del trivial */
    private QuestionGenerator deck;
    /** Imagen del icono */
    private Image iconImage;
    /** Imagen del icono del juego */
    private Image gameImage;
    
    /** Ruta de la imagen de ícono */
    private static final String ICON_PATH = "/r/ic/ic";
    private static final String GAME_ICON_PATH = "/r/ic/ig";
    /** Textos leídos de las claves "mundial0" a "mundial16" */
    private String[] mundialNames;
    /** Número de preguntas a realizar */
    private byte questionCount;
    /** Cuenta el número de preguntas realizadas */
    private byte answered = 0;
    /** Número de respuestas acertadas */
    private byte correct = 0;
    /** Usada para almacenar el código hash de las preguntas respondidas */
    private int[] usedHashes;
    private int lastHash;
    /** Almacena el nivel */
    private byte level;

    /** Constructor con los datos necesarios para la mostrar las diferentes
     * pantallas
     */
    public WorldcupBible() {
        // The instance is published before anything else so that the screens and the anonymous
        // listeners below can reach this MIDlet through the static field. checkLicense runs next,
        // before any Messages.get call, because it may set Messages.locale, and the names and
        // command labels read after it depend on that.
        instance = this;
        checkLicense();
        // Seventeen entries, one for each key from "mundial0" to "mundial16". getChampionshipName
        // accepts only indexes 0 to 16.
        mundialNames = new String[17];
        for (int i=0; i<mundialNames.length; i++) {
            mundialNames[i] = Messages.get("mundial"+i);
        }
        exitCommand = new Command(Messages.get("salir"), Command.EXIT, 1);
        homeCommand = new Command(Messages.get("inicio"), Command.ITEM, 10);
        loadImages();        
    }

    /** Se utiliza para mostrar la pantalla inicial. */
    public void startApp() {
        // The display is first obtained here, not in the constructor, so none of the show methods
        // can be used before startApp has run. MIDP also calls startApp again on resume, and that
        // shows the splash once more.
        display = Display.getDisplay(this);
        showSplash();
    }

    public void pauseApp() { }

    public void destroyApp(boolean unconditional) { }

    public static void quit() {
        // After this call instance is null, so nothing may use WorldcupBible.instance afterwards.
        instance.destroyApp(false);
        instance.notifyDestroyed();
        instance = null;
    }
    
    /** 
     * Verifica el acceso de un usuario. 
     * Si existe la información, la recupera para saber el nivel de acceso. 
     * En otro caso, crea una semilla y almacena ésta junto con la descripción 
     * del caracter usado como licencia.
     */
    private void checkLicense() {
        storage = ConfigStore.getInstance();
        // When a store already exists, the locale is switched to 1 and the level and seed are read
        // from records 1 and 2. Otherwise nothing is read and the locale is left as it is.
        if (storage.storeExists()) {
            Messages.locale = 1;
            licenseLevel = storage.readRecordByte ((byte)1);
            seed = storage.readRecordInt((byte)2);
        } else {
            // First run only: a new seed is created and saved together with the two key values, so
            // later runs read the same seed back.
            seed = (int)Math.abs(new Random().nextInt());
            byte[] message = {1, 0};
            storage.saveRecord(message, seed, keyHigh, keyLow);
        }
    }

    /** Muestra la pantalla inicial */
    public void showSplash() {
        menuScreen = new SplashCanvas();
        display.setCurrent (menuScreen);
    }
    /** Muestra la pantalla con el menú */
    public void showPrompt(byte levelParam) {
        promptScreen = new CompetitionList(levelParam);
        display.setCurrent(promptScreen);
    }
    /** Muestra una alerta seguida de la pantalla del menú */
    public void showAlert(
            String title,
            String text,
            Image image,
            AlertType type,
            byte levelParam) {
        Alert alert = new Alert(title, text, image, type);
        promptScreen = new CompetitionList(levelParam);
        // setCurrent(alert, next) shows the alert first and then the new competition list once the
        // alert is dismissed.
        display.setCurrent(alert, promptScreen);
    }

    // <editor-fold defaultstate="collapsed" desc="Grupos del Mundial">    
    /** Carga la pantalla en otro hilo mientras muestra un aviso de espera */
    public void loadChampionships(byte levelParam) {
        teamLoader = new ChampionshipList(mundialNames, levelParam);
        // The waiting form is put on screen before the loader thread starts. The loader then
        // builds its screen on that thread, away from the UI thread. The same pattern is used in
        // loadSearch, loadTopScorers and loadScores.
        display.setCurrent(new LoadingForm (Messages.get("espere")));
        new Thread (teamLoader).start();
    }

    public void showChampionships(ChampionshipList loader) {
        display.setCurrent(loader);
    }
    // </editor-fold>   

    // <editor-fold defaultstate="collapsed" desc="Nuevo usuario">
    /** Muestra un formulario */
    public void showInput(String title, byte levelParam) {
        inputScreen = new TeamForm(title, levelParam);
        display.setCurrent(inputScreen);
    }

    public void showInputWithDefault(
            String title, byte levelParam, String defaultURL) {
        inputScreen = new TeamForm (title, levelParam, defaultURL);
        display.setCurrent(inputScreen);
    }
    // </editor-fold>   

    // <editor-fold defaultstate="collapsed" desc="Utilidades">    
    /** Crea la tabla recibida con una fuente para el texto y otra para las celdas. */
    public GridTable createTable(
            String[][] matrix, 
            byte header, 
            byte separator, 
            Font font, 
            Font cellFont, 
            String caption) {
        tableScreen = new GridTable(
                matrix, header, separator, font, cellFont, caption);
        return tableScreen;
    }
    
    /** Crea la tabla recibida con una sola fuente */
    public GridTable createTableSimple(
            String[][] matrix, 
            byte header, 
            byte separator, 
            Font font, 
            String caption) {
        tableScreen = new GridTable(
                matrix, header, separator, font, caption);
        return tableScreen;
    }
    // </editor-fold>       

    // <editor-fold defaultstate="collapsed" desc="Búsqueda">    
    public void loadSearch(String title, byte type, byte levelParam) {
        searchLoader = new StandingsCanvas(title, type, levelParam);
        display.setCurrent(new LoadingForm(Messages.get("espere")));
        new Thread(searchLoader).start();
    }

    public void showStandings(StandingsCanvas loader) {
        display.setCurrent(loader);
    }
    // </editor-fold>       

    // <editor-fold defaultstate="collapsed" desc="Grupos">
    /** Carga una pantalla de texto en otro hilo mientras muestra un aviso de espera */
    public void loadTopScorers(String query, byte levelParam) {
        groupLoader = new TextCanvas(query, levelParam);
        display.setCurrent(new LoadingForm (Messages.get("espere")));
        new Thread(groupLoader).start();
    }

    public void showTopScorers(TextCanvas loader) {
        display.setCurrent(loader);
    }
    
    public void showPrevious() {        
        display.setCurrent(previous);
    }

    /** Muestra una pantalla con las posibles opciones a elegir; sólo se crea de nuevo si write es verdadero */
    public void showPhases(String title, byte levelParam, boolean write) {
        // When write is false, the PhaseList from an earlier call is shown again, so at least one
        // earlier call with write true is expected.
        if (write)
            optionsScreen = new PhaseList (title, levelParam);
        display.setCurrent(optionsScreen);
    }
    // </editor-fold>   

    // <editor-fold defaultstate="collapsed" desc="Partido">
    /** Muestra una pantalla con un ítem de texto de acuerdo al código recibido*/
    public void showMatches(String query, byte levelParam, boolean write) {
        textScreen = new MatchList(query, levelParam, write);
        // The current screen is saved before switching, so showPrevious can return to it.
        // showGroupStandings and showTeamInfo follow the same order.
        previous = display.getCurrent();
        display.setCurrent(textScreen);                    
    }

    /** Muestra una pantalla con ítems de texto */
    public void showMatchesScreen() {
        display.setCurrent(textScreen);
    }

    /** Muestra una pantalla con diferentes controles */
    public void showGroupStandings(String query, byte levelParam, byte type) {
        choiceScreen = new GroupStandingsList(query, levelParam, type);
        previous = display.getCurrent();
        display.setCurrent(choiceScreen);
    }
    public void showGroupStandingsScreen() {
        display.setCurrent(choiceScreen);
    }

    /** Muestra una pantalla con datos alfanuméricos */
    public void showGroupMenu(String query) {
        textListScreen = new MenuList(query);
        display.setCurrent(textListScreen);
    }
    
    /** Muestra la información de equipos y resultados */
    public void showMatchResult(String query, byte levelParam) {
        listScreen = new MatchResultForm(query, levelParam);
        display.setCurrent(listScreen);
    }
    // </editor-fold>       

    // <editor-fold defaultstate="collapsed" desc="Equipos del Mundial">
    /** Muestra la información detallada */
    public void showChampionshipStats(String title) {
        detailScreen = new StatsForm(title);
        display.setCurrent(detailScreen);
    }
    // </editor-fold>       

    // <editor-fold defaultstate="collapsed" desc="Opciones">
    /* Sólo muestra la alerta */
    public void showAlertOnly(
            String title,
            String text,
            Image image,
            AlertType type) {
        Alert alert = new Alert(title, text, image, type);
        display.setCurrent(alert);
    }

    /* Muestra la alerta y a continuación el formulario */
    public void showAlertWithMenu(
            String title,
            String text,
            Image image,
            AlertType type) {
        Alert alert = new Alert(title, text, image, type);
        RegisterForm prompt = new RegisterForm ();
        display.setCurrent(alert, prompt);
    }
    
    /* Muestra el formulario */
    public void showNotice() {
        RegisterForm prompt = new RegisterForm();
        display.setCurrent(prompt);
    }
    // </editor-fold>       

    /** Muestra una pantalla con varios resultados textuales */
    public void showResult() {
        resultScreen = new TableCanvas (Messages.get("resultadoTrivia"));
        display.setCurrent(resultScreen);
    }
    
    public void showSettings() {
        settingsScreen = new BestGoalsList();
        display.setCurrent(settingsScreen);
    }

    public void showAbout() {
        rankingScreen = new AboutForm();
        display.setCurrent(rankingScreen);
    }

    public void showHelpForm() {
        triviaScreen = new HelpForm();
        display.setCurrent(triviaScreen);
    }

    public void showTop10(byte levelParam) {
        questionScreen = new Top10List(levelParam);
        display.setCurrent(questionScreen);
    }

    // <editor-fold defaultstate="collapsed" desc="Goleadores">
    /** Carga la pantalla en otro hilo mientras muestra un aviso de espera */
    public void loadScores(String title, byte levelParam) {
        scoreLoader = new TeamsCanvas(title, levelParam);
        display.setCurrent(new LoadingForm (Messages.get("espere")));
        new Thread(scoreLoader).start();
    }

    public void showTeams(TeamsCanvas loader) {
        display.setCurrent(loader);
    }        
    // </editor-fold>       

    // <editor-fold defaultstate="collapsed" desc="Estadísticas">
    public void showStats() {
        statsScreen = new ImportantGoalsList();
        display.setCurrent(statsScreen);
    }
    // </editor-fold>       

    // <editor-fold defaultstate="collapsed" desc="Preferencias">
    public void showMatchDetail(String query, byte levelParam) {
        selectionScreen = new MatchDetailForm(query, levelParam);
        display.setCurrent(selectionScreen);
    }
    // </editor-fold>       

    public void showInfo() {
        infoScreen = new MatchListScreen();
        display.setCurrent(infoScreen);
    }
    
    public void showHelp() {
        helpScreen = new co.com.peldato.wcb.screens.RecordsForm();
        display.setCurrent(helpScreen);
    }
    
    /** Muestra pantalla con mensaje de confirmación de salida */
    public void showExitConfirm() {
        exitConfirm = new MessageCanvas();
        exitConfirm.setText (Messages.get("confirmacionSalida"));
        display.setCurrent(exitConfirm);                
    }
    
    // <editor-fold defaultstate="collapsed" desc="Pantallas Juego">
    /** Muestra la pantalla proporcionada */
    public void showScreen(Displayable screen) {
        display.setCurrent(screen);
    }

    /** Regresa un índice aleatorio mayor que cero y menor que el valor recibido */
    private byte randomIndex (byte topLimit) {
        // The result lies between 1 and topLimit - 1; zero is drawn again until a non-zero value
        // comes up. With topLimit 6 the result is 1 to 5.
        Random rnd = new Random();
        boolean found = false;
        int index = 0;
        while (!found) {   
            // The remainder of nextInt lies between -(topLimit-1) and topLimit-1, so the absolute
            // value falls between 0 and topLimit-1. For example, -13 % 6 = -1, which gives 1.
            index = Math.abs(rnd.nextInt() % topLimit);
            if (index < topLimit && index > 0)
                found = true;
        }
        return (byte)index;
    }
    
    /** Almacena la cantidad de preguntas a realizar */
    public void setQuestionCount(byte count) {
        // The hash array holds exactly one slot per question. recordHash writes at position
        // answered, so answered must stay below count. Since count is a byte, at most 127
        // questions fit.
        usedHashes = new int[count];
        questionCount = count;
    }

    /** Inicia el juego con las preguntas */
    public void startTrivia() {
        // Se inicializan los contadores      
        correct = 0;
        // The counters are reset before the first question is recorded, because recordHash uses
        // answered as its write position.
        answered = 0;
        // Se crea el generador de preguntas
        createDeck();
        // Se crea y se muestra la pantalla con la primera pregunta
        Question question = deck.generate(randomIndex((byte)6));
        questionForm = new PredictionForm(question);        
        // lastHash has to be set before recordHash, which stores lastHash and not the question
        // itself.
        lastHash = question.hashCode();
        recordHash();
        display.setCurrent(questionForm);        
    }

    // <editor-fold defaultstate="collapsed" desc="Preguntas">
    /** Inserta el valor hash de la pregunta en el arreglo de hashes */
    private void recordHash() {
        // Here answered counts questions that have been shown, not questions that have been
        // answered. It is incremented when a question is put on screen.
        usedHashes[answered] = lastHash;
        answered++;
    }
    
    /** Crea un nuevo generador de preguntas */
    public void createDeck() {
        deck = new QuestionGenerator();
    }
    
    /** Verifica si la pregunta ya ha sido usada */
    public boolean isUsed(Question question) {
        // This call also sets lastHash as a side effect. showNextQuestionAlert depends on that,
        // because it calls recordHash right after a successful isUsed check.
        lastHash = question.hashCode();
        boolean yes = false;
        // The whole array is scanned, including slots not yet filled. Those slots hold 0, so a
        // question whose hashCode is 0 always counts as used.
        for (byte i=0; i<usedHashes.length; i++)
            if (usedHashes[i] == lastHash) {
                yes = true;
                break;
            }
        return yes;
    }
   
    /** Muestra alertas 
     * @param title - encabezado de la alerta
     * @param text - texto que aparece en la alerta
     * @param image - imagen que aparecen en la alerta
     * @param type - tipo de alerta que mostrará */
    private void showTimedResult (
            String title,
            String text,
            Image image,
            AlertType type) {
        Alert alert = new Alert(title, text, image, type);
        // The alert stays on screen for 4000 ms and then gives way to the result screen.
        alert.setTimeout(4000);
        resultScreen = new TableCanvas (Messages.get("resultadoTrivia"));
        display.setCurrent(alert, resultScreen);
    }

    /** Muestra la siguiente pregunta y en caso de no haber más, muestra la 
     * pantalla con los resultados
     * @param title - encabezado de la alerta
     * @param text - texto que aparece en la alerta
     * @param picture - imagen que aparecen en la alerta
     * @param type - tipo de alerta que mostrará */
    public void showNextQuestionAlert(
            String title,
            String text,
            Image picture,
            AlertType type) {
        Alert alert = new Alert(title, text, picture, type);
        // While fewer than questionCount questions have been shown, questions are drawn until one
        // has an unused hash. After that, the final result screen is shown.
        if (answered < questionCount) {
            Question question;
            boolean found = false;
            while (!found) {
                question = deck.generate(randomIndex((byte)6));
                if (!isUsed(question)) {
                    found = true;
                    questionForm = new PredictionForm(question);
                    // The hash is recorded before the form is displayed, so the next draw already
                    // excludes this question.
                    recordHash();
                    display.setCurrent(alert, questionForm);
                }
            }
        } else {        
            String message = new StringBuffer()
                .append(Messages.get("mensajeTrial3"))
                .append(" ")
                .append(Messages.get("mensajeTrial1"))
                .toString();
            // The title is empty and there is no image; the alert times out into a fresh
            // TableCanvas.
            showTimedResult("", message, null, AlertType.INFO);
        }
    }
    
    /** Regresa la puntuación sacada */
    public String getScoreText() {
        // Produces correct/shown, for example 7 right out of 10 shown gives "7/10".
        return new StringBuffer().append(correct).append("/")
            .append(answered).toString();
    }

    /** Regresa un resumen de las respuestas acertadas */
    public String[][] getSummaryTable() {
        String[][] data = {
        {Messages.get("correctas"),""},
        {Messages.get("incorrectas"),""},
        {"",""},
        {Messages.get("total"),""}};
        // With correct 7 and answered 10, the value column reads "7", "3", "" and "10". Row 2 is
        // an empty spacer.
        data[0][1] = String.valueOf(correct);
        data[1][1] = String.valueOf(answered-correct);
        data[2][1] = "";
        data[3][1] = String.valueOf(answered);
        return data;
    }
    
    /** Indica si la respuesta es o no correcta */
    public String answerQuestion() {
        String msg;
        // Only correct is changed here. The total was already counted in recordHash when the
        // question was shown.
        if (questionForm.isCorrect()) {
            correct++;
            msg = Messages.get("respuestaCorrecta"); 
        } else { 
            Question question = questionForm.getPrediction();
            // On a wrong answer, the message is filled with the text of the right choice,
            // choices[getAnswer()].
            msg = Messages.format(
                    "respuestaIncorrecta", 
                    new Object[]{ question.getChoices()
                        [question.getAnswer()] } );
        }         
        return msg;
    }
    
    /** Muestra la información de un equipo recibido */
    public void showTeamInfo(String title) {
        Form form = new Form (title);
        form.append(new StringItem (Messages.get("team"),
                Messages.get("participantes") + "\n"));
        form.append(new StringItem ("R ",
                Messages.get("ranking") + "\n"));
        form.append(new StringItem ("P ",
                Messages.get("juegos") + "\n"));
        form.append(new StringItem ("W ",
                Messages.get("ganados") + "\n"));
        form.append(new StringItem ("D ",
                Messages.get("empatados") + "\n"));
        form.append(new StringItem ("L ",
                Messages.get("perdidos") + "\n"));
        form.append(new StringItem ("G ",
                Messages.get("goles") + "\n"));
        form.append(new StringItem ("GA ",
                Messages.get("golesContra") + "\n"));
        form.append(new StringItem ("Pt ",
                Messages.get("puntos") + "\n"));
        String msg = new StringBuffer()
            .append(" ")
            .append(Messages.get("mensaje"))
            .append("\n")
            .toString();
        form.append(new StringItem (Messages.get("nota"), msg));
        form.addCommand(new Command(Messages.get("volver"), Command.BACK, 1));
        form.addCommand(homeCommand);
        form.addCommand(exitCommand);
        form.setCommandListener(new CommandListener() {
            public void commandAction(Command command, Displayable screen) {
                // BACK returns to the screen saved below, EXIT records the current screen with
                // CommandHandler before asking for confirmation, and the ITEM type here can only
                // be homeCommand, which opens level 0.
                if (command.getCommandType() == Command.BACK)
                    instance.showPrevious();
                if (command.getCommandType() == Command.EXIT) {
                    CommandHandler.getInstance().setCurrentScreen(screen);
                    instance.showExitConfirm();
                }
                if (command.getCommandType() == Command.ITEM)
                    instance.showPrompt((byte)0);
            }
        });
        // The current screen is captured before the form replaces it; doing it after setCurrent
        // would make BACK return to this form.
        previous = display.getCurrent();
        display.setCurrent(form);
    }

    /** Muestra la pantalla con la configuración de preferencias*/
    public void showPreferences() {
        Form form = new Form (Messages.get("resultadoTrivia"));
        // Every option fits in a byte, so Byte.parseByte is enough. Selecting index 3 gives 50
        // questions.
        final String[] opciones = {
            String.valueOf(5), String.valueOf(10), 
            String.valueOf(20), String.valueOf(50)};
        form.setTitle(Messages.get("preferencias"));
        final ChoiceGroup preferencias = new ChoiceGroup(
                Messages.get("encabezadoCantidadPreguntas"),            
                Choice.EXCLUSIVE,
                opciones,
                null);
        form.append(preferencias);
        form.addCommand(new Command(Messages.get("ok"), Command.ITEM, 1));
        form.addCommand(homeCommand);
        form.addCommand(exitCommand);
        form.setCommandListener(new CommandListener() {
            public void commandAction(Command command, Displayable screen) {
                if (command == List.SELECT_COMMAND) {
                    boolean[] flags = new boolean[4];
                    preferencias.getSelectedFlags(flags);
                    // The list is EXCLUSIVE, so at most one flag is set. If none is set,
                    // questionCount keeps its earlier value.
                    for (byte i=0; i<flags.length; i++)
                        if (flags[i])
                            questionCount = Byte.parseByte(opciones[i]);
                    instance.setQuestionCount(questionCount);
                    instance.startTrivia();
                }
                if (command.getCommandType() == Command.ITEM) {
                    // Both ITEM commands are told apart by priority: 10 is homeCommand, which
                    // opens level 2, and 1 is the OK command, which starts the game. EXIT also has
                    // priority 1 but is handled by its type below.
                    switch(command.getPriority()) {
                        case 10:
                            instance.showPrompt((byte)2);
                            break;
                        case 1:
                            boolean[] flags = new boolean[4];
                            preferencias.getSelectedFlags(flags);
                            for (byte i=0; i<flags.length; i++)
                                if (flags[i])
                                    questionCount = Byte.parseByte(opciones[i]);
                            // answered is cleared before setQuestionCount and startTrivia, which
                            // clears it again before the first recordHash.
                            answered = 0;
                            instance.setQuestionCount(questionCount);
                            instance.startTrivia();
                            break;
                    }
                }
                if (command.getCommandType() == Command.EXIT) {
                    CommandHandler.getInstance().setCurrentScreen(screen);
                    instance.showExitConfirm();
                }
            }
        });
        display.setCurrent(form);
    }
    /** Obtiene el nombre guardado en la posición indicada */
    public String getChampionshipName(byte i) {
        return mundialNames[i];    
    }
    // </editor-fold>   

    /** Reacomoda un texto recibido en un arreglo de filas dependiendo del 
     * ancho de un control 
     * @param font - Fuente usada para escribir el texto
     * @param text - Texto a ajustar
     * @param maxPixels - Ancho del control en donde se va a mostrar
     * @return Un arreglo de cadenas con el texto ajustado
     */
    public static String[] wrapText(Font font, String text, short maxPixels) {
        // Lines break only at spaces. A single word wider than maxPixels stays whole on its own
        // line, because a line is cut only when an earlier space lies past lastInserted. For
        // example, with 6 px per character, maxPixels 30 and "ab cd ef", the result is ["ab cd",
        // "ef"].
        Vector vector = new Vector();
        int lastBreak = 0;
        int nextBreak = 0;
        int lastInserted = 0;
        while (nextBreak != -1) {
            // Measures the text from the current line start up to the candidate space. When it
            // exceeds the width, the line is cut at the previous space, lastBreak.
            if (font.substringWidth(text, lastInserted, 
                    nextBreak - lastInserted) > maxPixels && lastBreak > lastInserted) {
                vector.addElement( 
                        text.substring(lastInserted, lastBreak) );
                // +1 skips the space, so the next line does not start with it.
                lastInserted = lastBreak + 1;
            }
            lastBreak = nextBreak;
            // nextBreak becomes -1 after the last space, which ends the loop. The final word is
            // handled below.
            nextBreak = text.indexOf(' ', nextBreak + 1);
        }
        // The tail after the last space is never measured inside the loop, so it is checked once
        // here against the full remaining length.
        if (font.substringWidth(text, lastInserted, 
                text.length()-lastInserted) > maxPixels && lastBreak > lastInserted) {
            vector.addElement( text.substring(lastInserted, lastBreak) );
            lastInserted = lastBreak + 1;
        }
        // Whatever is left, possibly an empty string, always becomes the last line, so the result
        // has at least one element.
        vector.addElement(text.substring(lastInserted));
         String[] retval = new String[vector.size()];
         Enumeration e = vector.elements();
         int j = 0;
         while(e.hasMoreElements()) {
            retval[j++] = (String)e.nextElement();
         }
         return retval;
    }
    
    private void loadImages() {
        // Any failure is ignored. An image that did not load stays null, and its getter returns
        // null.
        try {
            iconImage = Image.createImage(ICON_PATH);
            gameImage = Image.createImage(GAME_ICON_PATH);
        } catch (Exception e) { }
    }
    
    public Image getIconImage() { return iconImage; }
    public Image getGameImage() { return gameImage; }
    public byte getLevel() { return level; }
    public void setLevel(byte levelParam) { level = levelParam; }
}

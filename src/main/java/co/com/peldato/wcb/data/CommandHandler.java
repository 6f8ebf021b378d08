/*
 * Routes every LCDUI command from the application's screens to navigation calls on the shared
 * WorldcupBible instance. commandAction tests the source Displayable against each screen class in
 * turn. For the matching class it reacts to a list selection (SELECT_COMMAND) or to the command's
 * type (ITEM, BACK, EXIT) and priority. Choices made on earlier screens are kept in fields: the
 * championship row and name, the phase row and text, the top-10 row and the competition row. Later
 * screens' back and menu commands read these, so a championship must be picked before screens that
 * use currentKey or selectedName. Every matched screen except MessageCanvas records itself as
 * currentScreen, which cancelling the exit confirmation shows again.
 */
package co.com.peldato.wcb.data;

import co.com.peldato.wcb.screens.AboutForm;
import co.com.peldato.wcb.screens.BestGoalsList;
import co.com.peldato.wcb.screens.ChampionshipList;
import co.com.peldato.wcb.screens.CompetitionList;
import co.com.peldato.wcb.screens.GroupStandingsList;
import co.com.peldato.wcb.screens.HelpForm;
import co.com.peldato.wcb.screens.ImportantGoalsList;
import co.com.peldato.wcb.screens.MatchDetailForm;
import co.com.peldato.wcb.screens.MatchList;
import co.com.peldato.wcb.screens.MatchListScreen;
import co.com.peldato.wcb.screens.MatchResultForm;
import co.com.peldato.wcb.screens.MenuList;
import co.com.peldato.wcb.screens.MessageCanvas;
import co.com.peldato.wcb.screens.PhaseList;
import co.com.peldato.wcb.screens.PredictionForm;
import co.com.peldato.wcb.screens.StandingsCanvas;
import co.com.peldato.wcb.screens.StatsForm;
import co.com.peldato.wcb.screens.TableCanvas;
import co.com.peldato.wcb.screens.TeamForm;
import co.com.peldato.wcb.screens.TeamsCanvas;
import co.com.peldato.wcb.screens.TextCanvas;
import co.com.peldato.wcb.screens.Top10List;
import co.com.peldato.wcb.control.WorldcupBible;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Single listener shared by all screens; TournamentData is fetched once when it is built and
 * receives the stage, main-data, phase and group-data calls below.
 */
public class CommandHandler implements CommandListener {
   
	/**
	 * Created lazily by the first getInstance call and reused afterwards.
	 */
	static CommandHandler instance;
	private TournamentData store;
	/**
	 * Championship name returned by getChampionshipName for the row picked in ChampionshipList;
	 * most later show and load calls receive it as their key.
	 */
	private String currentKey;
	/**
	 * Text form of currentIndex, refreshed only when the index is below 10; every read happens on
	 * a path where currentIndex is below 10 or equal to 0.
	 */
	private String pageIndex;
	/**
	 * Text of the row chosen in PhaseList; compared with the "octavos" message both there and when
	 * going back from MatchResultForm at level 1.
	 */
	private String selectedName;
	/**
	 * Set from outside through setThreshold; PhaseList rows below it are handled as non-phase
	 * entries, rows at or above it as phases.
	 */
	private byte threshold;	
	/**
	 * Stays -1 until a PhaseList row is chosen; TeamForm's search passes it on unchanged, so a
	 * search before any phase choice receives -1.
	 */
	private byte selectedIndex = -1;
	/**
	 * Championship row from ChampionshipList; besides indexing data it picks branches: 0 and 16
	 * open input, 5 to 7 allow group standings, 14 and 15 use the text-entry path, below 10 reuses
	 * pageIndex.
	 */
	private static byte currentIndex; 
	/**
	 * String form of currentIndex, passed to loadMainData.
	 */
	private static String currentIndexKey;
	/**
	 * Last screen that delivered a command, so cancelling the exit confirmation on MessageCanvas
	 * can return to it.
	 */
	private static Displayable currentScreen;
	/**
	 * Row chosen in Top10List; back commands from StandingsCanvas, TextCanvas, TeamsCanvas and the
	 * goal lists reopen the top-10 screen with it.
	 */
	private byte goalIndex = 0;
	/**
	 * Row chosen in CompetitionList; nearly every screen's menu or back command passes it to
	 * showPrompt.
	 */
	private byte lastSelected = 0;	
	
	private CommandHandler() {
		store = TournamentData.getInstance();
	}
	
	public static CommandHandler getInstance() {
		if (instance == null)
			instance = new CommandHandler();
		return instance;
	}
	
	/**
	 * Each branch is a separate if rather than an else-if, so after a matched branch finishes
	 * without returning, the remaining instanceof tests still run; only EXIT returns early.
	 */
	public void commandAction(Command cmd, Displayable screen) {		
		
		if (screen instanceof CompetitionList) {
		
    	currentScreen = screen;
    	
  		if (cmd == List.SELECT_COMMAND) {
  			// Saved before the switch so later showPrompt calls on other screens can use it; rows
  			// beyond 2 are stored but trigger nothing here.
  			lastSelected = (byte)((List)screen).getSelectedIndex();
  			switch(lastSelected) {
					case 0:	
						WorldcupBible.instance.loadChampionships((byte) 0);		
						break;				
					case 1:							
						WorldcupBible.instance.showTop10((byte)0);	
						break;
					case 2:						
						// The question count of five is set before startTrivia is called.
						WorldcupBible.instance.setQuestionCount((byte) 5);
						WorldcupBible.instance.startTrivia();								
						break;	
			  }  					
  		}
  		
  		
  		// ITEM commands are told apart by priority: 2 opens help, 3 opens about, any other
  		// priority is ignored.
  		if (cmd.getCommandType() == Command.ITEM  ) {
  			switch (cmd.getPriority()){
  				case 2:
  					WorldcupBible.instance.showHelpForm();
  					break;
  				case 3:
  					WorldcupBible.instance.showAbout();	
  					break;
  			}
  		}
  		
  		// Returning here stops the later screen tests for this command.
  		if (cmd.getCommandType() == Command.EXIT  ) {
  			WorldcupBible.instance.showExitConfirm();  			
  			return;
  		}
  		
    } //FINAL CompetitionList
		
		// The index, key, stage code and main data are refreshed for any command from this list,
		// not only SELECT, so BACK and EXIT also reload data for the highlighted row.
		if (screen instanceof ChampionshipList){	
			
      currentScreen = screen;							
  		currentIndex = (byte)((List)screen).getSelectedIndex();
  		// For example row 3 becomes "3"; appending an empty string only forces string conversion.
  		currentIndexKey = new StringBuffer().append(currentIndex).append("").toString();
  		store.setStageCode(currentIndex);//SAVE STAGE
  		// For row 12 pageIndex keeps its previous value, which is harmless because only paths with
  		// an index below 10 read it.
  		if (currentIndex < 10) { pageIndex = new StringBuffer().append(currentIndex).append("").toString();}
  		currentKey = WorldcupBible.instance.getChampionshipName(currentIndex);
  		//LOAD MAIN DATA
  		store.loadMainData(currentIndexKey);
  		
  		// Only row 0, with its page index, and row 16, without one, open the input screen; every
  		// other row shows the trial alert instead.
  		if (cmd == List.SELECT_COMMAND) {
				if(currentIndex == 0){ WorldcupBible.instance.showInputWithDefault(currentKey, currentIndex, pageIndex); }
				else if (currentIndex == 16) {	WorldcupBible.instance.showInput(currentKey, currentIndex); }
				else {//TRIAL 		
					// Alert body is mensajeTrial2 and mensajeTrial1 joined by one space.
					WorldcupBible.instance.showAlertOnly(Messages.get("atencion"), 
							new StringBuffer().append(Messages.get("mensajeTrial2")).append(" ").append(Messages.get("mensajeTrial1")).toString(), 
							null, 
							AlertType.INFO);
				}																
			}
  			
  		if (cmd.getCommandType() == Command.BACK) 
				WorldcupBible.instance.showPrompt(lastSelected);
  			  		
  		if (cmd.getCommandType() == Command.EXIT) {
  			WorldcupBible.instance.showExitConfirm();
  			return;
  		}
  		
		} //FINAL CHAMPIONSHIP LIST
		
		// TeamForm menu items use priorities 2 to 5 for search (mode 2), phases, top scorers (mode
		// 1) and statistics; 10 returns to showPrompt.
		if (screen instanceof TeamForm) {
			
      currentScreen = screen;
      
			if (cmd.getCommandType() == Command.ITEM) {
				
				switch (cmd.getPriority()) {
				case 2: WorldcupBible.instance.loadSearch(currentKey, (byte) 2, selectedIndex); break;//SEARCH	
				// The true flag here differs from the false passed when going back from MenuList.
				case 3: WorldcupBible.instance.showPhases(currentKey, currentIndex, true); break;//PHASES	
				case 4: WorldcupBible.instance.loadTopScorers(currentKey, (byte) 1); break;//TOP SCORERS
				case 5: WorldcupBible.instance.showChampionshipStats(currentKey); break;//STATISTICS
				case 10: WorldcupBible.instance.showPrompt(lastSelected); break;
				}
			}
		
			// BACK reopens the championship list, passing the current championship index.
			if (cmd.getCommandType() == Command.BACK) 
				WorldcupBible.instance.loadChampionships(currentIndex);
			
			if (cmd.getCommandType() == Command.EXIT) {
				WorldcupBible.instance.showExitConfirm();
				return;
			}
		}//FINAL TEAMFORM
		
		// Back commands are separated by priority: 1 reopens the input screen, 2 the group menu, 3
		// the top-10 screen for goalIndex.
		if (screen instanceof StandingsCanvas) {

			currentScreen = screen;
			
			if (cmd.getCommandType() == Command.BACK) {
				
				switch (cmd.getPriority()) {
				case 1:
					if(currentIndex < 10 ) WorldcupBible.instance.showInputWithDefault(currentKey, currentIndex, pageIndex);
					else WorldcupBible.instance.showInput(currentKey, currentIndex);
					break;
				case 2: WorldcupBible.instance.showGroupMenu(currentKey); break;//GROUP MENU
				case 3: WorldcupBible.instance.showTop10(goalIndex); break;
				}
			}
			
			if (cmd.getCommandType() == Command.ITEM) {
				
				switch (cmd.getPriority()) {
				// Priority 1 shows team info titled with the "leyenda" message.
				case 1: WorldcupBible.instance.showTeamInfo(Messages.get("leyenda")); break;
				case 10: WorldcupBible.instance.showPrompt(lastSelected); break;
				}				
			}
			
			if (cmd.getCommandType() == Command.EXIT) {
				WorldcupBible.instance.showExitConfirm();
				return;
			}	
		}//FINAL STANDINGSCANVAS
		
		if (screen instanceof PhaseList) {
			
      currentScreen = screen;
      // The row index and its text are captured for every command, so BACK and EXIT also overwrite
      // them.
      selectedIndex = (byte)((List)screen).getSelectedIndex();
      selectedName = ((List)screen).getString(selectedIndex);						
			
      if (cmd == List.SELECT_COMMAND) {
				
				// Level 1 is set before any match screen opens; MatchList and MatchResultForm read
				// it to pick the group-data path and the back target.
				WorldcupBible.instance.setLevel((byte)1);
				
				// entries below the threshold show text, the rest are phases
				if(currentIndex == 15 || currentIndex == 14) {
					
					if (selectedIndex < threshold)	WorldcupBible.instance.showMatches(currentKey, selectedIndex, false);					
					else {
						
						store.setPhase(((List)screen).getString(selectedIndex));					
						WorldcupBible.instance.showMatches(currentKey, selectedIndex, true);		
					}
				}
				else {							
					// Other championships: rows below the threshold open the group menu; later
					// rows store the phase name and open the results list.
					if (selectedIndex < threshold) WorldcupBible.instance.showGroupMenu(currentKey);
					else {//RESULTS LIST
						
						//CHECK TEAM ROUND OF 16
						store.setPhase(selectedName);
						
						// For championships 5, 6 and 7, the row whose text equals the "octavos"
						// message opens group standings instead of matches. Example: threshold 2,
						// championship 6, row 3 with that text leads to showGroupStandings.
						if ((currentIndex == 7 || currentIndex == 6 || currentIndex == 5 ) &&
								selectedName.compareTo(Messages.get("octavos")) ==  0 )//TEAM CHOICE ALLOWED 
							WorldcupBible.instance.showGroupStandings(currentKey, currentIndex, selectedIndex);
						else
							WorldcupBible.instance.showMatches(currentKey, selectedIndex, true);
					}
				} 
			}
			
			// Any ITEM command here returns to showPrompt, whatever its priority.
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
  			
  		// Back target depends on currentIndex: below 10 the input opens with the stored page
  		// index.
  		if (cmd.getCommandType() == Command.BACK) {
  			if(currentIndex < 10 ) WorldcupBible.instance.showInputWithDefault(currentKey, currentIndex, pageIndex);
				else WorldcupBible.instance.showInput(currentKey, currentIndex);
  		}  			 		
  		
  		if (cmd.getCommandType() == Command.EXIT) {
  			WorldcupBible.instance.showExitConfirm();
  			return;
  		}
		}//FINAL PhaseList
		
		if (screen instanceof MenuList) {
		
      currentScreen = screen;
			// This local shadows the field, so this.selectedIndex below still means the phase row
			// chosen earlier.
			int selectedIndex = ((List)screen).getSelectedIndex();
			if (cmd == List.SELECT_COMMAND) {
				switch (selectedIndex) {
				// Row 0 sets level 1 and shows results; row 1 searches with mode 1.
				case 0: WorldcupBible.instance.setLevel((byte)1); WorldcupBible.instance.showMatches(currentKey, this.selectedIndex, false); break; //RESULTS			
				case 1: WorldcupBible.instance.loadSearch(currentKey, (byte) 1, this.selectedIndex); break;//SEARCH				
				}
			}

			if (cmd.getCommandType() == Command.BACK) {
				// Going back reopens the phases with a false flag, unlike TeamForm's true.
				WorldcupBible.instance.showPhases(currentKey, currentIndex, false);
			}
			
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
  			  		
  		if (cmd.getCommandType() == Command.EXIT) {
  			WorldcupBible.instance.showExitConfirm();
  			return;
  		}		
  		
		}//FINAL MenuList
		
		if (screen instanceof MatchList) {
		
      currentScreen = screen;
			
      if (cmd == List.SELECT_COMMAND) {
				byte selectedIndex = (byte)((List)screen).getSelectedIndex();
				// At level 1 group data is loaded and the championship key is used; at other
				// levels the "goleadas" message is the key.
				if(WorldcupBible.instance.getLevel() == 1){
					store.loadGroupData();
					WorldcupBible.instance.showMatchResult(currentKey, selectedIndex);
				}
				else WorldcupBible.instance.showMatchResult(Messages.get("goleadas"), selectedIndex);
			}
			
			// BACK returns to the previous screen as tracked by the controller.
			if (cmd.getCommandType() == Command.BACK)	WorldcupBible.instance.showPrevious();
			
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
  			
  		if (cmd.getCommandType() == Command.EXIT) {
  			WorldcupBible.instance.showExitConfirm();
  			return;
  		}
		}//FINAL MatchList
		
		if (screen instanceof GroupStandingsList) {
		
      currentScreen = screen;
			if (cmd == List.SELECT_COMMAND) {//select item
				store.loadGroupData();
				byte selectedIndex = (byte)((List)screen).getSelectedIndex();	
				// header rows are skipped and the index is shifted to the group number
				if (currentIndex == 7 || currentIndex == 6 ) {						
					if( selectedIndex != 0 && selectedIndex != 7 && selectedIndex != 8 ){
						if(selectedIndex > 0 && selectedIndex < 8 ) selectedIndex--;							
						else if (selectedIndex > 8) selectedIndex -=3;
						WorldcupBible.instance.showMatchResult(currentKey, selectedIndex);
					}
				}					
				else if(currentIndex == 5) {
					// Championship 5: rows 0, 4, 5, 9, 10, 14 and 15 are headers; the offsets 1,
					// 3, 5 and 7 collapse the blocks, so row 12 becomes 7 and row 16 becomes 9.
					// Other championships ignore the selection.
					if( selectedIndex != 0 && selectedIndex != 4 && selectedIndex != 5 &&
							selectedIndex != 9 && selectedIndex != 10 && selectedIndex != 14 && selectedIndex != 15 ){
						
						if(selectedIndex > 0 && selectedIndex < 4	) selectedIndex -=1;
						else if (selectedIndex > 5 && selectedIndex < 9)	selectedIndex -=3;
						else if (selectedIndex > 10 && selectedIndex < 14) selectedIndex -=5;
						else if (selectedIndex > 15) selectedIndex -=7;
						WorldcupBible.instance.showMatchResult(currentKey, selectedIndex);							
					}
				}		
			}
			
			if (cmd.getCommandType() == Command.BACK)	WorldcupBible.instance.showPrevious();
			
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
  			
  		if (cmd.getCommandType() == Command.EXIT) {
  			WorldcupBible.instance.showExitConfirm();
  			return;
  		}
		}//FINAL GroupStandingsList
		
		if (screen instanceof MatchResultForm) {
			
      currentScreen = screen;
			// Back target follows the level set earlier: 1 from PhaseList or MenuList, 2 from
			// MatchListScreen, 3 from BestGoalsList.
			if (cmd.getCommandType() == Command.BACK) {
				switch(WorldcupBible.instance.getLevel()) {
				 case 1:
					 //TEAM CHOICE ALLOWED
						if (selectedName.compareTo(Messages.get("octavos")) ==  0)						
							if (currentIndex == 7 || currentIndex == 6 || currentIndex == 5 )							
								WorldcupBible.instance.showGroupStandingsScreen();						
							else
								WorldcupBible.instance.showMatchesScreen();						
						else
							WorldcupBible.instance.showMatchesScreen();						
					 break;
				 case 2: WorldcupBible.instance.showInfo(); break;				
				 case 3: WorldcupBible.instance.showSettings(); break;//settings				
				 }
			}
			
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
  			
  		if (cmd.getCommandType() == Command.EXIT) {
  			WorldcupBible.instance.showExitConfirm();
  			return;
  		}
		}//FINAL MatchResultForm
		
		if (screen instanceof StatsForm) {
		
      currentScreen = screen;
			// Back reopens the championship's input screen, using the stored page index when the
			// index is below 10.
			if (cmd.getCommandType() == Command.BACK) {
				if(currentIndex < 10 ) WorldcupBible.instance.showInputWithDefault(currentKey, currentIndex, pageIndex);
				else WorldcupBible.instance.showInput(currentKey, currentIndex);
			}
			
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
  			
  		if (cmd.getCommandType() == Command.EXIT) {
  			WorldcupBible.instance.showExitConfirm();
  			return;
  		}
		}//FINAL StatsForm
		
		if (screen instanceof TextCanvas) {
		
      currentScreen = screen;
			if (cmd.getCommandType() == Command.BACK) {
				
				// Priority 1 returns to the input screen, priority 2 to the top-10 screen for
				// goalIndex.
				switch (cmd.getPriority()) {
				case 1:
					if(currentIndex < 10 ) WorldcupBible.instance.showInputWithDefault(currentKey, currentIndex, pageIndex);
					else WorldcupBible.instance.showInput(currentKey, currentIndex);
					break;
				case 2: WorldcupBible.instance.showTop10(goalIndex); break;
				}
			}
			
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
  			
  		if (cmd.getCommandType() == Command.EXIT) {
  			WorldcupBible.instance.showExitConfirm();
  			return;
  		}
		}//FINAL TextCanvas
		
			if (screen instanceof PredictionForm) {//PREDICTIONS
			
      currentScreen = screen;
				if (cmd.getCommandType() == Command.ITEM) {
					
					// Priority 1 answers first, then fetches the score text, so the alert shows
					// the score after this answer; 2 shows the result; 10 returns to showPrompt.
					// BACK is not handled for this form.
					switch (cmd.getPriority()) {
					
					case 1:
						String score = WorldcupBible.instance.answerQuestion();
						WorldcupBible.instance.showNextQuestionAlert(WorldcupBible.instance.getScoreText(), score, null, AlertType.INFO);
						break;
					case 2:	WorldcupBible.instance.showResult(); break;
					case 10: WorldcupBible.instance.showPrompt(lastSelected); break;
					}
				}				
							
				if (cmd.getCommandType() == Command.EXIT) {
					WorldcupBible.instance.showExitConfirm();
					return;		
				}
			}//FINAL PredictionForm
			
			if (screen instanceof TableCanvas) {
			
      currentScreen = screen;
				if (cmd.getCommandType() == Command.ITEM) {
					
					switch (cmd.getPriority()) {				
					
					// Priority 1 opens preferences, 10 returns to showPrompt.
					case 1:
						WorldcupBible.instance.showPreferences();						
						break;
					case 10: WorldcupBible.instance.showPrompt(lastSelected); break;
					}
				}			
							
				if (cmd.getCommandType() == Command.EXIT) {
					WorldcupBible.instance.showExitConfirm();
					return;		
				}
			}//FINAL TableCanvas
			
			if (screen instanceof AboutForm) {
			
      currentScreen = screen;
				// BACK and EXIT are the only commands handled for this form.
				if (cmd.getCommandType() == Command.BACK)
			  	WorldcupBible.instance.showPrompt(lastSelected);		  		 		
			  		
				if (cmd.getCommandType() == Command.EXIT) {
					WorldcupBible.instance.showExitConfirm();
					return;		
				}
			}//FINAL AboutForm
			
			if (screen instanceof Top10List) {
			
      currentScreen = screen;
			if (cmd == List.SELECT_COMMAND) {				
					 // Kept so screens opened from here can return to the same top-10 entry.
					 goalIndex  = (byte) ((List) screen).getSelectedIndex();
					 // Single format argument, the "goleadoresMundial" message, inserted into
					 // mensajeTrial4.
					 Object[] args = new Object[] { Messages.get("goleadoresMundial") };
			  	// Only row 1 opens top scorers (mode 2); rows 0 and 2 to 7 show the same trial
			  	// alert, and higher rows do nothing.
			  	switch (goalIndex) {
			  					  		
			  		case 0: WorldcupBible.instance.showAlertOnly(Messages.get("atencion"), Messages.format("mensajeTrial4", args) + " " 
			  					+Messages.get("mensajeTrial1"), null, AlertType.INFO); break;
			  		case 1: WorldcupBible.instance.loadTopScorers(Messages.get("goleadoresMundial"), (byte) 2); break;
			  		case 2: WorldcupBible.instance.showAlertOnly(Messages.get("atencion"), Messages.format("mensajeTrial4", args) + " " 
			  				+Messages.get("mensajeTrial1"),	null, AlertType.INFO); break;
			  		case 3: WorldcupBible.instance.showAlertOnly(Messages.get("atencion"),	Messages.format("mensajeTrial4", args)+ " " 
			  				+Messages.get("mensajeTrial1"), null, AlertType.INFO); break;
			  		case 4: WorldcupBible.instance.showAlertOnly(Messages.get("atencion"),	Messages.format("mensajeTrial4", args)+ " " 
			  				+Messages.get("mensajeTrial1"), null, AlertType.INFO); break;
			  		case 5: WorldcupBible.instance.showAlertOnly(Messages.get("atencion"),	Messages.format("mensajeTrial4", args)+ " " 
			  				+Messages.get("mensajeTrial1"), null, AlertType.INFO); break;
			  		case 6: WorldcupBible.instance.showAlertOnly(Messages.get("atencion"),	Messages.format("mensajeTrial4", args)+ " " 
			  				+Messages.get("mensajeTrial1"), null, AlertType.INFO); break;
			  		case 7: WorldcupBible.instance.showAlertOnly(Messages.get("atencion"),	Messages.format("mensajeTrial4", args)+ " " 
			  				+Messages.get("mensajeTrial1"), null, AlertType.INFO); break;
			  		}			  		
				}
			  			
				if (cmd.getCommandType() == Command.BACK)
			  	WorldcupBible.instance.showPrompt(lastSelected);		  		 		
			  		
				if (cmd.getCommandType() == Command.EXIT) {
					WorldcupBible.instance.showExitConfirm();
					return;		
				}
			}//FINAL Top10List
			
			if (screen instanceof TeamsCanvas) {
			
      currentScreen = screen;
				// Back reopens the top-10 list for the stored goalIndex.
				if (cmd.getCommandType() == Command.BACK) WorldcupBible.instance.showTop10(goalIndex);
				
				if (cmd.getCommandType() == Command.EXIT) {
					WorldcupBible.instance.showExitConfirm();
					return;		
				}
				
				if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
			}//FINAL TeamsCanvas
			
			if (screen instanceof ImportantGoalsList) {
			
      currentScreen = screen;
			if (cmd == List.SELECT_COMMAND) {				
					 // The selected row's text and index are both passed on, the text as the
					 // detail title.
					 byte idx = (byte) ((List) screen).getSelectedIndex();
					 String selection = ((List) screen).getString(idx);
					 WorldcupBible.instance.showMatchDetail(selection, idx);
			}
			
			if (cmd.getCommandType() == Command.BACK) WorldcupBible.instance.showTop10(goalIndex);
			
			if (cmd.getCommandType() == Command.EXIT) {
				WorldcupBible.instance.showExitConfirm();
				return;		
			}
			
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
		}//FINAL ImportantGoalsList
			
			if (screen instanceof MatchDetailForm) {
				
      currentScreen = screen;
				// Back from the detail goes to the stats screen rather than the goals list.
				if (cmd.getCommandType() == Command.BACK) WorldcupBible.instance.showStats();
				
				if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
				
				if (cmd.getCommandType() == Command.EXIT) {
					WorldcupBible.instance.showExitConfirm();
					return;		
				}
			}//FINAL MatchDetailForm
			
			if (screen instanceof BestGoalsList) {
				
      currentScreen = screen;
			if (cmd == List.SELECT_COMMAND) {				
					 byte selected = (byte) ((List) screen).getSelectedIndex();
					 // Level 3 makes MatchResultForm's back command go to settings.
					 WorldcupBible.instance.setLevel((byte)3);
					 WorldcupBible.instance.showMatchResult(Messages.get("mejorGol"),selected);					 
			}
			
			if (cmd.getCommandType() == Command.BACK) WorldcupBible.instance.showTop10(goalIndex);
			
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
			
			if (cmd.getCommandType() == Command.EXIT) {
				WorldcupBible.instance.showExitConfirm();
				return;		
			}			
		}//FINAL BestGoalsList
			
			if (screen instanceof MatchListScreen) {
				
      currentScreen = screen;
			if (cmd == List.SELECT_COMMAND) {	
					 byte selected = (byte) ((List) screen).getSelectedIndex();
					 // Level 2 makes MatchResultForm's back command go to showInfo.
					 WorldcupBible.instance.setLevel((byte)2);
					 WorldcupBible.instance.showMatchResult(Messages.get("goleadas"),selected);					 
			}
			
			if (cmd.getCommandType() == Command.BACK) WorldcupBible.instance.showTop10(goalIndex);
			
			if (cmd.getCommandType() == Command.ITEM) WorldcupBible.instance.showPrompt(lastSelected);
			
			if (cmd.getCommandType() == Command.EXIT) {
				WorldcupBible.instance.showExitConfirm();
				return;		
			}			
		}//FINAL MatchListScreen
			
			if (screen instanceof HelpForm) {
				
      currentScreen = screen;
			  // BACK returns to the competition prompt for lastSelected.
			  if (cmd.getCommandType() == Command.BACK)
			  	WorldcupBible.instance.showPrompt(lastSelected);		  		 		
			  		
				if (cmd.getCommandType() == Command.EXIT) {
					WorldcupBible.instance.showExitConfirm();
					return;		
				}
			}//FINAL HelpForm
			
			// Does not update currentScreen, so CANCEL returns to the screen where exit was
			// requested; OK ends the application.
			if (screen instanceof MessageCanvas){
				if (cmd.getCommandType() == Command.OK) {
					WorldcupBible.quit();
				}
				if (cmd.getCommandType() == Command.CANCEL) {
					WorldcupBible.instance.showScreen(currentScreen);
				}
			}
	}
	
	/**
	 * Sets the index from which phase list entries are treated as phases
	 * @param level first phase index
	 */
	public void setThreshold(byte level) {
		// Defaults to 0 until set, so every PhaseList row is treated as a phase because no row
		// index is below 0.
		threshold = level;
	}
	
	/**
	 * Replaces the screen that cancelling the exit confirmation returns to; the field is static,
	 * so the value is shared.
	 */
	public void setCurrentScreen(Displayable cScreen) {
		currentScreen = cScreen;
	}

}

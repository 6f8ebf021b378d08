/*
 * Decodes tournament statistics from binary classpath resources under /r/ and turns them into
 * string tables for display. One shared instance caches three byte arrays: the main data chosen by
 * loadMainData, the 14-byte match records of "par", and the "top" statistics. Header offsets and
 * counts in each array locate fixed-stride tables, which are read with big-endian helpers. Numbers
 * stored in those tables are byte offsets into separate string resources written in readUTF
 * format, and getNamesFor resolves a batch of them in one ascending pass. Some reads rely on state
 * left by earlier calls: getGroupNames, the stage flag getters, setStageCode and setPhase come
 * before getMatches, and getMatches comes before getRound.
 */
package co.com.peldato.wcb.data;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class TournamentData {
	
	/**
	 * The single object that getInstance returns, so the cached arrays and the stage, phase and
	 * offset fields carry over between all callers' requests.
	 */
	static TournamentData instance;
	
	private InputStream resourceStream;
	/**
	 * Reader over the string resource that openResource opened last; readStringAt and getNamesFor
	 * close it when they finish, so each lookup must open a resource again first.
	 */
	private DataInputStream resourceReader;
	
	/**
	 * Whole contents of the main, "par" and "top" resources; every table reader indexes them with
	 * short offsets, so only the first 32767 bytes can be addressed.
	 */
	private byte[] mainData, groupData, topData;
	
	private String resourcePrefix = "/r/";
	
	private static final String PAAB_RESOURCE = "paab";
	private static final String PAR_RESOURCE = "par";
	private static final String CIU_RESOURCE = "ciu";
	private static final String EST_RESOURCE = "est";
	private static final String PAI_RESOURCE = "pai";
	private static final String GOL_RESOURCE = "gol";
	private static final String TOP_RESOURCE = "top";
	/**
	 * Selectors for getNamesFor: 1 reads names from "paab", 2 from "pai" and 3 from "gol".
	 */
	private static byte TEAM_CODES = (byte)1;
	private static byte COUNTRY_NAMES = (byte)2;
	private static byte PLAYER_NAMES = (byte)3;
	/**
	 * Counts read from the main header and cached as side effects: teamCount comes from byte 6, is
	 * set by getGroupStandings and getGroupTable, and is later used by countQualified; nameCount
	 * (byte 7) and matchStride (byte 9) are set by getGroupNames and used by getAdvancingSlots.
	 */
	private byte teamCount, nameCount, matchStride;
	private byte groupCount;
	/**
	 * getMatches chooses matchOffset and getRound reads it; matchIndex holds the last record
	 * number read from an entry list; getFinalResult sets groupOffset and getTiebreakWinner reads
	 * it.
	 */
	private short matchOffset, matchIndex, groupOffset;
	/**
	 * Knockout stage flags, each 1 when the stage is present; they stay 0 until the matching
	 * getter copies them from main header bytes 10 to 14.
	 */
	private byte hasRoundOf16, hasQuarterFinals;
	private byte hasSemiFinals;
	private byte hasThirdPlace, hasFinal;
	/**
	 * Set through setStageCode; it picks labels in getGroupName, span sizes in getAdvancingSlots
	 * and the round-of-16 count in getRoundMatchCount.
	 */
	private byte stageCode;
	/**
	 * Label of the current knockout phase, given by setPhase and matched against message strings
	 * in getRoundMatchCount.
	 */
	private String phase;
	private short[] slots;
	/**
	 * Start offsets of match lists in main data: one per group block, added in order by
	 * getGroupNames, then the knockout stages that getAdvancingSlots appends.
	 */
	private Vector matchOffsets;
	
	private static byte DEFAULT_STAGE = (byte)7;
	
	private TournamentData(){
		super();
	}
	
	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static TournamentData getInstance(){
		if( instance == null ){
			instance = new TournamentData();
		}
		return instance;
	}
	
	/*
	 * Loads tournament main data
	 */
	public void loadMainData( String resourceName ){
		// Main header layout: the shorts at 0, 2 and 4 point to the group match blocks, the scorer
		// list and the 17-byte summary block. Bytes 6 to 9 give the team count, the group block
		// count, the rows per group table and the entries per block. Bytes 10 to 14 are stage
		// flags and byte 15 is the scorer count. The 11-byte team rows begin at 18, and the group
		// tables follow them.
		mainData = loadResource( resourceName );
	}
	
	/*
	 * Gets the overall standings table
	 */
	public String[][] getGroupStandings(){
		// Team row i starts at 18 + 11*i: bytes 1 and 2 hold its name offset, byte 3 a round code
		// and bytes 4 to 10 seven statistics. For i = 2 that puts the name at 41, the round code
		// at 43 and the statistics at 44 to 50.
		teamCount = readByte( mainData, (short)6 );
		// Row 0 is the header, so there is one row per team plus one, each with ten columns:
		// position, name, round label and seven statistics.
		String[][] matchData = new String[ teamCount + 1 ][ 10 ];
		matchData[ 0 ][ 0 ] = "";
		matchData[ 0 ][ 1 ] = "Team";
		matchData[ 0 ][ 2 ] = "R";
		matchData[ 0 ][ 3 ] = "P";
		matchData[ 0 ][ 4 ] = "W";
		matchData[ 0 ][ 5 ] = "D";
		matchData[ 0 ][ 6 ] = "L";
		matchData[ 0 ][ 7 ] = "G";
		matchData[ 0 ][ 8 ] = "GA";
		matchData[ 0 ][ 9 ] = "Pt";
		
		String[] teamNames = readStringArray( teamCount, (short)19, (byte)11, mainData );
		short roundCodeOffset = 18;
		for( byte i = 0; i < teamCount; i++ ){
			// The round code sits at byte 3 of the row; getRoundCode turns it into a short label.
			byte roundCode = readByte( mainData, (short)((short)(roundCodeOffset + (i * 11)) + 3) );
			matchData[ i + 1 ][ 0 ] = String.valueOf( i + 1 );
			matchData[ i + 1 ][ 1 ] = teamNames[ i ];
			matchData[ i + 1 ][ 2 ] = getRoundCode( roundCode );
		}
		
		// Seven one-byte statistics per team go into columns 3 to 9, after position, name and
		// round label.
		String[][] standings = readStandingRows( teamCount, (short)22, (byte)11, mainData, false );
		for( byte i = 1; i < matchData.length; i++ ){
			System.arraycopy(
					standings[ i - 1 ],
					0,
					matchData[ i ],
					3,
					standings[ i - 1 ].length
					);
		}
		
		return matchData;
	}

	/*
	 * Gets the standings table stored in the top data
	 */
	public String[][] getTopStandings(){
		String[][] matchData;
		
		// "top" is read again here so topData is filled before its header at bytes 12 onward is
		// read.
		loadTopData();
		
		// Entry i keeps its name offset at 19 + 14*i and ten statistic bytes at 23 + 14*i to 32 +
		// 14*i, with the last six read as three shorts.
		byte teamCount = readByte( topData, (short)12 );
		// Nine columns: position, name and seven statistics, with the header at row 0.
		matchData = new String[ teamCount + 1 ][ 9 ];
		
		matchData[ 0 ][ 0 ] = "";
		matchData[ 0 ][ 1 ] = "Team";
		matchData[ 0 ][ 2 ] = "PL";
		matchData[ 0 ][ 3 ] = "W";
		matchData[ 0 ][ 4 ] = "D";
		matchData[ 0 ][ 5 ] = "L";
		matchData[ 0 ][ 6 ] = "G";
		matchData[ 0 ][ 7 ] = "GA";
		matchData[ 0 ][ 8 ] = "Pts";

		String[] teamNames = readStringArray( teamCount, (short)19, (byte)14, topData );

		for( byte i = 0; i < teamCount; i++ ){
			matchData[ i + 1 ][ 0 ] = String.valueOf( i + 1 );
			matchData[ i + 1 ][ 1 ] = teamNames[ i ];
		}

		// wideFields is true because the last three top statistics are stored as shorts, not
		// bytes.
		String[][] standings = readStandingRows( teamCount, (short)23, (byte)14, topData, true );

		for( byte i = 1; i < matchData.length; i++ ){
			System.arraycopy(standings[ i - 1 ], 0, matchData[ i ], 2, standings[ i - 1 ].length);
		}
		
		return matchData;
	}
	
	public String[][] getGroupTable( int groupIndex ){
		teamCount = readByte( mainData, (short)6 );
		// Group tables follow the team table, and each group has groupCount rows of 11 bytes, so
		// group g starts at 18 + 11*teamCount + 11*groupCount*g. With 32 teams, 4 rows and g = 2
		// this is 370 + 88 = 458.
		short nameOffset = (short)(18 + (11 * teamCount));
		groupCount = readByte( mainData, (short)8 );
		short opponentOffset = (short)(nameOffset + (short)(groupCount * 11) * groupIndex);
		// groupCount here is the number of rows in one group, read from header byte 8; the eight
		// columns are name and seven statistics.
		String[][] matchData = new String[ groupCount + 1 ][ 8 ];
		
		matchData[ 0 ][ 0 ] = "Team";
		matchData[ 0 ][ 1 ] = "P";
		matchData[ 0 ][ 2 ] = "W";
		matchData[ 0 ][ 3 ] = "D";
		matchData[ 0 ][ 4 ] = "L";
		matchData[ 0 ][ 5 ] = "G";
		matchData[ 0 ][ 6 ] = "GA";
		matchData[ 0 ][ 7 ] = "Pt";
		
		// Group rows use the team row layout: name offset at row byte 1 and statistics at bytes 4
		// to 10.
		String[] teamNames = readStringArray( groupCount, (short)(opponentOffset + 1), (byte)11, mainData );
		for( byte i = 0; i < groupCount; i++ ){
			matchData[ i + 1 ][ 0 ] = teamNames[ i ];
		}
		
		String[][] standings = readStandingRows( groupCount, (short)(opponentOffset + 4), (byte)11, mainData, false );
		for( byte i = 1; i < matchData.length; i++ ){
			System.arraycopy(standings[ i - 1 ], 0, matchData[ i ], 1, standings[ i - 1 ].length);
		}
		return matchData;
	}
	
	public String[] getGroupNames(){
		// A new vector replaces the old one, so calling this again also drops the knockout offsets
		// that getAdvancingSlots appended.
		matchOffsets = new Vector();
		nameCount = readByte( mainData, (short)7 );
		matchStride = readByte( mainData, (short)9 );
		short startOffset = readShort( mainData, (short)0 );
		String[] groups = new String[ nameCount ];
		
		for( int i = 0; i < groups.length; i++ ){
			// Block i begins 5*matchStride*i bytes after the start offset. Its first byte is the
			// group code, and getMatches and getRound read its 5-byte match entries from the byte
			// after it.
			short matchCodeOffset = (short)(startOffset + (5 * matchStride * i));
			groups[ i ] = getGroupName( readByte( mainData, matchCodeOffset ) );
			// Offsets are added in block order, so getMatches later finds group i at index i.
			matchOffsets.addElement( new Short( matchCodeOffset ) );
		}
		return groups;
	}
	
	public String[][] getMatches( byte index, boolean roundsOnly ){
		// getAdvancingSlots appends knockout offsets on every call, but it only adds at the end,
		// so earlier entries keep their positions and index still selects the same list.
		matchOffset = ((Short)getAdvancingSlots().elementAt( index ) ).shortValue();
		byte matchCount;
		
		// Group blocks hold matchStride entries; knockout lists take their count from the phase
		// set by setPhase, and an unknown phase gives 0 and an empty result.
		if( !roundsOnly ){
			matchCount = matchStride;
			groupCount = readByte( mainData, (short)8 );
		} else {
			matchCount = getRoundMatchCount();
		}
		
		String[][] matches = new String[ matchCount ][ 4 ];
		
		// Main-data entries are 5 bytes wide with the match record number at byte 1, hence stride
		// 5 and offset 1.
		String[][] matchData = readMatches( matchOffset, matchCount, (byte)5, mainData, (byte)1 );
		
		for( byte i = 0; i < matchCount; i++ ){
			System.arraycopy( matchData[ i ], 0, matches[ i ], 0, matchData[ i ].length );
		}
		
		return matches;
	}
	
	public String[][] getHighestScoringMatches(){
		loadTopData();
		
		// Entries here are 6 bytes: a short value at byte 0 that becomes column 0, and a match
		// record number at byte 2, hence stride 6 and offset 2 for readMatches.
		short leaderOffset = readShort( topData, (short)8 );
		byte matchCount = readByte( topData, (short)17 );
		String[][] matches = new String[ matchCount ][ 5 ];
		
		String[][] matchData = readMatches( leaderOffset, matchCount, (byte)6, topData, (byte)2 );
		
		for( byte i = 0; i < matchCount; i++ ){
			matches[ i ][ 0 ] = String.valueOf( readShort( topData, (short)(leaderOffset + (i * 6)) ) );
			System.arraycopy( matchData[ i ], 0, matches[ i ], 1, matchData[ i ].length );
		}
		
		return matches;
	}
	
	public String[][] getRecords(){
		loadTopData();
		
		// Same 6-byte entries as getHighestScoringMatches, but the list offset comes from the
		// short at 6 and the count from byte 16.
		short recordOffset = readShort( topData, (short)6 );
		byte matchCount = readByte( topData, (short)16 );
		String[][] matches = new String[ matchCount ][ 5 ];
		
		String[][] matchData = readMatches( recordOffset, matchCount, (byte)6, topData, (byte)2 );
		
		for( byte i = 0; i < matchCount; i++ ){
			matches[ i ][ 0 ] = String.valueOf( readShort( topData, (short)(recordOffset + (i * 6)) ) );
			System.arraycopy( matchData[ i ], 0, matches[ i ], 1, matchData[ i ].length );
		}
		
		return matches;
	}
	
	private String getGroupName( byte groupCode ){
		String groupName;
		
		// Codes 2 and 3 use different message keys when stageCode is 14 or 15; codes 4 to 9 always
		// use the group keys, and any other code gives "NA".
		switch( groupCode ){
			case 2:
				groupName = stageCode != 15 && stageCode != 14 ?
						Messages.get("grupoA") :
							Messages.get("primeraRonda");
				break;
			case 3:
				groupName = stageCode != 15 && stageCode != 14?
						Messages.get("grupoB") : Messages.get("octavos");
				break;
			case 4: groupName = Messages.get("grupoC"); break;
			case 5: groupName = Messages.get("grupoD"); break;
			case 6: groupName = Messages.get("grupoE"); break;
			case 7: groupName = Messages.get("grupoF"); break;
			case 8: groupName = Messages.get("grupoG"); break;
			case 9: groupName = Messages.get("grupoH"); break;
			default: groupName = "NA"; break;
		}
		
		return groupName;
	}
	
	private String getRoundCode( byte roundCode ){
		String roundName;
		
		// Codes 1 to 6 map to short labels; any other value, including 0, gives "NA".
		switch( roundCode ){
			case 1: roundName = "C"; break;
			case 2: roundName = "F"; break;
			case 3: roundName = "SF"; break;
			case 4: roundName = "QF"; break;
			case 5: roundName = "2R"; break;
			case 6: roundName = "1R"; break;
			default: roundName = "NA"; break;
		}
		
		return roundName;
	}
	
	public String[][] getScorerTable(){
		// Scorer entries are 5 bytes: the player name offset at 0, the team name offset at 2 and
		// the goal count at 4. For entry 3 these are the scorer offset + 15, + 17 and + 19.
		short scorerOffset = readShort( mainData, (short)2 );
		byte scorerCount = readByte( mainData, (short)15 );
		String[][] scorers = new String[ scorerCount + 1 ][ 3 ];
		short[] minimalList = new short[ scorerCount ];
		scorers[ 0 ][ 0 ] = Messages.get("jugador");
		scorers[ 0 ][ 1 ] = Messages.get("team");
		scorers[ 0 ][ 2 ] = Messages.get("goles");
		
		short[] playerCodes = new short[ scorerCount ];
		short[] teamCodes = new short[ scorerCount ];
		byte[] goalCounts = new byte[ scorerCount ];
		
		for( int i = 0; i < scorerCount; i++ ){
			playerCodes[ i ] = readShort( mainData, (short)(scorerOffset + (i * 5)) );
			teamCodes[ i ] = readShort( mainData, (short)(scorerOffset + 2 + (i * 5)) );
			goalCounts[ i ] = readByte( mainData, (short)(scorerOffset + 4 + (i * 5)) );
		}
		
		// rankOrder only fills slots that hold -1, so the list must start all -1.
		for( int i = 0; i < scorerCount; i++ ){
			minimalList[ i ] = -1;
		}
		
		// Each team code is kept only once, so a team with several scorers is looked up once;
		// mapByIds then gives every scorer row its team name.
		short[] rankCodes = rankOrder( teamCodes, minimalList );
		String[] playerNames = getNamesFor( PLAYER_NAMES, playerCodes  );
		String[] teamNames = getNamesFor( TEAM_CODES, rankCodes );
		teamNames = mapByIds( teamCodes, teamNames, rankCodes );
		
		for( int i = 0; i < scorerCount; i++ ){
			scorers[ i + 1 ][ 0 ] = playerNames[ i ];
			scorers[ i + 1 ][ 1 ] = teamNames[ i ];
			scorers[ i + 1 ][ 2 ] = String.valueOf( goalCounts[ i ] );
		}
		
		return scorers;
	}
	
	public String[] getSummary(){
		// The summary block is a byte at 0, a short at 1, an int at 3, bytes at 7 and 8 and ints
		// at 9 and 13, returned as decimal text in that order. getGoalCount, getRedCardCount and
		// getOwnGoalCount each read one field of this same block.
		short dataOffset = readShort( mainData, (short)4 );
		String[] results = new String[ 7 ];
		results[ 0 ] = Integer.toString( readByte( mainData, dataOffset ) );
		results[ 1 ] = Integer.toString( readShort( mainData, (short)(dataOffset + 1) ) );
		results[ 2 ] = Integer.toString( readInt( mainData, (short)(dataOffset + 3) ) );
		results[ 3 ] = Integer.toString( readByte( mainData, (short)(dataOffset + 7) ) );
		results[ 4 ] = Integer.toString( readByte( mainData, (short)(dataOffset + 8) ) );
		results[ 5 ] = Integer.toString( readInt( mainData, (short)(dataOffset + 9) ) );
		results[ 6 ] = Integer.toString( readInt( mainData, (short)(dataOffset + 13) ) );
		return results;
	}
	
	private Vector getAdvancingSlots(){
		// Knockout lists start after the group blocks, which span 5*nameCount*matchStride bytes;
		// getGroupNames must have set nameCount and matchStride and created matchOffsets.
		short startOffset = (short)(readShort( mainData, (short)0 ) + (5 * nameCount * matchStride));
		// The running spans grow with each stage present, at five bytes per entry: 60 or 40 for
		// the round of 16, 20 for quarter-finals, 10 for semi-finals (30 when stageCode is 13) and
		// 5 for third place. With stageCode 7 and every flag set, the offsets are start, +60, +80,
		// +90 and +95.
		int offsetNumber = 0, offsetList = 0, offsetTeams = 0, offsetPen = 0;
		if( hasRoundOf16 == (byte)1 ){
			if( stageCode == 7 || stageCode == 6 ){
				matchOffsets.addElement( new Short( startOffset ) );
				offsetNumber = 60;
			} else if( stageCode == 5 ){
				matchOffsets.addElement( new Short( startOffset ) );
				offsetNumber = 60;
			} else {
				matchOffsets.addElement( new Short( startOffset ) );
				offsetNumber = 40;
			}
		}
		if( hasQuarterFinals == (byte)1 ){
			matchOffsets.addElement( new Short( (short)(startOffset + offsetNumber) ) );
			offsetList = 20;
		}
		if( hasSemiFinals == (byte)1 ){
			if( stageCode == 13 ){
				matchOffsets.addElement( new Short( (short)(startOffset + offsetNumber + offsetList) ) );
				offsetTeams = 30;
			} else {
				matchOffsets.addElement( new Short( (short)(startOffset + offsetNumber + offsetList) ) );
				offsetTeams = 10;
			}
		}
		if( hasThirdPlace == (byte)1 ){
			matchOffsets.addElement( new Short( (short)(startOffset + offsetNumber + offsetList + offsetTeams) ) );
			offsetPen = 5;
		}
		// The final needs no span of its own because no list is placed after it.
		if( hasFinal == (byte)1 ){
			matchOffsets.addElement( new Short( (short)(startOffset + offsetNumber + offsetList + offsetTeams + offsetPen) ) );
		}
		return matchOffsets;
	}
	
	/*
	 * Counts the leading entries of a group table whose code ends in 1
	 */
	public byte countQualified( byte poolIndex ){
		byte qualifiedCount = 0;
		// This uses the cached teamCount, so getGroupStandings or getGroupTable must have run
		// first; the group start is found the same way as in getGroupTable.
		short tableOffset = (short)(18 + (11 * teamCount));
		groupCount = readByte( mainData, (short)8 );
		short opponentOffset = (short)(tableOffset + (short)(groupCount * 11) * poolIndex);
		
		for( byte i = 0; i < groupCount; i++ ){
			// The first byte of each row is tested as decimal text, so 1, 11 and 21 all count.
			// Counting stops at the first row that does not end in 1, so the codes 1, 11, 2, 1
			// give 2.
			String opponentCode = String.valueOf( (short)readByte( mainData, (short)(opponentOffset + (i * 11)) ) );
			if( opponentCode.endsWith( "1" ) ) qualifiedCount++;
			else break;
		}
		return qualifiedCount;
	}
	
	public String[] getFinalResult(){
		byte t1 = (byte)0, t2 = (byte)0;
		String[] results = new String[ 6 ];
		short[] match = new short[ 4 ];
		// All four slots start at -1 so rankOrder can fill them with distinct codes.
		for( byte i = 0; i < match.length; i++ ) match[ i ] = -1;
		short[] playedMatches = new short[ 8 ];
		// The short four bytes before the scorer list is a record number n. Multiplied by 14 it
		// gives the byte offset of record n in groupData, which getTiebreakWinner reads again
		// later.
		short matchIndexOffset = readShort( mainData, (short)2 );
		groupOffset = (short)(readShort( mainData, (short)(matchIndexOffset - 4) ) * 14);
		loadGroupData();
		// Reads records n-3 to n, at groupOffset - 42 up to groupOffset. The short at record byte
		// 4 goes into the first half of playedMatches and the short at byte 8 into the second
		// half.
		for( byte i = 0; i < playedMatches.length / 2; i++ ){
			short matchOffset = (short)(groupOffset - 42 + (14 * i));
			playedMatches[ i ] = readShort( groupData, (short)(matchOffset + 4) );
			playedMatches[ i + (playedMatches.length / 2) ] = readShort( groupData, (short)(matchOffset + 8) );
		}
		// After the swap, positions 0 and 1 hold the two codes of record n itself (formerly at 3
		// and 7), so rankOrder lists them first and results 0 and 1 carry their names.
		playedMatches = swapBracket( playedMatches );
		short[] rankCodes = rankOrder( playedMatches, match );
		// Names come from "pai"; up to four distinct codes fill results 0 to 3.
		String[] matchNames = getNamesFor( COUNTRY_NAMES, rankCodes );
		System.arraycopy( matchNames, 0, results, 0, matchNames.length );
		//Tiebreak
		switch( getTiebreakWinner() ){
			case 1:
				t1 = indexOf( playedMatches[ 0 ], rankCodes );
				t2 = indexOf( playedMatches[ 1 ], rankCodes );
				break;
			case 2:
				t1 = indexOf( playedMatches[ 1 ], rankCodes );
				t2 = indexOf( playedMatches[ 0 ], rankCodes );
				break;
			default:
				break;
		}
		// Results 4 and 5 are the rankCodes positions of the side that wins the tiebreak and of
		// the other side; when getTiebreakWinner returns 3 both stay 0.
		results[ 4 ] = String.valueOf( t1 );
		results[ 5 ] = String.valueOf( t2 );
		return results;
	}
	
	public String[][] getCardTable(){
		loadTopData();
		
		short cardOffset;
		// Card entries are 5 bytes from the offset in the short at 4: a "pai" name offset at 0 and
		// a count byte at 4; header byte 15 gives how many there are.
		byte cardCount = readByte( topData, (short)15 );
		String[][] cardData = new String[ cardCount + 1 ][ 2 ];
		short[] teamNumbers = new short[ cardCount ];
		
		cardData[ 0 ][ 0 ] = Messages.get("team");
		cardData[ 0 ][ 1 ] = Messages.get("cantidadTarjetasRojas");
		
		cardOffset = readShort( topData, (short)4 );
		for( byte teamIndex = 0; teamIndex < cardCount; teamIndex++ ){
			teamNumbers[ teamIndex ] = readShort( topData, (short)(cardOffset + (teamIndex * 5)) );
			cardData[ teamIndex + 1 ][ 1 ] = String.valueOf( readByte( topData, (short)(cardOffset + 4 + (teamIndex * 5)) ) );
		}
		
		String[] teamList = getNamesFor( COUNTRY_NAMES, teamNumbers );
		
		for( byte i = 0; i < teamList.length; i++ ) cardData[ i + 1 ][ 0 ] = teamList[ i ];
		
		return cardData;
	}
	
	public short[] getRecord( byte matchIndex ){
		short[] mainResult = new short[ 9 ], combineResult;
		// Entry matchIndex of the record list (the short at 6) starts 2 + 6*matchIndex bytes into
		// the list and holds a record number; element 0 of the result is the position two bytes
		// after it. Neither topData nor groupData is loaded here, so both must already be present.
		short recordListOffset = (short)(readShort( topData, (short)6 ) + 2 + (6 * matchIndex));
		short playerOffset = (short)(recordListOffset + 2);
		this.matchIndex = readShort( topData, recordListOffset );
		// The result of 14 times the record number is cast to short, so only record numbers up to
		// 2340 give a positive offset.
		int playerCodesOffset = 14 * this.matchIndex;
		mainResult[ 0 ] = playerOffset;
		combineResult = readRecord( (short)playerCodesOffset );
		System.arraycopy( combineResult, 0, mainResult, 1, combineResult.length );
		return mainResult;
	}
	
	private short[] fillMissing( short[] numbers ){
		// Overwrites every element with -1 in place and returns the same array; -1 is the
		// empty-slot mark used by rankOrder, sortIndexes and the decoders.
		for( byte i = 0; i < numbers.length; i++ ){
			numbers[ i ] = -1;
		}
		return numbers;
	}
	
	private short[] readRecord( short matchIndex ){
		// Result layout for the 14-byte record at this offset: the shorts at bytes 0, 2, 4 and 8,
		// then the low nibbles of bytes 12 and 13, then their high nibbles.
		short[] matchCodes = new short[ 8 ];
		matchCodes[ 0 ] = readShort( groupData, (short)(matchIndex + 0) );
		matchCodes[ 1 ] = readShort( groupData, (short)(matchIndex + 2) );
		matchCodes[ 2 ] = readShort( groupData, (short)(matchIndex + 4) );
		matchCodes[ 3 ] = readShort( groupData, (short)(matchIndex + 8) );
		byte matchCode0 = readByte( groupData, (short)(matchIndex + 12) );
		byte matchCode1 = readByte( groupData, (short)(matchIndex + 13) );
		matchCodes[ 4 ] = lowNibble( matchCode0 );
		matchCodes[ 5 ] = lowNibble( matchCode1 );
		matchCodes[ 6 ] = highNibble( matchCode0 );
		matchCodes[ 7 ] = highNibble( matchCode1 );
		return matchCodes;
	}
	
	/*
	 * Reads a column of string offsets and resolves them to names
	 */
	public String[] readColumn( short dataIndex, byte recordCount, byte targetCode ){
		String[] strings = new String[ recordCount ];
		short[] targetCodes = new short[ recordCount ];
		short[] orderCodes = new short[ recordCount ];
		short dataOffset = 0;
		
		// dataIndex is a header position whose short points to a list of two-byte codes; targets 2
		// and 3 both read from "top", and any other target reads from main data.
		switch( targetCode ){
			case 1:
				dataOffset = readShort( mainData, dataIndex );
				break;
			case 2:
				loadTopData();
				dataOffset = readShort( topData, dataIndex );
				break;
			case 3:
				loadTopData();
				dataOffset = readShort( topData, dataIndex );
				break;
			default:
				dataOffset = readShort( mainData, dataIndex );
				break;
		}
		
		// orderCodes must start all -1 because rankOrder fills only -1 slots; repeated codes are
		// looked up once and spread back by mapByIds.
		fillMissing( targetCodes );
		fillMissing( orderCodes );
		
		for( int i = 0; i < strings.length; i++ ){
			short currentCode = 0;
			short codeOffset = (short)(dataOffset + (i * 2));
			switch( targetCode ){
				case 2:
					loadTopData();
					currentCode = readShort( topData, codeOffset );
					break;
				case 3:
					loadTopData();
					currentCode = readShort( topData, codeOffset );
					break;
				default:
					currentCode = readShort( mainData, codeOffset );
					break;
			}
			targetCodes[ i ] = currentCode;
		}
		
		orderCodes = rankOrder( targetCodes, orderCodes );
		
		// Names always come from "gol", whatever the target.
		String[] nameList = getNamesFor( PLAYER_NAMES, orderCodes );
		
		strings = mapByIds( targetCodes, nameList, orderCodes );
		
		return strings;
	}
	
	private String[] mapByIds( short[] sourceIds, String[] values, short[] targetIds ){
		// For each source id, the first equal target id decides which value is taken; ids with no
		// match, such as -1 codes, leave null.
		String[] mapped = new String[ sourceIds.length ];
		for( int i = 0; i < mapped.length; i++ ){
			for( int idx = 0; idx < targetIds.length; idx++ ){
				if( sourceIds[ i ] == targetIds[ idx ] ){
					mapped[ i ] = values[ idx ];
					break;
				}
			}
		}
		return mapped;
	}
	
	/*
	 * Puts each distinct value of targetNumbers into the next free (-1) slot of rankedNumbers
	 */
	private short[] rankOrder( short[] targetNumbers, short[] rankedNumbers ){
		// A value goes into the first -1 slot unless it already appears before that slot, and the
		// loop ends early once the last slot is filled. Targets 5, 7, 5, 9 into four -1 slots give
		// 5, 7, 9, -1. A target equal to -1 matches the first free slot and so is never stored.
		for( int i = 0; i < targetNumbers.length; i++ ){
			boolean assigned = false;
			for( int r = 0; r < rankedNumbers.length; r++ ){
				if( targetNumbers[ i ] ==  rankedNumbers[ r ] ){
					assigned = true;
					break;
				} else {
					if( !assigned && rankedNumbers[ r ] == -1 ){
						rankedNumbers[ r ] = targetNumbers[ i ];
						break;
					}
				}
			}
			if( rankedNumbers[ rankedNumbers.length - 1 ] != -1 ) break;
		}
		return rankedNumbers;
	}
	
	public short getGoalCount(){
		short goalCount;
			short summaryOffset = readShort( mainData, (short)4 );
			// The same short that getSummary returns as element 1.
			goalCount = readShort( mainData, (short)(summaryOffset + 1) );
		return goalCount;
	}
	
	public byte getOwnGoalCount(){
		byte ownGoalCount = 0;
			short summaryOffset = readShort( mainData, (short)4 );
			ownGoalCount = readByte( mainData, (short)(summaryOffset + 8) );
		return ownGoalCount;
	}
	
	public byte getRedCardCount(){
		byte redCardCount = 0;
			short summaryOffset = readShort( mainData, (short)4 );
			redCardCount = readByte( mainData, (short)(summaryOffset + 7) );
		return redCardCount;
	}
	
	private String[] readStringArray( byte teamCount, short source, byte stride, byte[] dataSource ){
		// Reads teamCount name offsets spaced stride bytes apart from source and resolves them
		// against "paab" in one pass.
		short[] teamCodes = new short[ teamCount ];
		for( int i = 0; i < teamCount; i++ ){
			teamCodes[ i ] = readShort( dataSource, (short)(source + stride * i) );
		}
		String[] teamNames = getNamesFor( TEAM_CODES, teamCodes );
		return teamNames;
	}
	
	private String[][] readStandingRows(
			byte teamCount,
			short source,
			byte stride,
			byte[] dataSource,
			boolean wideFields )
	{
		// Each row has seven values: four bytes, then three bytes or, with wideFields, three
		// big-endian shorts, so a row spans 7 or 10 bytes from source + stride*i.
		String[][] standings = new String[ teamCount ][ 7 ];
		for( int i = 0; i < teamCount; i++ ){
			short offset = (short)(source + (stride * i));
			standings[ i ][ 0 ] = String.valueOf( readByte( dataSource, offset ) );
			standings[ i ][ 1 ] = String.valueOf( readByte( dataSource, (short)(offset + 1 ) ) );
			standings[ i ][ 2 ] = String.valueOf( readByte( dataSource, (short)(offset + 2 ) ) );
			standings[ i ][ 3 ] = String.valueOf( readByte( dataSource, (short)(offset + 3 ) ) );
			if( !wideFields ){
				standings[i][4] = String.valueOf( readByte( dataSource, (short)(offset + 4) ) );
				standings[i][5] = String.valueOf( readByte( dataSource, (short)(offset + 5 ) ) );
				standings[i][6] = String.valueOf( readByte( dataSource, (short)(offset + 6 ) ) );
			} else {
				standings[i][4] = String.valueOf( readShort( dataSource, (short)(offset + 4) ) );
				standings[i][5] = String.valueOf( readShort( dataSource, (short)(offset + 6 ) ) );
				standings[i][6] = String.valueOf( readShort( dataSource, (short)(offset + 8 ) ) );
			}
		}
		return standings;
	}
	
	public String[][] getAppearances(){
		byte matchCount;
		short nameOffset;
		short[] teamNumbers;
		loadTopData();
		// Appearance entries are 5 bytes from the offset in the short at 2: a "pai" name offset at
		// 0 and a count byte at 4; header byte 14 gives the count.
		matchCount = readByte( topData, (short)14 );
		String[][] matchData = new String[ matchCount + 1 ][ 2 ];
		matchData[ 0 ][ 0 ] = Messages.get("team");
		matchData[ 0 ][ 1 ] = Messages.get("cantidadApariciones");
		teamNumbers = new short[ matchCount ];
		nameOffset = readShort( topData, (short)2 );
		for( byte i = 0; i < matchCount; i++ ){
			teamNumbers[ i ] = readShort( topData, (short)(nameOffset + (i * 5)) );
			matchData[ i + 1 ][ 1 ] = String.valueOf( readByte( topData, (short)(nameOffset + 4 + (i * 5)) ) );
		}
		String[] teamNames = getNamesFor( COUNTRY_NAMES, teamNumbers );
		for( byte i = 0; i < teamNames.length; i++ ){
			matchData[ i + 1 ][ 0 ] = teamNames[ i ];
		}
		return matchData;
	}
	
	private String[][] readMatches( short source, byte recordCount, byte stride, byte[] dataSource, byte offset ){
		String[][] matchCodes = new String[ recordCount ][ 4 ];
		short[] opponentCodes = new short[ recordCount ], sourceCodes = new short[ recordCount ];
		short[] matchCodes0 = new short[ recordCount * 2 ], matchCodes1 = new short[ recordCount * 2 ];
		byte[] finalCodes = new byte[ recordCount * 2 ];
		// fillMissing returns the same array, so ordered0 is matchCodes0 set to -1, sized for two
		// sides per match as the slot list for rankOrder.
		short[] ordered0 = fillMissing( matchCodes0 );
		fillMissing( ordered0 );
		// Despite the name, these are match record numbers, one per entry.
		short[] teamCodes = readShortArray( source, recordCount, offset, stride, dataSource );
		// A sorted copy with -1 skipped and 32700 padding, so groupData records are visited in
		// ascending order.
		short[] orderedNumbers = copyAndSort( teamCodes );
		//Read sequence for each match
		short[] decodedCodes = decodeIndexes( (byte)matchCodes0.length, orderedNumbers );
		// Both decoders return two halves: the first recordCount values for one side of each
		// sorted record (bytes 6 and 12), the rest for the other side (bytes 10 and 13).
		byte[] decodedScores = decodeBytes( (byte)finalCodes.length, orderedNumbers );
		// Moves each pair back from sorted order to entry order: for records 9, 4 the sorted order
		// is 4, 9, and the pair of record 9 returns to position 0.
		short[] matchTeams = reorderShorts( teamCodes, orderedNumbers, decodedCodes );
		byte[] scores = reorderBytes( teamCodes, orderedNumbers, decodedScores );
		// Only the low nibble of each result byte is shown as the score.
		for( int i = 0; i < scores.length; i++ ) scores[ i ] = lowNibble( scores[ i ] );
		// Each team code is kept once for the name lookup, then mapByIds gives every side its
		// name.
		ordered0 = rankOrder( matchTeams, ordered0 );
		String[] mappedNames = getNamesFor( TEAM_CODES, ordered0 );
		mappedNames = mapByIds( matchTeams, mappedNames, ordered0 );
		for( byte i = 0; i < recordCount; i++ ){
			// Columns are the first side's name and score, then the second side's name and score;
			// the second side sits recordCount places later in each half-split array.
			matchCodes[ i ][ 0 ] = mappedNames[ i ];
			matchCodes[ i ][ 1 ] = String.valueOf( scores[ i ] );
			matchCodes[ i ][ 2 ] = mappedNames[ i + recordCount ];
			matchCodes[ i ][ 3 ] = String.valueOf( scores[ i + recordCount ] );
		}
		
		return matchCodes;
	}
	
	/*
	 * Reads recordCount shorts placed every stride bytes, starting offset bytes after source
	 */
	private short[] readShortArray( short source, byte recordCount, byte offset, byte stride, byte[] dataSource ){
		short[] values = new short[ recordCount ];
		for( byte i = 0; i < recordCount; i++ ){
			values[ i ] = readShort( dataSource, (short)(source + i * stride + offset) );
		}
		return values;
	}
	
	private short[] swapBracket( short[] teamCodes ){
		short[] swapped = new short[ 8 ];
		// Copies the first eight codes, then swaps position 0 with 3 and 1 with 7; the input must
		// hold at least eight entries.
		System.arraycopy( teamCodes, 0, swapped, 0, swapped.length );
		swapped[ 0 ] = teamCodes[ 3 ];
		swapped[ 3 ] = teamCodes[ 0 ];
		swapped[ 1 ] = teamCodes[ 7 ];
		swapped[ 7 ] = teamCodes[ 1 ];
		return swapped;
	}
	
	/*
	 * Finds array index for a given number within an array
	 */
	private byte indexOf( short number, short[] numberList ){
		byte index = (byte)-1;
		// Scanning continues after a match, so the last equal position wins; -1 means the number
		// was not found.
		for( byte i = 0; i < numberList.length; i++ ){
			if( numberList[ i ] == number ) index = i;
		}
		return index;
	}
	
	private byte getTiebreakWinner(){
		loadGroupData();
		// Compares bytes 12 and 13 of the record at groupOffset, which getFinalResult sets. Low
		// nibbles are compared first and high nibbles only on a tie; the result is 1 or 2 for the
		// larger side and 3 when both pairs tie. For 0x31 against 0x21 the low nibbles tie at 1,
		// and high nibble 3 beats 2, giving 1.
		byte score00 = readByte( groupData, (short)(groupOffset + 12) );
		byte score01 = readByte( groupData, (short)(groupOffset + 13) );
		byte lowNibble0 = lowNibble( score00 );
		byte lowNibble1 = lowNibble( score01 );
		if( lowNibble0 > lowNibble1 ){
			return (byte)1;
		} else {
			if( lowNibble0 == lowNibble1 ){
				byte hNibble0 = highNibble( score00 );
				byte hNibble1 = highNibble( score01 );
				if( hNibble0 > hNibble1 ) return (byte)1;
				else if( hNibble0 < hNibble1 ) return (byte)2;
				else return (byte)3;
			} else {
				return (byte)2;
			}
		}
	}
	
	public byte getGroupBlockCount(){
		byte blockCount;
		// The same header byte 7 that getGroupNames reads as the number of group blocks.
		blockCount = readByte( mainData, (short)7 );
		return blockCount;
	}
	
	/*
	 * Gets the first four names of the scorers list
	 */
	public String[] getFirstNames(){
		String[] scorerNames = new String[ 4 ];
		String[][] scorers = getScorerTable();
		// Rows 1 to 4 are taken, skipping the header, so the scorer list must hold at least four
		// entries.
		for( byte i = 0; i < scorerNames.length; i++ ){
			scorerNames[ i ] = scorers[ i + 1 ][ 0 ];
		}
		return scorerNames;
	}
	
	/*
	 * Loads the match records data
	 */
	public void loadGroupData(){
		// "par" holds 14-byte records addressed as number * 14; it is read again on every call.
		groupData = loadResource( PAR_RESOURCE );
	}
	
	/*
	 * Loads the top statistics data
	 */
	public void loadTopData(){
		// Top header layout: the shorts at 0, 2, 4, 6, 8 and 10 point to the scorer, appearance,
		// card, record, highest-scoring and match-detail lists. Bytes 12 to 17 give the team row
		// count and then the counts of the first five lists.
		topData = loadResource( TOP_RESOURCE );
	}
	
	public String[][] getScorers(){
		loadTopData();
		short scorerOffset = readShort( topData, (short)0 );
		byte scorerCount = readByte( topData, (short)13 );
		String[][] scorers = new String[ scorerCount + 1 ][ 3 ];
		short[] ids = new short[ scorerCount ];
		scorers[ 0 ][ 0 ] = Messages.get("jugador");
		scorers[ 0 ][ 1 ] = Messages.get("team");
		scorers[ 0 ][ 2 ] = Messages.get("goles");
		short[] playerCodes = new short[ scorerCount ];
		short[] matchCodes = new short[ scorerCount ];
		byte[] goalCounts = new byte[ scorerCount ];
		
		for( int i = 0; i < scorerCount; i++ ){
			// Top scorer entries are 7 bytes: the player offset at 0, the team offset at 2 and the
			// goals at 6.
			playerCodes[ i ] = readShort( topData, (short)(scorerOffset + (i * 7)) );
			matchCodes[ i ] = readShort( topData, (short)(scorerOffset + 2 + (i * 7)) );
			goalCounts[ i ] = readByte( topData, (short)(scorerOffset + 6 + (i * 7)) );
		}
		
		for( int i = 0; i < scorerCount; i++ ){
			ids[ i ] = -1;
		}
		
		short[] rankedIndexes = rankOrder( matchCodes, ids );
		String[] playerNames = getNamesFor( PLAYER_NAMES, playerCodes );
		String[] matchNames = getNamesFor( TEAM_CODES, rankedIndexes );
		matchNames = mapByIds( matchCodes, matchNames, rankedIndexes );
		
		for( int i = 0; i < scorerCount; i++ ){
			scorers[ i + 1 ][ 0 ] = playerNames[ i ];
			scorers[ i + 1 ][ 1 ] = matchNames[ i ];
			scorers[ i + 1 ][ 2 ] = String.valueOf( goalCounts[ i ] );
		}
		
		return scorers;
	}
	
	public short[] getHighestScoringMatch( int index ){
		short[] mainResult = new short[ 9 ], combineResult;
		// Same as getRecord but over the list in the short at 8; topData and groupData must
		// already be loaded.
		short recordListOffset = (short)(readShort( topData, (short)8 ) + 2 + (6 * index));
		short playerOffset = (short)(recordListOffset + 2);
		this.matchIndex = readShort( topData, recordListOffset );
		int playerCodesOffset = 14 * this.matchIndex;
		mainResult[ 0 ] = playerOffset;
		combineResult = readRecord( (short)playerCodesOffset );
		System.arraycopy( combineResult, 0, mainResult, 1, combineResult.length );
		return mainResult;
	}
	
	public String[] getMatchDetail( byte index ){
		loadTopData();
		// Detail entries are 12 bytes, read relative to listIndex + 12*index: a "gol" offset at 2,
		// a "paab" offset at 4, a goal count at 8 and a record number at 10.
		short listIndex = readShort( topData, (short)10 );
		String[] matchData = new String[ 5 ];
		//Read sequences
		short player0 = readShort( topData, (short)(listIndex + 2 + (index * 12)) );
		short player1 = readShort( topData, (short)(listIndex + 4 + (index * 12)) );
		short goals = readShort( topData, (short)(listIndex + 8 + (index * 12)) );
		short roundCode = readShort( topData, (short)(listIndex + 10 + (index * 12)) );
		//Read strings from resources
		openResource( GOL_RESOURCE );
		// readStringAt closes the reader, so the resource is opened again before every single
		// lookup.
		matchData[ 0 ] = readStringAt( player0 );
		openResource( PAAB_RESOURCE );
		matchData[ 1 ] = readStringAt( player1 );
		matchData[ 2 ] = String.valueOf( goals );
		loadGroupData();
		short valueOffset = (short)(roundCode * 14);
		// Bytes 4 and 8 of this record are "pai" offsets, the same fields that getFinalResult
		// names.
		short round0 = readShort( groupData, (short)(valueOffset + 4) );
		short round1 = readShort( groupData, (short)(valueOffset + 8) );
		openResource( PAI_RESOURCE );
		matchData[ 3 ] = readStringAt( round0 );
		openResource( PAI_RESOURCE);
		matchData[ 4 ] = readStringAt( round1 );
		return matchData;
	}
	
	private String readStringAt( short index ){
		try {
			// Skips index bytes from the start of a newly opened resource, then reads one string
			// made of a 2-byte length and modified UTF-8 bytes; on IOException the reader is
			// closed and "error" returned.
			resourceReader.skip( index );
			String val = resourceReader.readUTF();
			closeReader();
			return val;
		} catch( IOException ioe ) {
		}
		closeReader();
		return "error";
	}
	
	private String readStringRange( short index, short limit ){
		try {
			// Skips forward from the current position (index) to limit and reads one string
			// without closing, so getNamesFor can go on to the next, higher offset.
			resourceReader.skip( limit - index );
			String val = resourceReader.readUTF();
			return val;
		} catch( IOException ioe ) {
		}
		return "error";
	}
	
	public void openResource( String resourceName ){
		StringBuffer sb = new StringBuffer();
		sb.append( resourcePrefix );
		sb.append( resourceName );
		// The path is "/r/" followed by the resource name, and each call starts a new stream at
		// byte 0.
		resourceStream = null;
		resourceStream = getClass().getResourceAsStream( sb.toString() );
		resourceReader = new DataInputStream( resourceStream );
	}
	
	/*
	 * Reads a big-endian short at the given offset
	 */
	private static short readShort( byte[] data, short offset ){
		// The high byte keeps its sign and the low byte is masked, so bytes 0x01 0xF4 give 500 and
		// 0xFF 0xFF give -1.
		return (short)((data[ offset ] << 8) + (data[ offset + 1 ] & 0xFF));
	}
	
	private static byte readByte( byte[] data, short offset ){
		return data[ offset ];
	}
	
	/*
	 * Reads a big-endian int at the given offset
	 */
	private static int readInt( byte[] data, short offset ){
		// Only the top byte keeps its sign; the other three are masked before shifting, so 0x00
		// 0x00 0x01 0x00 gives 256.
		return (data[ offset ] << 24) + ((data[ offset + 1 ] & 0xFF) << 16) + ((data[ offset + 2 ] & 0xFF) << 8) + (data[ offset + 3 ] & 0xFF);
	}
	
	public String readCityName( short index ){
		// Each single-name reader opens its resource fresh because readStringAt closes the reader
		// after one string.
		openResource( CIU_RESOURCE );
		return readStringAt( index );
	}
	
	public String readStadiumName( short index ){
		openResource( EST_RESOURCE );
		return readStringAt( index );
	}
	
	public String readCountryName( short index ){
		openResource( PAI_RESOURCE );
		return readStringAt( index );
	}
	
	public String readPlayerName( short index ){
		openResource( GOL_RESOURCE );
		return readStringAt( index );
	}
	
	private void closeReader(){
		try {
			if( resourceReader != null ) resourceReader.close();
		} catch( IOException ioe ){
			ioe.printStackTrace();
		}
	}
	
	/*
	 * Reads the strings at the given offsets of the selected resource, visiting
	 * the offsets in ascending order, and returns them in the order of teamCodes
	 */
	private String[] getNamesFor( byte targetCode, short[] teamCodes ){
		switch( targetCode ){
			case 1: openResource( PAAB_RESOURCE ); break;
			case 2: openResource( PAI_RESOURCE ); break;
			case 3: openResource( GOL_RESOURCE ); break;
		}
		// sortIndexes overwrites its input, so it works on a copy and teamCodes stays intact for
		// restoreOrder.
		short[] numbers = new short[ teamCodes.length ];
		System.arraycopy( teamCodes, 0, numbers, 0, numbers.length );
		numbers = sortIndexes( numbers );
		short offset = 0;
		String[] strings = new String[ teamCodes.length ];
		int separatorLength = 2;
		// Strings are read in one forward pass; after each read, offset moves past the 2-byte
		// length plus the encoded bytes. For codes 30, 0, 12, the pass reads at 0, then skips from
		// 4 to 12 when the first string is two ASCII letters, then on to 30; results come back in
		// the order 30, 0, 12. Padding slots of 32700 are not read and stay null.
		for( int i = 0; i < strings.length; i++ ){
			if( numbers[ i ] != 32700 ){
				strings[ i ] = readStringRange( offset, numbers[ i ] );
				offset = (short)(numbers[ i ] + (utf8Length( strings[ i ]) + separatorLength));
			}
		}
		strings = restoreOrder( teamCodes, numbers, strings );
		closeReader();
		return strings;
	}
	
	/*
	 * Sorts a list of numbers in ascending order, skipping -1 entries and padding with 32700
	 */
	private short[] sortIndexes( short[] numbers ){
		short lowestIndex = -1, minimalValue = 32700;
		short[] ordered = new short[ numbers.length ];
		// Each pass picks the smallest remaining value below 32700 and marks it used with 32701;
		// once none remain, the slot gets 32700. Input 40, -1, 10 becomes 10, 40, 32700.
		for( short i = 0; i < numbers.length; i++ ){
			short lowestValue = 32700;
			for( short idx = 0; idx < numbers.length; idx++ ){
				if( numbers[ idx ] != -1 && numbers[ idx ] < lowestValue ){
					lowestValue = numbers[ idx ];
					lowestIndex = idx;
				}
			}
			ordered[ i ] = lowestValue;
			numbers[ lowestIndex ] = (short)(minimalValue + 1);
		}
		return ordered;
	}
	
	/*
	 * Puts values read in sorted order back into the order of the original ids
	 */
	private String[] restoreOrder( short[] originalIds, short[] sortedIds, String[] sortedValues ){
		int index = -1;
		String[] restored = new String[ sortedValues.length ];
		// Each sorted id goes to the first equal position in originalIds; positions whose code is
		// -1, or that repeat an earlier id, stay null.
		for( int i = 0; i < sortedIds.length; i++ ){
			if( sortedIds[ i ] != 32700 ){
				for( int idx = 0; idx < sortedIds.length; idx++ ){
					if( sortedIds[ i ] == originalIds[ idx ] ){
						index = idx;
						break;
					}
				}
				restored[ index ] = sortedValues[ i ];
			}
		}
		return restored;
	}
	
	/*
	 * Gets the high nibble from a byte
	 */
	private byte highNibble( byte value ){
		// The last mask clears the sign bits that widening to int keeps: for 0xA5 the masked int
		// is 0xFFFFFFA0, the shift gives 0x0FFFFFFA, and the mask leaves 10.
		return (byte)(((value & (byte)0xF0) >>> 4 ) & (byte)0xF);
	}
	
	private byte lowNibble( byte value ){
		// Keeps bits 0 to 3, which serve as scores in match rows; 0x31 gives 1.
		return (byte)(value & (byte)0xF);
	}
	
	/*
	 * Gets all data from a resource and returns it as an array
	 */
	private byte[] loadResource( String resourceName ){
		StringBuffer sb;
		InputStream is;
		sb = new StringBuffer();
		sb.append( resourcePrefix );
		sb.append( resourceName );
		is = getClass().getResourceAsStream( sb.toString() );
		byte[] temp = null;
		try {
			// available() is only an estimate, so the loop keeps reading until -1 and collects
			// every chunk; when it reports 0, the stream is read one byte at a time.
			int nBytes = is.available();
			if (nBytes > 0) {
				temp = new byte[nBytes];
				ByteArrayOutputStream chunks = new ByteArrayOutputStream(nBytes);
				for (int n = is.read(temp, 0, temp.length); n != -1; n = is.read(temp, 0, temp.length)) {
					chunks.write(temp, 0, n);
				}
				temp = chunks.toByteArray();
			} else {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int readValue = 0;
				while ((readValue = is.read()) != -1) {
					baos.write(readValue);
				}
				temp = baos.toByteArray();
				baos.close();
			}
		} catch(IOException ex) {
			// A read failure gives an empty array rather than an exception.
			temp = new byte[0];
		} finally {
			if( is != null ) try { is.close(); } catch( IOException ioe ){};
		}
		return temp;
	}
    
    private int utf8Length( String str ) {
    	str = new String( str );
    	int count = 0;
    	for( int i = 0; i < str.length(); i++ ){
    		// Counts bytes the way readUTF stores them: U+0000 and U+0080 to U+07FF take two,
    		// U+0800 and above take three, all others one, so "Aé" gives 3. getNamesFor relies on
    		// this to find where the next string starts.
    		if( str.charAt( i ) == 0x0000 || ( str.charAt( i ) >= 0x0080 && str.charAt( i ) <= 0x07FF ) ){
    			count += 2;
    		} else if( str.charAt( i ) >= 0x0800 && str.charAt( i ) <= 0xFFFF ){
    			count += 3;
    		} else {
    			count++;
    		}
    	}
    	return count;
    }
    
	/*
	 * Reorders pairs of shorts from the order of rankedNumbers to the order of targetNumbers
	 */
	private short[] reorderShorts( short[] targetNumbers, short[] rankedNumbers, short[] order ){
		short[] reordered = new short[ order.length ];
		reordered = fillMissing( reordered );
		// order holds two halves of targetNumbers.length values each; both values of an entry are
		// taken from the sorted position holding the same record number.
		for( byte i = 0; i < targetNumbers.length; i++ ){
			for( byte idx = 0; idx < targetNumbers.length; idx++ ){
				if( targetNumbers[ i ] ==  rankedNumbers[ idx ] ){
					reordered[ i ] = order[ idx ];
					reordered[ i + targetNumbers.length ] = order[ idx + targetNumbers.length ];
					break;
				}
			}
		}
		return reordered;
	}
	
	/*
	 * Reorders array of bytes according to array of numbers
	 */
	private byte[] reorderBytes( short[] targetNumbers, short[] rankedNumbers, byte[] order ){
		byte[] reordered = new byte[ order.length ];
		// Same pairing as reorderShorts, applied to the result bytes; positions with no match stay
		// 0.
		for( byte i = 0; i < targetNumbers.length; i++ ){
			for( byte idx = 0; idx < targetNumbers.length; idx++ ){
				if( targetNumbers[ i ] ==  rankedNumbers[ idx ] ){
					reordered[ i ] = order[ idx ];
					reordered[ i + targetNumbers.length ] = order[ idx + targetNumbers.length ];
					break;
				}
			}
		}
		return reordered;
	}
	
	private short[] decodeIndexes( byte recordCount, short[] teamCodes ){
		loadGroupData();
		short[] finalCodes = fillMissing( new short[ recordCount ] );
		// Only the first recordCount/2 sorted numbers are used, one per entry, and the loop stops
		// at the first -1 or 32700, leaving the rest at -1. For record 4, offsets 62 and 66 give
		// the two side codes.
		for( int i = 0; i < recordCount / 2; i++ ){
			if( teamCodes[ i ] != -1 && teamCodes[ i ] != 32700 ){
				short recordIndex = (short)(teamCodes[ i ] * 14);
				short code0 = readShort( groupData, (short)(recordIndex + 6) );//Team 0 code
				short code1 = readShort( groupData, (short)(recordIndex + 10) );//Team 1 code
				finalCodes[ i ] = code0;
				finalCodes[ i + ( recordCount / 2 ) ] = code1;
			} else {
				break;
			}
		}
		return finalCodes;
	}
	
	private short[] copyAndSort( short[] teamCodes ){
		short[] numberCodes = new short[ teamCodes.length ];
		System.arraycopy( teamCodes, 0, numberCodes, 0, numberCodes.length );
		return sortIndexes( numberCodes );
	}
	
	private byte[] decodeBytes( byte recordCount, short[] teamCodes ){
		loadGroupData();
		byte[] finalCodes = new byte[ recordCount ];
		// Reads bytes 12 and 13 of each record in sorted order; slots after a stop stay 0.
		for( int i = 0; i < recordCount / 2; i++ ){
			if( teamCodes[ i ] != -1 && teamCodes[ i ] != 32700){
				short recordIndex = (short)(teamCodes[ i ] * 14);
				byte code0 = readByte( groupData, (short)(recordIndex + 12) );
				byte code1 = readByte( groupData, (short)(recordIndex + 13) );
				finalCodes[ i ] = code0;
				finalCodes[ i + ( recordCount / 2 ) ] = code1;
			} else {
				break;
			}
		}
		return finalCodes;
	}
	
	public short[] getRound( byte matchIndex ){
		short[] mainResult = new short[ 9 ], combineResult;
		// Reads entry matchIndex of the list at matchOffset, so getMatches must have chosen that
		// list and loaded groupData first. With matchOffset 100 and index 2, the record number is
		// read at 111 and element 0 is 113.
		short recordListOffset = (short)(matchOffset + 1 + (5 * matchIndex));
		short playerOffset = (short)(recordListOffset + 2);
		this.matchIndex = readShort( mainData, recordListOffset );
		int playerCodesOffset = 14 * this.matchIndex;
		mainResult[ 0 ] = playerOffset;
		combineResult = readRecord( (short)playerCodesOffset );
		System.arraycopy( combineResult, 0, mainResult, 1, combineResult.length );
		return mainResult;
	}
	
	public byte getRoundOf16(){
		// Each stage getter caches its flag for getAdvancingSlots, so they must run before
		// getMatches asks for a knockout list.
		hasRoundOf16 = readByte( mainData, (short)10 );
		return hasRoundOf16;
	}
	
	public byte getThirdPlace(){
		hasThirdPlace = readByte( mainData, (short)13 );
		return hasThirdPlace;
	}
	
	public byte getQuarterFinals(){
		hasQuarterFinals = readByte( mainData, (short)11 );
		return hasQuarterFinals;
	}
	
	public byte getFinal(){
		hasFinal = readByte( mainData, (short)14 );
		return hasFinal;
	}
	
	public byte getSemiFinals(){
		hasSemiFinals = readByte( mainData, (short)12 );
		return hasSemiFinals;
	}
	
	public void setStageCode( byte stage ){
		stageCode = stage;
	}
	
	private byte getRoundMatchCount(){
		int matchCount = 0;
		// phase must equal one of the message strings exactly, or the count is 0. The round-of-16
		// count is 12 for stages 5 to 7 and 8 otherwise, matching the 60- or 40-byte spans in
		// getAdvancingSlots.
		if( phase.compareTo(Messages.get("octavos")) == 0 ){
			if( stageCode == 7 || stageCode == 6 || stageCode == 5 ){
				matchCount = 12;
			} else {
				matchCount = 8;
			}
		} else if( phase.compareTo(Messages.get("cuartos")) == 0 ){
			matchCount = 4;
		} else if( phase.compareTo(Messages.get("semifinales")) == 0 ){
			matchCount = 2;
		} else if( phase.compareTo(Messages.get("bronze")) == 0 ){
			matchCount = 1;
		} else if( phase.compareTo(Messages.get("finalM")) == 0 ){
			matchCount = 1;
		} else if( phase.compareTo(Messages.get("finalPool")) == 0 ){
			matchCount = 5;
		} else if( phase.compareTo(Messages.get("desiciveMatch")) == 0 ){
			matchCount = 1;
		}
		return (byte)matchCount;
	}
	
	public void setPhase( String phase ){
		this.phase = phase;
	}
}

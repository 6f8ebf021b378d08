package co.com.peldato.wcb.data;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class TournamentData {
	
	static TournamentData instance;
	
	private InputStream resourceStream;
	private DataInputStream resourceReader;
	
	private byte[] mainData, groupData, topData;
	
	private String resourcePrefix = "/r/";
	
	private static final byte CODE_0A = (byte)0;
	private static final byte CODE_2A = (byte)2;
	private static final byte CODE_4A = (byte)4;
	private static final byte CODE_6A = (byte)6;
	private static final byte CODE_7A = (byte)7;
	private static final byte CODE_8A = (byte)8;
	private static final byte CODE_9A = (byte)9;
	private static final byte CODE_10A = (byte)10;
	private static final byte CODE_11A = (byte)11;
	private static final byte CODE_12A = (byte)12;
	private static final byte CODE_13A = (byte)13;
	private static final byte CODE_14A = (byte)14;
	private static final byte CODE_15A = (byte)15;
	private static final byte CODE_18A = (byte)18;
	private static final byte CODE_11B = (byte)11;
	private static final byte CODE_5A = (byte)5;
	private static final byte CODE_5B = (byte)5;
	private static final byte CODE_14B = (byte)14;
	private static final byte CODE_0B = (byte)0;
	private static final byte CODE_2B = (byte)2;
	private static final byte CODE_4B = (byte)4;
	private static final byte CODE_6B = (byte)6;
	private static final byte CODE_8B = (byte)8;
	private static final byte CODE_10B = (byte)10;
	private static final byte CODE_12B = (byte)12;
	private static final byte CODE_13B = (byte)13;
	private static final String PAAB_RESOURCE = "paab";
	private static final String PAR_RESOURCE = "par";
	private static final String CIU_RESOURCE = "ciu";
	private static final String EST_RESOURCE = "est";
	private static final String PAI_RESOURCE = "pai";
	private static final String GOL_RESOURCE = "gol";
	private static final String TOP_RESOURCE = "top";
	private static byte NAME_KIND_A = (byte)1;
	private static byte NAME_KIND_B = (byte)2;
	private static byte NAME_KIND_C = (byte)3;
	private static final byte CODE_9B = (byte)9;
	private static final byte CODE_9C = (byte)9;
	private static final byte CODE_7B = (byte)7;
	private static final byte CODE_1A = (byte)1;
	private static final byte CODE_3A = (byte)3;
	private static final byte CODE_7C = (byte)7;
	private static final byte CODE_8C = (byte)8;
	private static final byte CODE_9D = (byte)9;
	private static final byte CODE_13C = (byte)13;
	private static final byte CODE_0C = (byte)0;
	private static final byte CODE_2C = (byte)2;
	private static final byte CODE_4C = (byte)4;
	private static final byte CODE_6C = (byte)6;
	private static final byte CODE_8D = (byte)8;
	private static final byte CODE_10C = (byte)10;
	private static final byte CODE_12C = (byte)12;
	private static final byte CODE_13D = (byte)13;
	private static final byte CODE_14C = (byte)14;
	private static final byte CODE_15B = (byte)15;
	private static final byte CODE_16A = (byte)16;
	private static final byte CODE_17A = (byte)17;
	private static final byte CODE_18B = (byte)18;
	private static final byte CODE_19A = (byte)19;
	private static final byte CODE_14D = (byte)14;
	private static final byte CODE_7D = (byte)7;
	private static final byte CODE_5C = (byte)5;
	private static final byte CODE_5D = (byte)5;
	private static final byte CODE_6D = (byte)6;
	private static final byte CODE_12D = (byte)12;
	private static final byte CODE_6E = (byte)6;
	private static final byte CODE_8E = (byte)8;
	private static final byte CODE_7E = (byte)7;
	private byte teamCount, nameCount, matchStride;
	private byte groupCount;
	private short matchOffset, matchIndex, groupOffset;
	private byte hasExtraTime, hasPenalties;
	private byte hasReplay;
	private byte hasThirdPlace, hasFinal;
	private byte stageCode;
	private String phase;
	private short[] slots;
	private Vector matchOffsets;
	
	private static byte DEFAULT_STAGE = (byte)7;
	
	private TournamentData(){
		super();
	}
	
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
		mainData = loadResource( resourceName );
	}
	
	/*
	 * Gets the overall standings table
	 */
	public String[][] getGroupStandings(){
		teamCount = readByte( mainData, CODE_6A );
		String[][] matchData = new String[ teamCount + 1 ][ 10 ];
		matchData[ CODE_0B ][ CODE_0C ] = "";
		matchData[ CODE_0A ][ CODE_1A ] = "Team";
		matchData[ CODE_0A ][ CODE_2A ] = "R";
		matchData[ CODE_0A ][ CODE_3A ] = "P";
		matchData[ CODE_0A ][ CODE_4A ] = "W";
		matchData[ CODE_0A ][ CODE_5A ] = "D";
		matchData[ CODE_0A ][ CODE_6A ] = "L";
		matchData[ CODE_0A ][ CODE_7A ] = "G";
		matchData[ CODE_0A ][ CODE_8A ] = "GA";
		matchData[ CODE_0A ][ CODE_9A ] = "Pt";
		
		String[] teamNames = readStringArray( teamCount, (short)19, CODE_11A, mainData );
		short roundCodeOffset = CODE_18A;
		for( byte i = CODE_0C; i < teamCount; i++ ){
			byte roundCode = readByte( mainData, (short)((short)(roundCodeOffset + (i * CODE_11A)) + 3) );
			matchData[ i + 1 ][ CODE_0C ] = String.valueOf( i + CODE_1A );
			matchData[ i + 1 ][ CODE_1A ] = teamNames[ i ];
			matchData[ i + 1 ][ CODE_2B ] = getRoundCode( roundCode );
		}
		
		String[][] standings = readStandingRows( teamCount, (short)22, CODE_11A, mainData, false );
		for( byte i = CODE_1A; i < matchData.length; i++ ){
			System.arraycopy(
					standings[ i - 1 ],
					CODE_0A,
					matchData[ i ],
					CODE_3A,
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
		
		loadTopData();
		
		byte teamCount = readByte( topData, CODE_12A );
		matchData = new String[ teamCount + CODE_1A ][ 9 ];
		
		matchData[ 0 ][ 0 ] = "";
		matchData[ CODE_0C ][ CODE_1A ] = "Team";
		matchData[ CODE_0C ][ CODE_2C ] = "PL";
		matchData[ CODE_0C ][ CODE_3A ] = "W";
		matchData[ CODE_0C ][ CODE_4C ] = "D";
		matchData[ CODE_0C ][ CODE_5B ] = "L";
		matchData[ CODE_0C ][ CODE_6C ] = "G";
		matchData[ CODE_0C ][ CODE_7B ] = "GA";
		matchData[ CODE_0C ][ CODE_8C ] = "Pts";

		String[] teamNames = readStringArray( teamCount, (short)19, CODE_14B, topData );

		for( byte i = 0; i < teamCount; i++ ){
			matchData[ i + CODE_1A ][ 0 ] = String.valueOf( i + CODE_1A );
			matchData[ i + CODE_1A ][ CODE_1A ] = teamNames[ i ];
		}

		String[][] standings = readStandingRows( teamCount, (short)23, CODE_14B, topData, true );

		for( byte i = CODE_1A; i < matchData.length; i++ ){
			System.arraycopy(standings[ i - 1 ], CODE_0C, matchData[ i ], CODE_2B, standings[ i - 1 ].length);
		}
		
		return matchData;
	}
	
	public String[][] getGroupTable( int groupIndex ){
		teamCount = readByte( mainData, CODE_6A );
		short nameOffset = (short)(18 + (11 * teamCount));
		groupCount = readByte( mainData, CODE_8A );
		short opponentOffset = (short)(nameOffset + (short)(groupCount * 11) * groupIndex);
		String[][] matchData = new String[ groupCount + 1 ][ 8 ];
		
		matchData[ 0 ][ 0 ] = "Team";
		matchData[ 0 ][ 1 ] = "P";
		matchData[ 0 ][ 2 ] = "W";
		matchData[ 0 ][ 3 ] = "D";
		matchData[ 0 ][ 4 ] = "L";
		matchData[ 0 ][ 5 ] = "G";
		matchData[ 0 ][ 6 ] = "GA";
		matchData[ 0 ][ 7 ] = "Pt";
		
		String[] teamNames = readStringArray( groupCount, (short)(opponentOffset + 1), CODE_11A, mainData );
		for( byte i = CODE_0C; i < groupCount; i++ ){
			matchData[ i + CODE_1A ][ CODE_0C ] = teamNames[ i ];
		}
		
		String[][] standings = readStandingRows( groupCount, (short)(opponentOffset + 4), CODE_11A, mainData, false );
		for( byte i = CODE_1A; i < matchData.length; i++ ){
			System.arraycopy(standings[ i - 1 ], 0, matchData[ i ], 1, standings[ i - 1 ].length);
		}
		return matchData;
	}
	
	public String[] getTeamNames(){
		matchOffsets = new Vector();
		nameCount = readByte( mainData, CODE_7A );
		matchStride = readByte( mainData, CODE_9A );
		short startOffset = readShort( mainData, CODE_0B );
		String[] groups = new String[ nameCount ];
		
		for( int i = 0; i < groups.length; i++ ){
			short matchCodeOffset = (short)(startOffset + (CODE_5A * matchStride * i));
			groups[ i ] = getGroupName( readByte( mainData, matchCodeOffset ) );
			matchOffsets.addElement( new Short( matchCodeOffset ) );
		}
		return groups;
	}
	
	public String[][] getMatches( byte index, boolean roundsOnly ){
		matchOffset = ((Short)getAdvancingSlots().elementAt( index ) ).shortValue();
		byte matchCount;
		
		if( !roundsOnly ){
			matchCount = matchStride;
			groupCount = readByte( mainData, CODE_8A );
		} else {
			matchCount = getRoundMatchCount();
		}
		
		String[][] matches = new String[ matchCount ][ 4 ];
		
		String[][] matchData = readMatches( matchOffset, matchCount, (byte)5, mainData, CODE_1A );
		
		for( byte i = CODE_0C; i < matchCount; i++ ){
			System.arraycopy( matchData[ i ], 0, matches[ i ], 0, matchData[ i ].length );
		}
		
		return matches;
	}
	
	public String[][] getLeaders(){
		loadTopData();
		
		short leaderOffset = readShort( topData, CODE_8B );
		byte matchCount = readByte( topData, CODE_17A );
		String[][] matches = new String[ matchCount ][ 5 ];
		
		String[][] matchData = readMatches( leaderOffset, matchCount, (byte)6, topData, CODE_2B );
		
		for( byte i = CODE_0C; i < matchCount; i++ ){
			matches[ i ][ 0 ] = String.valueOf( readShort( topData, (short)(leaderOffset + (i * CODE_6C)) ) );
			System.arraycopy( matchData[ i ], 0, matches[ i ], 1, matchData[ i ].length );
		}
		
		return matches;
	}
	
	public String[][] getRecords(){
		loadTopData();
		
		short recordOffset = readShort( topData, CODE_6B );
		byte matchCount = readByte( topData, CODE_16A );
		String[][] matches = new String[ matchCount ][ 5 ];
		
		String[][] matchData = readMatches( recordOffset, matchCount, (byte)6, topData, CODE_2B );
		
		for( byte i = CODE_0C; i < matchCount; i++ ){
			matches[ i ][ 0 ] = String.valueOf( readShort( topData, (short)(recordOffset + (i * CODE_6C)) ) );
			System.arraycopy( matchData[ i ], 0, matches[ i ], 1, matchData[ i ].length );
		}
		
		return matches;
	}
	
	private String getGroupName( byte groupCode ){
		String groupName;
		
		switch( groupCode ){
			case CODE_2A:
				groupName = stageCode != CODE_15A && stageCode != CODE_14A ?
						Messages.get("grupoA") :
							Messages.get("primeraRonda");
				break;
			case CODE_3A:
				groupName = stageCode != CODE_15A && stageCode != CODE_14A?
						Messages.get("grupoB") : Messages.get("octavos");
				break;
			case CODE_4A: groupName = Messages.get("grupoC"); break;
			case CODE_5B: groupName = Messages.get("grupoD"); break;
			case CODE_6A: groupName = Messages.get("grupoE"); break;
			case CODE_7B: groupName = Messages.get("grupoF"); break;
			case CODE_8B: groupName = Messages.get("grupoG"); break;
			case CODE_9B: groupName = Messages.get("grupoH"); break;
			default: groupName = "NA"; break;
		}
		
		return groupName;
	}
	
	private String getRoundCode( byte roundCode ){
		String roundName;
		
		switch( roundCode ){
			case CODE_1A: roundName = "C"; break;
			case CODE_2B: roundName = "F"; break;
			case CODE_3A: roundName = "SF"; break;
			case CODE_4B: roundName = "QF"; break;
			case CODE_5C: roundName = "2R"; break;
			case CODE_6D: roundName = "1R"; break;
			default: roundName = "NA"; break;
		}
		
		return roundName;
	}
	
	public String[][] getScorerTable(){
		short scorerOffset = readShort( mainData, CODE_2B );
		byte scorerCount = readByte( mainData, CODE_15A );
		String[][] scorers = new String[ scorerCount + CODE_1A ][ 3 ];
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
		
		for( int i = 0; i < scorerCount; i++ ){
			minimalList[ i ] = -1;
		}
		
		short[] rankCodes = rankOrder( teamCodes, minimalList );
		String[] playerNames = getTeamNamesFor( NAME_KIND_C, playerCodes  );
		String[] teamNames = getTeamNamesFor( NAME_KIND_A, rankCodes );
		teamNames = mapByIds( teamCodes, teamNames, rankCodes );
		
		for( int i = 0; i < scorerCount; i++ ){
			scorers[ i + CODE_1A ][ 0 ] = playerNames[ i ];
			scorers[ i + CODE_1A ][ CODE_1A ] = teamNames[ i ];
			scorers[ i + CODE_1A ][ CODE_2B ] = String.valueOf( goalCounts[ i ] );
		}
		
		return scorers;
	}
	
	public String[] getSummary(){
		short dataOffset = readShort( mainData, CODE_4C );
		String[] results = new String[ CODE_7B ];
		results[ CODE_0C ] = Integer.toString( readByte( mainData, dataOffset ) );
		results[ CODE_1A ] = Integer.toString( readShort( mainData, (short)(dataOffset + CODE_1A) ) );
		results[ CODE_2B ] = Integer.toString( readInt( mainData, (short)(dataOffset + CODE_3A) ) );
		results[ CODE_3A ] = Integer.toString( readByte( mainData, (short)(dataOffset + CODE_7B) ) );
		results[ CODE_4C ] = Integer.toString( readByte( mainData, (short)(dataOffset + CODE_8B) ) );
		results[ CODE_5C ] = Integer.toString( readInt( mainData, (short)(dataOffset + CODE_9C) ) );
		results[ CODE_6D ] = Integer.toString( readInt( mainData, (short)(dataOffset + CODE_13C) ) );
		return results;
	}
	
	private Vector getAdvancingSlots(){
		short startOffset = (short)(readShort( mainData, CODE_0B ) + (CODE_5A * nameCount * matchStride));
		int offsetNumber = 0, offsetList = 0, offsetTeams = 0, offsetPen = 0;
		if( hasExtraTime == (byte)1 ){
			if( stageCode == CODE_7A || stageCode == CODE_6B ){
				matchOffsets.addElement( new Short( startOffset ) );
				offsetNumber = 60;
			} else if( stageCode == CODE_5D ){
				matchOffsets.addElement( new Short( startOffset ) );
				offsetNumber = 60;
			} else {
				matchOffsets.addElement( new Short( startOffset ) );
				offsetNumber = 40;
			}
		}
		if( hasPenalties == (byte)1 ){
			matchOffsets.addElement( new Short( (short)(startOffset + offsetNumber) ) );
			offsetList = 20;
		}
		if( hasReplay == (byte)1 ){
			if( stageCode == CODE_13C ){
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
		if( hasFinal == (byte)1 ){
			matchOffsets.addElement( new Short( (short)(startOffset + offsetNumber + offsetList + offsetTeams + offsetPen) ) );
		}
		return matchOffsets;
	}
	
	/*
	 * Counts the leading entries of a group table whose code ends in 1
	 */
	public byte countWins( byte poolIndex ){
		byte winCount = 0;
		short tableOffset = (short)(18 + (11 * teamCount));
		groupCount = readByte( mainData, CODE_8A );
		short opponentOffset = (short)(tableOffset + (short)(groupCount * 11) * poolIndex);
		
		for( byte i = 0; i < groupCount; i++ ){
			String opponentCode = String.valueOf( (short)readByte( mainData, (short)(opponentOffset + (i * 11)) ) );
			if( opponentCode.endsWith( "1" ) ) winCount++;
			else break;
		}
		return winCount;
	}
	
	public String[] getFinalResult(){
		byte t1 = (byte)0, t2 = (byte)0;
		String[] results = new String[ 6 ];
		short[] match = new short[ 4 ];
		for( byte i = 0; i < match.length; i++ ) match[ i ] = -1;
		short[] playedMatches = new short[ 8 ];
		short matchIndexOffset = readShort( mainData, CODE_2B );
		groupOffset = (short)(readShort( mainData, (short)(matchIndexOffset - 4) ) * CODE_14B);
		loadGroupData();
		for( byte i = 0; i < playedMatches.length / 2; i++ ){
			short matchOffset = (short)(groupOffset - 42 + (CODE_14B * i));
			playedMatches[ i ] = readShort( groupData, (short)(matchOffset + 4) );
			playedMatches[ i + (playedMatches.length / 2) ] = readShort( groupData, (short)(matchOffset + 8) );
		}
		playedMatches = swapBracket( playedMatches );
		short[] rankCodes = rankOrder( playedMatches, match );
		String[] matchNames = getTeamNamesFor( NAME_KIND_B, rankCodes );
		System.arraycopy( matchNames, 0, results, 0, matchNames.length );
		//Tiebreak
		switch( getTiebreakWinner() ){
			case CODE_1A:
				t1 = indexOf( playedMatches[ 0 ], rankCodes );
				t2 = indexOf( playedMatches[ CODE_1A ], rankCodes );
				break;
			case CODE_2B:
				t1 = indexOf( playedMatches[ 1 ], rankCodes );
				t2 = indexOf( playedMatches[ CODE_0C ], rankCodes );
				break;
			default:
				break;
		}
		results[ 4 ] = String.valueOf( t1 );
		results[ 5 ] = String.valueOf( t2 );
		return results;
	}
	
	public String[][] getCardTable(){
		loadTopData();
		
		short cardOffset;
		byte cardCount = readByte( topData, CODE_15B );
		String[][] cardData = new String[ cardCount + 1 ][ 2 ];
		short[] teamNumbers = new short[ cardCount ];
		
		cardData[ 0 ][ CODE_0C ] = Messages.get("team");
		cardData[ CODE_0C ][ 1 ] = Messages.get("cantidadTarjetasRojas");
		
		cardOffset = readShort( topData, CODE_4C );
		for( byte teamIndex = 0; teamIndex < cardCount; teamIndex++ ){
			teamNumbers[ teamIndex ] = readShort( topData, (short)(cardOffset + (teamIndex * 5)) );
			cardData[ teamIndex + CODE_1A ][ CODE_1A ] = String.valueOf( readByte( topData, (short)(cardOffset + 4 + (teamIndex * 5)) ) );
		}
		
		String[] teamList = getTeamNamesFor( NAME_KIND_B, teamNumbers );
		
		for( byte i = 0; i < teamList.length; i++ ) cardData[ i + CODE_1A ][ CODE_0C ] = teamList[ i ];
		
		return cardData;
	}
	
	public short[] getRecord( byte matchIndex ){
		short[] mainResult = new short[ 9 ], combineResult;
		short recordListOffset = (short)(readShort( topData, CODE_6B ) + CODE_2B + (CODE_6C * matchIndex));
		short playerOffset = (short)(recordListOffset + 2);
		this.matchIndex = readShort( topData, recordListOffset );
		int playerCodesOffset = CODE_14B * this.matchIndex;
		mainResult[ CODE_0C ] = playerOffset;
		combineResult = readRecord( (short)playerCodesOffset );
		System.arraycopy( combineResult, 0, mainResult, CODE_1A, combineResult.length );
		return mainResult;
	}
	
	private short[] fillMissing( short[] numbers ){
		for( byte i = 0; i < numbers.length; i++ ){
			numbers[ i ] = -1;
		}
		return numbers;
	}
	
	private short[] readRecord( short matchIndex ){
		short[] matchCodes = new short[ 8 ];
		matchCodes[ CODE_0C ] = readShort( groupData, (short)(matchIndex + 0) );
		matchCodes[ CODE_1A ] = readShort( groupData, (short)(matchIndex + CODE_2B) );
		matchCodes[ CODE_2B ] = readShort( groupData, (short)(matchIndex + CODE_4C) );
		matchCodes[ CODE_3A ] = readShort( groupData, (short)(matchIndex + CODE_8B) );
		byte matchCode0 = readByte( groupData, (short)(matchIndex + CODE_12B) );
		byte matchCode1 = readByte( groupData, (short)(matchIndex + CODE_13B) );
		matchCodes[ CODE_4C ] = (short)lowNibble( matchCode0 );
		matchCodes[ CODE_5C ] = (short)lowNibble( matchCode1 );
		matchCodes[ CODE_6D ] = (short)highNibble( matchCode0 );
		matchCodes[ CODE_7D ] = (short)highNibble( matchCode1 );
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
		
		fillMissing( targetCodes );
		fillMissing( orderCodes );
		
		for( int i = 0; i < strings.length; i++ ){
			short currentCode = 0;
			short codeOffset = (short)(dataOffset + (i * CODE_2B));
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
		
		String[] nameList = getTeamNamesFor( NAME_KIND_C, orderCodes );
		
		strings = mapByIds( targetCodes, nameList, orderCodes );
		
		return strings;
	}
	
	private String[] mapByIds( short[] sourceIds, String[] values, short[] targetIds ){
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
	
	public short getMatchCount(){
		short matchCount;
			short summaryOffset = readShort( mainData, CODE_4C );
			matchCount = readShort( mainData, (short)(summaryOffset + CODE_1A) );
		return matchCount;
	}
	
	public byte getRoundCount(){
		byte roundCount = 0;
			short summaryOffset = readShort( mainData, CODE_4C );
			roundCount = readByte( mainData, (short)(summaryOffset + CODE_8B) );
		return roundCount;
	}
	
	public byte getBracketSize(){
		byte bracketSize = 0;
			short summaryOffset = readShort( mainData, CODE_4C );
			bracketSize = readByte( mainData, (short)(summaryOffset + CODE_7B) );
		return bracketSize;
	}
	
	private String[] readStringArray( byte teamCount, short source, byte stride, byte[] dataSource ){
		short[] teamCodes = new short[ teamCount ];
		for( int i = 0; i < teamCount; i++ ){
			teamCodes[ i ] = readShort( dataSource, (short)(source + stride * i) );
		}
		String[] teamNames = getTeamNamesFor( NAME_KIND_A, teamCodes );
		return teamNames;
	}
	
	private String[][] readStandingRows(
			byte teamCount,
			short source,
			byte stride,
			byte[] dataSource,
			boolean wideFields )
	{
		String[][] standings = new String[ teamCount ][ 7 ];
		for( int i = 0; i < teamCount; i++ ){
			short offset = (short)(source + (stride * i));
			standings[ i ][ CODE_0C ] = String.valueOf( readByte( dataSource, offset ) );
			standings[ i ][ CODE_1A ] = String.valueOf( readByte( dataSource, (short)(offset + CODE_1A ) ) );
			standings[ i ][ CODE_2B ] = String.valueOf( readByte( dataSource, (short)(offset + CODE_2B ) ) );
			standings[ i ][ CODE_3A ] = String.valueOf( readByte( dataSource, (short)(offset + CODE_3A ) ) );
			if( !wideFields ){
				standings[i][4] = String.valueOf( readByte( dataSource, (short)(offset + 4) ) );
				standings[i][5] = String.valueOf( readByte( dataSource, (short)(offset + CODE_5A ) ) );
				standings[i][6] = String.valueOf( readByte( dataSource, (short)(offset + CODE_6A ) ) );
			} else {
				standings[i][4] = String.valueOf( readShort( dataSource, (short)(offset + 4) ) );
				standings[i][5] = String.valueOf( readShort( dataSource, (short)(offset + CODE_6A ) ) );
				standings[i][6] = String.valueOf( readShort( dataSource, (short)(offset + CODE_8A ) ) );
			}
		}
		return standings;
	}
	
	public String[][] getAppearances(){
		byte matchCount;
		short nameOffset;
		short[] teamNumbers;
		loadTopData();
		matchCount = readByte( topData, CODE_14C );
		String[][] matchData = new String[ matchCount + CODE_1A ][ CODE_2B ];
		matchData[ CODE_0C ][ CODE_0C ] = Messages.get("team");
		matchData[ CODE_0C ][ CODE_1A ] = Messages.get("cantidadApariciones");
		teamNumbers = new short[ matchCount ];
		nameOffset = readShort( topData, CODE_2B );
		for( byte i = 0; i < matchCount; i++ ){
			teamNumbers[ i ] = readShort( topData, (short)(nameOffset + (i * CODE_5C)) );
			matchData[ i + CODE_1A ][ CODE_1A ] = String.valueOf( readByte( topData, (short)(nameOffset + 4 + (i * CODE_5B)) ) );
		}
		String[] teamNames = getTeamNamesFor( NAME_KIND_B, teamNumbers );
		for( byte i = 0; i < teamNames.length; i++ ){
			matchData[ i + CODE_1A ][ CODE_0C ] = teamNames[ i ];
		}
		return matchData;
	}
	
	private String[][] readMatches( short source, byte recordCount, byte stride, byte[] dataSource, byte offset ){
		String[][] matchCodes = new String[ recordCount ][ 4 ];
		short[] opponentCodes = new short[ recordCount ], sourceCodes = new short[ recordCount ];
		short[] matchCodes0 = new short[ recordCount * CODE_2B ], matchCodes1 = new short[ recordCount * CODE_2B ];
		byte[] finalCodes = new byte[ recordCount * CODE_2B ];
		short[] ordered0 = fillMissing( matchCodes0 );
		fillMissing( ordered0 );
		short[] teamCodes = readShortArray( source, recordCount, offset, stride, dataSource );
		short[] orderedNumbers = copyAndSort( teamCodes );
		//Read sequence for each match
		short[] decodedCodes = decodeIndexes( (byte)matchCodes0.length, orderedNumbers );
		byte[] decodedScores = decodeBytes( (byte)finalCodes.length, orderedNumbers );
		short[] matchTeams = reorderShorts( teamCodes, orderedNumbers, decodedCodes );
		byte[] scores = reorderBytes( teamCodes, orderedNumbers, decodedScores );
		for( int i = 0; i < scores.length; i++ ) scores[ i ] = lowNibble( scores[ i ] );
		ordered0 = rankOrder( matchTeams, ordered0 );
		String[] mappedNames = getTeamNamesFor( NAME_KIND_A, ordered0 );
		mappedNames = mapByIds( matchTeams, mappedNames, ordered0 );
		for( byte i = 0; i < recordCount; i++ ){
			matchCodes[ i ][ 0 ] = mappedNames[ i ];
			matchCodes[ i ][ CODE_1A ] = String.valueOf( (byte)scores[ i ] );
			matchCodes[ i ][ CODE_2B ] = mappedNames[ i + recordCount ];
			matchCodes[ i ][ CODE_3A ] = String.valueOf( (byte)scores[ i + recordCount ] );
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
		short[] swapped = new short[ CODE_8B ];
		System.arraycopy( teamCodes, 0, swapped, 0, swapped.length );
		swapped[ 0 ] = teamCodes[ 3 ];
		swapped[ 3 ] = teamCodes[ 0 ];
		swapped[ CODE_1A ] = teamCodes[ 7 ];
		swapped[ 7 ] = teamCodes[ 1 ];
		return swapped;
	}
	
	/*
	 * Finds array index for a given number within an array
	 */
	private byte indexOf( short number, short[] numberList ){
		byte index = (byte)-1;
		for( byte i = 0; i < numberList.length; i++ ){
			if( numberList[ i ] == number ) index = i;
		}
		return index;
	}
	
	private byte getTiebreakWinner(){
		loadGroupData();
		byte score00 = readByte( groupData, (short)(groupOffset + CODE_12B) );
		byte score01 = readByte( groupData, (short)(groupOffset + CODE_13B) );
		byte lowNibble0 = lowNibble( score00 );
		byte lowNibble1 = lowNibble( score01 );
		if( lowNibble0 > lowNibble1 ){
			return (byte)1;
		} else {
			if( lowNibble0 == lowNibble1 ){
				byte hNibble0 = highNibble( score00 );
				byte hNibble1 = highNibble( score01 );
				if( hNibble0 > hNibble1 ) return (byte)1;
				else if( hNibble0 < hNibble1 ) return CODE_2B;
				else return (byte)3;
			} else {
				return CODE_2B;
			}
		}
	}
	
	public byte getStage(){
		byte stageCode;
		stageCode = readByte( mainData, CODE_7A );
		return stageCode;
	}
	
	/*
	 * Gets the first four names of the scorers list
	 */
	public String[] getFirstNames(){
		String[] scorerNames = new String[ 4 ];
		String[][] scorers = getScorerTable();
		for( byte i = 0; i < scorerNames.length; i++ ){
			scorerNames[ i ] = scorers[ i + CODE_1A ][ CODE_0C ];
		}
		return scorerNames;
	}
	
	/*
	 * Loads the match records data
	 */
	public void loadGroupData(){
		groupData = loadResource( PAR_RESOURCE );
	}
	
	/*
	 * Loads the top statistics data
	 */
	public void loadTopData(){
		topData = loadResource( TOP_RESOURCE );
	}
	
	public String[][] getScorers(){
		loadTopData();
		short scorerOffset = readShort( topData, CODE_0C );
		byte scorerCount = readByte( topData, CODE_13B );
		String[][] scorers = new String[ scorerCount + CODE_1A ][ 3 ];
		short[] ids = new short[ scorerCount ];
		scorers[ CODE_0C ][ CODE_0C ] = Messages.get("jugador");
		scorers[ CODE_0C ][ CODE_1A ] = Messages.get("team");
		scorers[ CODE_0C ][ CODE_2B ] = Messages.get("goles");
		short[] playerCodes = new short[ scorerCount ];
		short[] matchCodes = new short[ scorerCount ];
		byte[] goalCounts = new byte[ scorerCount ];
		
		for( int i = 0; i < scorerCount; i++ ){
			playerCodes[ i ] = readShort( topData, (short)(scorerOffset + (i * 7)) );
			matchCodes[ i ] = readShort( topData, (short)(scorerOffset + 2 + (i * 7)) );
			goalCounts[ i ] = readByte( topData, (short)(scorerOffset + 6 + (i * 7)) );
		}
		
		for( int i = 0; i < scorerCount; i++ ){
			ids[ i ] = -1;
		}
		
		short[] rankedIndexes = rankOrder( matchCodes, ids );
		String[] playerNames = getTeamNamesFor( NAME_KIND_C, playerCodes );
		String[] matchNames = getTeamNamesFor( NAME_KIND_A, rankedIndexes );
		matchNames = mapByIds( matchCodes, matchNames, rankedIndexes );
		
		for( int i = 0; i < scorerCount; i++ ){
			scorers[ i + CODE_1A ][ CODE_0C ] = playerNames[ i ];
			scorers[ i + CODE_1A ][ CODE_1A ] = matchNames[ i ];
			scorers[ i + CODE_1A ][ CODE_2B ] = String.valueOf( goalCounts[ i ] );
		}
		
		return scorers;
	}
	
	public short[] getRecordAt( int index ){
		short[] mainResult = new short[ 9 ], combineResult;
		short recordListOffset = (short)(readShort( topData, CODE_8B ) + CODE_2B + (CODE_6C * index));
		short playerOffset = (short)(recordListOffset + 2);
		this.matchIndex = readShort( topData, recordListOffset );
		int playerCodesOffset = CODE_14B * this.matchIndex;
		mainResult[ CODE_0C ] = playerOffset;
		combineResult = readRecord( (short)playerCodesOffset );
		System.arraycopy( combineResult, 0, mainResult, CODE_1A, combineResult.length );
		return mainResult;
	}
	
	public String[] getMatchDetail( byte index ){
		loadTopData();
		short listIndex = readShort( topData, CODE_10B );
		String[] matchData = new String[ 5 ];
		//Read sequences
		short player0 = readShort( topData, (short)(listIndex + CODE_2B + (index * CODE_12B)) );
		short player1 = readShort( topData, (short)(listIndex + CODE_4C + (index * CODE_12B)) );
		short goals = readShort( topData, (short)(listIndex + CODE_8B + (index * CODE_12B)) );
		short roundCode = readShort( topData, (short)(listIndex + CODE_10B + (index * CODE_12B)) );
		//Read strings from resources
		openResource( GOL_RESOURCE );
		matchData[ CODE_0C ] = readStringAt( player0 );
		openResource( PAAB_RESOURCE );
		matchData[ CODE_1A ] = readStringAt( player1 );
		matchData[ CODE_2B ] = String.valueOf( goals );
		loadGroupData();
		short valueOffset = (short)(roundCode * CODE_14B);
		short round0 = readShort( groupData, (short)(valueOffset + 4) );
		short round1 = readShort( groupData, (short)(valueOffset + 8) );
		openResource( PAI_RESOURCE );
		matchData[ CODE_3A ] = readStringAt( round0 );
		openResource( PAI_RESOURCE);
		matchData[ CODE_4C ] = readStringAt( round1 );
		return matchData;
	}
	
	private String readStringAt( short index ){
		try {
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
		resourceStream = null;
		resourceStream = getClass().getResourceAsStream( sb.toString() );
		resourceReader = new DataInputStream( resourceStream );
	}
	
	/*
	 * Reads a big-endian short at the given offset
	 */
	private static short readShort( byte[] data, short offset ){
		return (short)((data[ offset ] << 8) + (data[ offset + 1 ] & 0xFF));
	}
	
	private static byte readByte( byte[] data, short offset ){
		return data[ offset ];
	}
	
	/*
	 * Reads a big-endian int at the given offset
	 */
	private static int readInt( byte[] data, short offset ){
		return (data[ offset ] << 24) + ((data[ offset + 1 ] & 0xFF) << 16) + ((data[ offset + 2 ] & 0xFF) << 8) + (data[ offset + 3 ] & 0xFF);
	}
	
	public String readCityName( short index ){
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
	private String[] getTeamNamesFor( byte targetCode, short[] teamCodes ){
		switch( targetCode ){
			case 1: openResource( PAAB_RESOURCE ); break;
			case 2: openResource( PAI_RESOURCE ); break;
			case 3: openResource( GOL_RESOURCE ); break;
		}
		short[] numbers = new short[ teamCodes.length ];
		System.arraycopy( teamCodes, 0, numbers, 0, numbers.length );
		numbers = sortIndexes( numbers );
		short offset = 0;
		String[] strings = new String[ teamCodes.length ];
		int separatorLength = 2;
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
		return (byte)(((value & (byte)0xF0) >>> 4 ) & (byte)0xF);
	}
	
	private byte lowNibble( byte value ){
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
    		if( str.charAt( i ) == 0x0000 || ( str.charAt( i ) >= 0x0080 && str.charAt( i ) <= 0x07FF ) ){
    			count += CODE_2B;
    		} else if( str.charAt( i ) >= 0x0800 && str.charAt( i ) <= 0xFFFF ){
    			count += CODE_3A;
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
		for( int i = 0; i < recordCount / 2; i++ ){
			if( teamCodes[ i ] != -1 && teamCodes[ i ] != 32700 ){
				short recordIndex = (short)(teamCodes[ i ] * CODE_14B);
				short code0 = readShort( groupData, (short)(recordIndex + CODE_6A) );//Team 0 code
				short code1 = readShort( groupData, (short)(recordIndex + CODE_10A) );//Team 1 code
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
		for( int i = 0; i < recordCount / 2; i++ ){
			if( teamCodes[ i ] != -1 && teamCodes[ i ] != 32700){
				short recordIndex = (short)(teamCodes[ i ] * CODE_14B);
				byte code0 = readByte( groupData, (short)(recordIndex + CODE_12B) );
				byte code1 = readByte( groupData, (short)(recordIndex + CODE_13B) );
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
		short recordListOffset = (short)(matchOffset + CODE_1A + (CODE_5A * matchIndex));
		short playerOffset = (short)(recordListOffset + 2);
		this.matchIndex = readShort( mainData, recordListOffset );
		int playerCodesOffset = 14 * this.matchIndex;
		mainResult[ 0 ] = playerOffset;
		combineResult = readRecord( (short)playerCodesOffset );
		System.arraycopy( combineResult, 0, mainResult, CODE_1A, combineResult.length );
		return mainResult;
	}
	
	public byte getExtraTime(){
		hasExtraTime = readByte( mainData, CODE_10A );
		return hasExtraTime;
	}
	
	public byte getThirdPlace(){
		hasThirdPlace = readByte( mainData, CODE_13A );
		return hasThirdPlace;
	}
	
	public byte getPenalties(){
		hasPenalties = readByte( mainData, CODE_11A );
		return hasPenalties;
	}
	
	public byte getFinal(){
		hasFinal = readByte( mainData, CODE_14A );
		return hasFinal;
	}
	
	public byte getReplay(){
		hasReplay = readByte( mainData, CODE_12A );
		return hasReplay;
	}
	
	public void setStageCode( byte stage ){
		stageCode = stage;
	}
	
	private byte getRoundMatchCount(){
		int matchCount = 0;
		if( phase.compareTo(Messages.get("octavos")) == CODE_0C ){
			if( stageCode == CODE_7B || stageCode == CODE_6E || stageCode == CODE_5D ){
				matchCount = 12;
			} else {
				matchCount = 8;
			}
		} else if( phase.compareTo(Messages.get("cuartos")) == CODE_0C ){
			matchCount = 4;
		} else if( phase.compareTo(Messages.get("semifinales")) == CODE_0C ){
			matchCount = 2;
		} else if( phase.compareTo(Messages.get("bronze")) == CODE_0C ){
			matchCount = 1;
		} else if( phase.compareTo(Messages.get("finalM")) == CODE_0C ){
			matchCount = 1;
		} else if( phase.compareTo(Messages.get("finalPool")) == CODE_0C ){
			matchCount = 5;
		} else if( phase.compareTo(Messages.get("desiciveMatch")) == CODE_0C ){
			matchCount = 1;
		}
		return (byte)matchCount;
	}
	
	public void setPhase( String phase ){
		this.phase = phase;
	}
}

/*
 * Plain holder for a player ID string and two ints, filled in by one of two constructors.
 */
package com.garsalin.revolt2;

class PlayerInfo {

	String	mPlayerID;
	int		mMemory;
	int		mPlayerDBIdex;

	public PlayerInfo() {
		mPlayerID = "";
		mMemory = 0;
		mPlayerDBIdex = 0;
	}


	public PlayerInfo(String player_id, int memory, int player_index) {
		mPlayerID = player_id;
		mMemory = memory;
		mPlayerDBIdex = player_index;
	}

}

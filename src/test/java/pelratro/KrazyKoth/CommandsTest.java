/*
 * Exercises the plug-in's commands by feeding console lines to a TestServer and checking the text
 * that players and the console were told. Each test begins with TestServer.arena(), which wipes
 * the plugins folder and writes a fresh arena.yml for a 30-second game of 2 to 8 players, so tests
 * share no state even though all of them work in the same folder on disk. TestServer.SETUP has the
 * op Alex set every place of arena and join with Bob. "tick N" advances the server N ticks. A
 * restart is a "stop" followed by a new TestServer, which loads whatever files the last one left.
 */
package pelratro.KrazyKoth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * The plug-in's commands, typed on the stand-in server by the console, an op (Alex) and players.
 */
class CommandsTest
{
	@Test
	void enableLoadsTheGameFilesAndDeclaredCommandsReachThePlugin() throws Exception
	{
		TestServer server = TestServer.arena();
		// With no lines, run() returns everything printed while the plug-in was enabled.
		assertTrue(server.run().contains("[INFO] [KrazyKoth] Successfully loaded 1 game(s)!"));
		assertTrue(server.run("koth listgames").contains("[Console] There are currently 1 games loaded!\n[Console] arena"));
		// A word that matches none of the console's own lines is dispatched as a command from the
		// console.
		assertTrue(server.run("kothfoo").contains("Unknown command"));
	}

	@Test
	void joinGoesToTheMainLobbyOnceAndToTheEnemyLobbyWithAKitMidGame() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		// Bob already joined in SETUP, so this second join still reports success, but the next
		// check shows he is not counted twice. The place he is sent to is the main lobby that
		// SETUP set at 0 64 10.
		assertTrue(server.run("as Bob kothjoin arena", "look Bob").contains("[Bob] [KrazyKoth] Successfully joined arena!\n[look] Bob at world 0.0, 64.0, 10.0"));
		assertTrue(server.run("koth arena").contains("Players: 2/8"));
		// 201 ticks carry the game past its 10-second countdown into play. Cara logs in only after
		// that.
		server.run("koth arena start", "tick 201", "login Cara");
		// Someone joining mid-game lands on the enemy lobby SETUP set at 20 64 0, with the same
		// 6.0 max health that the starting players get.
		assertTrue(server.run("as Cara kothjoin arena", "look Cara").contains("Cara at world 20.0, 64.0, 0.0 (yaw 0.0, pitch 0.0), max health 6.0"));
	}

	@Test
	void joinRefusesAnUnknownGameAWrongArgumentCountAndTheConsole() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run("login Bob");
		assertTrue(server.run("as Bob kothjoin nope").contains("Error! Game nope not found!"));
		assertTrue(server.run("as Bob kothjoin arena hill").contains("Error! Invalid number of arguments!"));
		// A line with no "as" runs as the console, which cannot join.
		assertTrue(server.run("kothjoin arena").contains("[Console] [KrazyKoth] You must be a player to join a game!"));
	}

	@Test
	void leaveGoesToTheExit() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		// -10 64 0 is the exit spot from SETUP.
		assertTrue(server.run("as Bob kothleave", "look Bob").contains("Successfully left your game!\n[look] Bob at world -10.0, 64.0, 0.0"));
		assertTrue(server.run("koth arena").contains("Players: 1/8"));
	}

	@Test
	void kothinfoShowsTheLiveGame() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		assertTrue(server.run("kothinfo").contains("This koth game is currently not running."));
		// The zombie killed by Bob crowns him, and his 40 ticks as king are 2 seconds. "kill Alex
		// Bob" kills Alex with Bob as the killer, so Bob ends at K/D 2/0 and Alex at 0/1. Play has
		// also run 40 of its 600 ticks, which leaves 28.0 of 30.0 seconds.
		server.run("koth arena start", "tick 201", "killmob Bob", "tick 40", "kill Alex Bob");
		// An exact match, so it also fixes the order of the lines: Bob's ranking line comes before
		// Alex's.
		assertEquals("[Console] -----[Info: arena ]-----\n[Console] Players: 2/8\n[Console] Seconds Left: 28.0/30.0\n"
				+ "[Console] Bob is king and has 2.0 seconds as king.\n[Console] Bob: 22 pts. K/D 2/0. 2 seconds as king.\n"
				+ "[Console] Alex: 0 pts. K/D 0/1. 0 seconds as king.\n", server.run("kothinfo"));
		// With arena.yml deleted, the next server starts on an empty game folder.
		new File("plugins/KrazyKoth/arena.yml").delete();
		assertTrue(new TestServer().run("kothinfo").contains("[Console] [KrazyKoth] There are currently no games loaded!"));
	}

	@Test
	void helpInfoAndListactions() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run("login Bob");
		String help = "/koth <subcommand> - Main command";
		assertTrue(server.run("as Bob koth").contains(help));
		assertTrue(server.run("as Bob koth help").contains("listactions - display a list of possible actions"));
		assertTrue(server.run("as Bob koth info").contains("[Bob] Author: Alex"));
		String actions = server.run("as Bob koth listactions");
		// Each action must be followed by a space, so "king [player]" is checked together with its
		// argument hint. The second argument names the action whose check failed.
		for(String action : new String[] {"maxPlayers", "minPlayers", "name", "gameTime", "kingspot", "mainlobby", "enemyLobby", "exitSpot",
				"attackerSpawn", "king [player]", "start", "stop"})
			assertTrue(actions.contains("[Bob] " + action + " "), action);
	}

	@Test
	void statsOfSelfAndOthers() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run("login Cara");
		assertTrue(server.run("as Cara koth stats").contains("[Cara] [KrazyKoth] You don't appear to be in a game!"));
		assertTrue(server.run("as Cara koth stats Cara").contains("Cara doesn't appear to be in a game!"));
		// Two names after stats are refused.
		assertTrue(server.run("as Cara koth stats a b").contains("Bad number of arguments!"));
		server.run(TestServer.SETUP);
		assertTrue(server.run("as Bob koth stats").contains("[Bob] -[Stats: Bob]-\n[Bob] Score: 0\n[Bob] K/D: 0/0"));
		// A player who is in no game may still see another player's stats.
		assertTrue(server.run("as Cara koth stats Alex").contains("[Cara] -[Stats: Alex]-"));
	}

	@Test
	void gameInfoNeedsDebugAndAKnownGame() throws Exception
	{
		TestServer server = TestServer.arena();
		// Only Alex is made an op. Bob is not, and the last check shows he lacks koth.debug.
		server.run("login Bob", "login Alex", "op Alex");
		// The 30.0 comes from gameTime: 30 in the arena.yml that arena() wrote.
		assertTrue(server.run("as Alex koth arena").contains("[Alex] Games last: 30.0 seconds"));
		assertTrue(server.run("as Alex koth nope").contains("Could not find a game with that name!"));
		assertTrue(server.run("as Bob koth arena").contains("You need the koth.debug permission to do that!"));
	}

	@Test
	void editsAreShownSavedAndKeptOverARestart() throws Exception
	{
		TestServer server = TestServer.arena();
		// The console edits the game without joining it, so nobody is counted in 0/5.
		assertTrue(server.run("koth arena maxPlayers 5").contains("Players: 0/5"));
		assertTrue(server.run("koth arena gameTime 60").contains("Games last: 60.0 seconds"));
		server.run("koth arena minPlayers 3");
		assertTrue(server.run("koth arena minPlayers").contains("Bad number of arguments!"));
		// The file already holds the change while the server is still running, before any stop.
		assertTrue(TestServer.file("arena.yml").contains("minPlayers: 3"));
		server.run("stop");
		String restarted = new TestServer().run("koth arena");
		// Both edits are still there after the restart.
		assertTrue(restarted.contains("Players: 0/5") && restarted.contains("Games last: 60.0 seconds"));
	}

	@Test
	void aRenamedGamesFileFollowsItsName() throws Exception
	{
		TestServer server = TestServer.arena();
		// The game is renamed to hill, and the restart then finds it only under that name.
		server.run("koth arena name hill", "stop");
		new TestServer().run("koth hill maxPlayers 6", "stop");
		// The old file is gone, and the next check finds only one game loaded, so no copy remains
		// under the old name.
		assertFalse(new File("plugins/KrazyKoth/arena.yml").exists());
		assertTrue(TestServer.file("hill.yml").contains("maxPlayers: 6"));
		assertTrue(new TestServer().run("koth listgames").contains("There are currently 1 games loaded!"));
	}

	@Test
	void placesAreSetWhereTheSenderStandsAndKeptOverARestart() throws Exception
	{
		TestServer server = TestServer.arena();
		assertTrue(server.run(TestServer.SETUP).contains("Main Lobby: world 0.0, 64.0, 10.0"));
		server.run("login Cara", "tp Cara 4.6 64 -3.4", "op Cara");
		// Cara, an op outside the game, sets the exit spot at 4.6 64 -3.4. The reply also shows
		// that the king spot from SETUP is unchanged.
		assertTrue(server.run("as Cara koth arena exitSpot").contains("KingSpot: world 5.0, 70.0, 5.0"));
		server.run("stop");
		server = new TestServer();
		server.run("login Bob", "as Bob kothjoin arena", "as Bob kothleave");
		// After the restart the exit is stored in whole numbers: 4.6 became 5.0 and -3.4 became
		// -3.0.
		assertTrue(server.run("look Bob").contains("Bob at world 5.0, 64.0, -3.0"));
		// The main lobby from SETUP also survives the restart.
		assertTrue(server.run("as Bob kothjoin arena", "look Bob").contains("Bob at world 0.0, 64.0, 10.0"));
	}

	@Test
	void attackerSpawnsAreCountedAndKeptOverARestart() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run("login Alex", "op Alex", "tp Alex 3 64 3");
		assertTrue(server.run("as Alex koth arena attackerSpawn").contains("There are now 1 attacker spawnpoints."));
		// A second spawnpoint is added at 4 64 3 before the restart, so the third one added after
		// it brings the count to 3.
		server.run("tp Alex 4 64 3", "as Alex koth arena attackerSpawn", "stop");
		server = new TestServer();
		server.run("login Alex", "op Alex");
		assertTrue(server.run("as Alex koth arena attackerSpawn").contains("There are now 3 attacker spawnpoints."));
	}

	@Test
	void kingCrownsTheSenderOrANamedPlayer() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		String crowned = server.run("as Alex koth arena king", "look Alex");
		// Crowning the sender sets off an explosion on the king spot SETUP put at 5 70 5.
		assertTrue(crowned.contains("[INFO] Explosion at 5.0, 70.0, 5.0 of power 6.0"));
		assertTrue(crowned.contains("effects: [DAMAGE_RESISTANCE 5 for 10 ticks, HEAL 4 for 3 ticks]"));
		assertTrue(crowned.contains("[0] IRON_SWORD x1 [1] BOW x1 [2] GOLDEN_APPLE x1 [8] BREAD x10; armor: [0] LEATHER_BOOTS x1 BLUE"));
		// Naming Bob moves the crown away from Alex, as the two stats checks show.
		server.run("as Alex koth arena king Bob");
		assertTrue(server.run("as Bob koth stats").contains("You are the current king!"));
		assertTrue(server.run("as Alex koth stats").contains("You are currently not the king"));
	}

	@Test
	void startCountsDownTenSecondsThenSendsEveryoneToTheEnemyLobbyWithKingFred() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		// The first tick after start announces 10 seconds.
		assertTrue(server.run("koth arena start", "tick 1").contains("[Bob] [KrazyKoth] Game starts in 10 seconds!"));
		// 199 ticks later the countdown reaches 0, and one more tick starts play: 201 ticks in
		// all.
		assertTrue(server.run("tick 199").contains("[Bob] [KrazyKoth] Game starts in 0 seconds!"));
		String started = server.run("tick 1", "look Bob");
		// The zombie is spawned on the king spot.
		assertTrue(started.contains("[INFO] Spawned ZOMBIE at world 5.0, 70.0, 5.0"));
		assertTrue(started.contains("[Bob] [KrazyKoth] GAME ON!"));
		assertTrue(started.contains("Bob at world 20.0, 64.0, 0.0 (yaw 0.0, pitch 0.0), max health 6.0"));
		assertTrue(started.contains("[0] WOOD_SWORD x1 [1] APPLE x3 [2] POTION x3 SPEED [SPEED 2 for 600 ticks] [8] BOOK x1 'Kit Menu'"));
	}

	@Test
	void startNeedsMinPlayersAndAReadyGame() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run("login Alex", "op Alex", "tp Alex 0 64 10", "as Alex koth arena mainlobby", "as Alex kothjoin arena");
		assertTrue(server.run("as Alex koth arena start").contains("You need at least 1 more players to start this game!"));
		server.run("login Bob", "as Bob kothjoin arena");
		// Here only the main lobby was set, not the other places that SETUP sets, and the start is
		// refused even with two players.
		assertTrue(server.run("as Alex koth arena start").contains("Something prevented the game from starting!"));
		// No countdown was left running by the refused start.
		assertFalse(server.run("tick 300").contains("GAME ON"));
	}

	@Test
	void stopEndsTheGameAtOnceAndItCanRunAgain() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		// 250 ticks puts the game 49 ticks into play.
		server.run("koth arena start", "tick 250");
		String stopped = server.run("koth arena stop", "look Bob");
		assertTrue(stopped.contains("[Bob] --------------[GAME OVER: arena]--------------"));
		assertTrue(stopped.contains("Bob at world -10.0, 64.0, 0.0"));
		// After the stop, further ticks print nothing at all.
		assertEquals("", server.run("tick 100"));
		// None of these lines, up to and including the server's own stop, may print an internal
		// error.
		assertFalse(server.run("koth arena start", "as Alex koth arena king", "stop").contains("internal error"));
	}

	@Test
	void disableEndsEveryGameWithTheStatsAndTheExit() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		server.run("koth arena start", "tick 250");
		// Stopping the server ends the running game for its players.
		String stopped = server.run("stop", "look Alex");
		assertTrue(stopped.contains("[Alex] Your stats:\n[Alex] -[Stats: Alex]-"));
		assertTrue(stopped.contains("Alex at world -10.0, 64.0, 0.0"));
	}
}

/*
 * Tests the game during play: players act through console lines while tick lines drive the game's
 * timers. playing() leaves arena in play one tick after the 200-tick countdown, with Alex and Bob
 * in it. "killmob Bob" kills the newest living zombie with Bob as the killer, which crowns him.
 * "kill X Y" kills X with Y as the killer, then moves X to wherever the respawn handlers choose.
 * hit, shoot, drop and click report whether a handler cancelled the event.
 */
package pelratro.KrazyKoth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The game in play: players act on the stand-in server while its ticks drive the game.
 */
class GameTest
{
	/**
	 * The inventory line that look shows for a crowned player.
	 */
	static final String KING_KIT = "[0] IRON_SWORD x1 [1] BOW x1 [2] GOLDEN_APPLE x1 [8] BREAD x10; armor: [0] LEATHER_BOOTS x1 BLUE";
	/**
	 * It ends in "armor:" and a line break, so a match also proves that no armor is worn.
	 */
	static final String RUSHER_KIT = "[0] WOOD_SWORD x1 [1] APPLE x3 [2] POTION x3 SPEED [SPEED 2 for 600 ticks] [8] BOOK x1 'Kit Menu'; armor:\n";

	/** arena set up, Alex and Bob in it, the countdown over and play begun. */
	static TestServer playing() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		// 201 ticks: the 200-tick countdown plus the tick on which play begins.
		server.run("koth arena start", "tick 201");
		return server;
	}

	@Test
	void theGameEndsAfterGameTimeWithTheRankingAndCanStartAgain() throws Exception
	{
		TestServer server = playing();
		server.run("killmob Bob");
		// Bob is crowned as play starts, and the 600 ticks of the 30-second game end the game only
		// on the 600th.
		assertFalse(server.run("tick 599").contains("GAME OVER"));
		String over = server.run("tick 1", "look Bob");
		int first = over.indexOf("[Alex] Bob: 45 pts. K/D 1/0. 30 seconds as king.");
		// Bob, with 45 points, must be ranked above Alex.
		assertTrue(first >= 0 && first < over.indexOf("[Alex] Alex: 0 pts. K/D 0/0. 0 seconds as king."));
		assertTrue(over.contains("[Bob] Your stats:\n[Bob] -[Stats: Bob]-\n[Bob] Score: 45"));
		// Leaving restores Bob to 20.0 max health with no effects, an empty inventory and no
		// armor, on the exit spot.
		assertTrue(over.contains("Bob at world -10.0, 64.0, 0.0 (yaw 0.0, pitch 0.0), max health 20.0, holding slot 0\n[look] effects: []\n[look] Inventory:; armor:\n"));
		server.run("as Alex kothjoin arena", "as Bob kothjoin arena", "koth arena start");
		// A second round needs the same 201 ticks before play begins.
		assertTrue(server.run("tick 201").contains("[Bob] [KrazyKoth] GAME ON!"));
	}

	@Test
	void theKingGetsAnArrowAfter30TicksAndAGoldenAppleAfter200() throws Exception
	{
		TestServer server = playing();
		server.run("killmob Bob", "tick 29");
		assertFalse(server.run("look Bob").contains("ARROW"));
		assertTrue(server.run("tick 1", "look Bob").contains("[3] ARROW x1"));
		// Clicking slot 2 with no window open takes the king's first golden apple out of his own
		// inventory, so the checks after it see only a newly given apple: none 199 ticks later,
		// one a tick after that.
		server.run("click Bob 2", "tick 199");
		assertFalse(server.run("look Bob").contains("GOLDEN_APPLE"));
		assertTrue(server.run("tick 1", "look Bob").contains("GOLDEN_APPLE x1"));
	}

	@Test
	void anArcherGetsAnArrowEvery61Ticks() throws Exception
	{
		TestServer server = playing();
		// Slot 8 holds the Kit Menu book. Using it opens the kit window, where slot 7 is clicked.
		// No arrow appears within 59 ticks, and one arrives on the 60th.
		server.run("hold Alex 8", "use Alex", "click Alex 7", "tick 59");
		assertFalse(server.run("look Alex").contains("ARROW"));
		assertTrue(server.run("tick 1", "look Alex").contains("[3] ARROW x1"));
	}

	@Test
	void killingKingFredCrownsTheKillerOnTheKingSpot() throws Exception
	{
		TestServer server = playing();
		String crowned = server.run("killmob Bob", "look Bob");
		assertTrue(crowned.contains("[INFO] Explosion at 5.0, 70.0, 5.0 of power 6.0"));
		assertTrue(crowned.contains("Bob at world 5.0, 70.0, 5.0"));
		assertTrue(crowned.contains(KING_KIT));
	}

	@Test
	void aDeathIsCountedWithAFireworkAndTheKillerIsCrowned() throws Exception
	{
		TestServer server = playing();
		server.run("killmob Bob");
		// Bob, now king, kills Alex and a red ball firework goes off. Alex killing Bob next gives
		// a large blue one.
		assertTrue(server.run("kill Alex Bob").contains("[RED BALL] power 0"));
		String killed = server.run("kill Bob Alex", "look Alex");
		assertTrue(killed.contains("[BLUE BALL_LARGE] power 0"));
		assertTrue(killed.contains("Alex at world 5.0, 70.0, 5.0"));
		// The zombie and Alex count as Bob's two kills.
		assertTrue(server.run("as Bob koth stats").contains("K/D: 2/1"));
		// No ticks pass between the crowning and this check, hence 0 seconds as king.
		assertTrue(server.run("as Alex koth stats").contains("K/D: 1/1\n[Alex] You have 0 seconds as king.\n[Alex] You are the current king!"));
	}

	@Test
	void theKingRespawnsOnTheKingSpotAndAfterLosingTheCrownWithHisOwnKit() throws Exception
	{
		TestServer server = playing();
		server.run("killmob Bob");
		// A death with no killer leaves Bob king: he respawns on the king spot at 20.0 max health.
		assertTrue(server.run("kill Bob", "look Bob").contains("Bob at world 5.0, 70.0, 5.0 (yaw 0.0, pitch 0.0), max health 20.0"));
		String lost = server.run("kill Bob Alex", "look Bob");
		// Dying to Alex costs Bob the crown, and he respawns like any attacker, on the enemy lobby
		// with 6.0 max health and the Rusher kit.
		assertTrue(lost.contains("Bob at world 20.0, 64.0, 0.0 (yaw 0.0, pitch 0.0), max health 6.0"));
		assertTrue(lost.contains(RUSHER_KIT));
	}

	@Test
	void theKingStaysOnTheKingSpotButMayLookAround() throws Exception
	{
		TestServer server = playing();
		server.run("killmob Bob");
		// A handler teleports the king back, so Console.move never completes the step to 9 70 5.
		assertTrue(server.run("move Bob 9 70 5", "look Bob").contains("Bob at world 5.0, 70.0, 5.0 (yaw 0.0"));
		// A move that keeps the spot but turns him goes through with the new yaw and pitch.
		assertTrue(server.run("move Bob 5 70 5 90 45", "look Bob").contains("Bob at world 5.0, 70.0, 5.0 (yaw 90.0, pitch 45.0)"));
		// Players who are not king walk freely.
		assertTrue(server.run("move Alex 21 64 0", "look Alex").contains("Alex at world 21.0, 64.0, 0.0"));
	}

	@Test
	void onlyDamageOnOrByTheKingCounts() throws Exception
	{
		TestServer server = playing();
		server.run("login Cara", "as Cara kothjoin arena");
		// While there is no king, player hits and shots on players are cancelled.
		assertTrue(server.run("hit Alex Bob").contains("hit Bob: cancelled"));
		assertTrue(server.run("shoot Cara Bob").contains("shot Bob: cancelled"));
		// An exact match: a zombie's hit is allowed, and nothing else is printed.
		assertEquals("[Console] hit Bob: allowed\n", server.run("hit zombie Bob"));
		assertEquals("[Console] shot Bob: allowed\n", server.run("shoot zombie Bob"));
		server.run("killmob Bob");
		// Once Bob is king, hits on him and shots by him are allowed.
		assertTrue(server.run("hit Alex Bob").contains("hit Bob: allowed"));
		assertTrue(server.run("shoot Bob Cara").contains("shot Cara: allowed"));
	}

	@Test
	void nobodyInAGameCanDropItems() throws Exception
	{
		TestServer server = playing();
		// Slot 0 holds the Rusher's wooden sword.
		assertTrue(server.run("drop Bob 0").contains("drop WOOD_SWORD x1: cancelled"));
		server.run("as Bob kothleave");
		// After leaving, Bob can drop the sword he still holds.
		assertTrue(server.run("drop Bob 0").contains("drop WOOD_SWORD x1: allowed"));
	}

	@Test
	void theKitMenuGivesTheKitWithItsHeartsAndKeepsItsIcons() throws Exception
	{
		TestServer server = playing();
		// The kit window offers the Rusher in slot 1.
		assertTrue(server.run("hold Bob 8", "use Bob", "look Bob").contains("open: Kit Selector: [1] FEATHER x1 'Rusher'"));
		// Slot 5 of the open window holds the Brute kit.
		assertTrue(server.run("click Bob 5").contains("click STONE_AXE x1 'Brute'"));
		String brute = server.run("look Bob");
		assertTrue(brute.contains("max health 16.0"));
		// The Brute kit sets 16.0 max health, slowness, its own items and a chestplate, and closes
		// the window.
		assertTrue(brute.contains("effects: [SLOW 2 for 1000000 ticks]\n[look] Inventory: [0] STONE_AXE x1 [1] APPLE x3 [8] BOOK x1 'Kit Menu'; armor: [2] CHAINMAIL_CHESTPLATE x1\n[look] open: null"));
		// When the window is opened again, the Brute icon is still in slot 5, so the click did not
		// take it out.
		assertTrue(server.run("use Bob", "look Bob").contains("[5] STONE_AXE x1 'Brute'"));
		// The kit in slot 3 sets 8.0 max health and clears the Brute's slowness.
		assertTrue(server.run("click Bob 3", "look Bob").contains("max health 8.0, holding slot 8\n[look] effects: []"));
		server.run("killmob Alex");
		// The crowned Alex wears a blue leather chestplate in armor slot 2, and a click on it is
		// cancelled.
		assertTrue(server.run("clickarmor Alex 2").contains("click LEATHER_CHESTPLATE x1 BLUE : cancelled"));
	}

	@Test
	void signsAreCheckedTaggedAndJoinLeaveOrStart() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		server.run("login Cara");
		// The "|" marks split the text into sign lines. A second line other than join, leave or
		// start cancels the event, and the sign is removed.
		assertTrue(server.run("sign Cara 1 64 1 [krazykoth]|fly|arena").contains("The second line must be 'join' 'leave' or 'start'!\n[Console] sign [krazykoth] | fly | arena | : cancelled"));
		assertTrue(server.run("sign Cara 1 64 1 [krazykoth]|join|nope").contains("Error! Cannot find game nope!"));
		// The printed first line reads "[KrazyKoth]" where "[krazykoth]" was typed.
		assertTrue(server.run("sign Cara 1 64 1 [krazykoth]|join|arena").contains("Sign created!\n[Console] sign [KrazyKoth] | join | arena | : allowed"));
		server.run("sign Cara 2 64 1 [krazykoth]|leave|arena", "sign Cara 3 64 1 [krazykoth]|start|arena");
		// Cara joins through the sign and becomes the third player.
		assertTrue(server.run("usesign Cara 1 64 1", "koth arena").contains("Players: 3/8"));
		// The leave sign sends her to the exit spot.
		assertTrue(server.run("usesign Cara 2 64 1", "look Cara").contains("Cara at world -10.0, 64.0, 0.0"));
		// Alex starts the game through the sign.
		assertTrue(server.run("usesign Alex 3 64 1", "tick 1").contains("[Bob] [KrazyKoth] Game starts in 10 seconds!"));
	}

	@Test
	void aPlayerStillInAGameIsRemovedAtLogin() throws Exception
	{
		TestServer server = TestServer.arena();
		server.run(TestServer.SETUP);
		// Bob logs in again while his join from SETUP still stands, and is removed from the game
		// to the exit spot.
		assertTrue(server.run("login Bob", "look Bob").contains("Bob at world -10.0, 64.0, 0.0"));
		assertTrue(server.run("koth arena").contains("Players: 1/8"));
	}
}

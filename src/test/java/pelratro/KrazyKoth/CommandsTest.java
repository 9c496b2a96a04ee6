package pelratro.KrazyKoth;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The plug-in's commands, typed on the stand-in server.
 */
class CommandsTest
{
	@Test
	void enableLoadsTheGameFilesAndDeclaredCommandsReachThePlugin() throws Exception
	{
		TestServer server = TestServer.arena();
		assertTrue(server.run().contains("[INFO] [KrazyKoth] Successfully loaded 1 game(s)!"));
		assertTrue(server.run("koth listgames").contains("[Console] arena"));
		assertTrue(server.run("kothfoo").contains("Unknown command"));
	}
}

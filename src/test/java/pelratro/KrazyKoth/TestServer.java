package pelratro.KrazyKoth;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Console;
import org.bukkit.Server;

/**
 * Test helper: starts the stand-in server in the folder the tests run in, as its start command does, and runs
 * console lines, handing back what the players and the console were told since the last call.
 */
class TestServer
{
	/** Alex, an op, sets every place of arena; then Alex and Bob join it. */
	static final String[] SETUP = {"login Alex", "op Alex", "tp Alex 0 64 10", "as Alex koth arena mainlobby", "tp Alex 20 64 0",
			"as Alex koth arena enemyLobby", "tp Alex 5 70 5", "as Alex koth arena kingspot", "tp Alex -10 64 0",
			"as Alex koth arena exitSpot", "login Bob", "as Alex kothjoin arena", "as Bob kothjoin arena"};

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Console console;
	private int read;

	/**
	 * A new server folder whose plugins/KrazyKoth/ holds arena.yml: 30 seconds, 2 to 8 players.
	 */
	static TestServer arena() throws Exception
	{
		delete(new File("plugins"));
		new File("plugins/KrazyKoth").mkdirs();
		Files.write(new File("plugins/KrazyKoth/arena.yml").toPath(),
				"name: arena\ngameTime: 30\nmaxPlayers: 8\nminPlayers: 2\n".getBytes(StandardCharsets.UTF_8));
		return new TestServer();
	}

	/**
	 * Starts the server again on the files the last one left.
	 */
	TestServer() throws Exception
	{
		Server server = new Server(new PrintStream(out, true, "UTF-8"));
		server.enable();
		console = new Console(server);
	}

	String run(String... lines)
	{
		for(String line : lines)
			console.run(line);
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		String text = printed.substring(read);
		read = printed.length();
		return text;
	}

	static String file(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File("plugins/KrazyKoth/" + name).toPath()), StandardCharsets.UTF_8);
	}

	private static void delete(File file)
	{
		File[] inside = file.listFiles();
		if(inside != null)
			for(File each : inside)
				delete(each);
		file.delete();
	}
}

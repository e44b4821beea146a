// Console host for the stand-in Bukkit server API (not a server): loads a plug-in as a server does,
// then reads joins, quits and commands from standard input.
package fr.obveto.fastcommands.host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleHost {
	// Usage: ConsoleHost <plug-in jar or classes folder>; the data folder is plugins/<name>/.
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server();
		load(server, new File(args[0]), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				type(server, line.trim());
			} catch (RuntimeException e) {
				System.out.println("Erreur : " + e);
			}
		}
	}

	// Reads plugin.yml from the path, creates its main class, gives it its data folder and commands, and enables it.
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, File path, File pluginsFolder) throws IOException, ReflectiveOperationException {
		Bukkit.setServer(server);
		URLClassLoader loader = new URLClassLoader(new URL[] {path.toURI().toURL()}, ConsoleHost.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")), ((Map<String, Object>) description.get("commands")).keySet());
		plugin.onEnable();
		return plugin;
	}

	// "join NAME", "quit NAME", "NAME /command args" for a player, anything else for the console.
	static void type(Server server, String line) {
		String[] words = line.split(" +", 2);
		if (line.isEmpty()) return;
		if (words.length == 2 && words[0].equals("join")) server.join(words[1]);
		else if (words.length == 2 && words[0].equals("quit")) server.quit(server.getPlayer(words[1]));
		else if (words.length == 2 && words[1].startsWith("/") && !words[0].startsWith("/")) {
			Player player = server.getPlayer(words[0]);
			if (player == null) System.out.println(words[0] + " n'est pas connecté.");
			else server.dispatchCommand(player, words[1]);
		} else server.dispatchCommand(server.getConsoleSender(), line);
	}
}

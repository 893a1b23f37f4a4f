package net.brilalio.invest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

import standin.StandInServer;

/**
 * The stand-in server with the plug-in, SmartInvs and the economy from the test classpath, in a
 * folder of its own, driven by console lines.
 */
class Console {

	/** Alice owns Apple at 500 a share; Bob, a user, has 5000. */
	static final String[] MARKET = {"join Alice invest.user invest.business", "/money Alice 10000", "Alice /invest create Apple 500",
			"join Bob invest.user", "/money Bob 5000"};
	/** Bob goes from /invest to the stock list, clicks the first stock and confirms. */
	static final String[] BOB_CONFIRMS_FIRST = {"Bob /invest", "click Bob 22", "click Bob 9", "click Bob 21"};

	/** What the update check reads from the publisher; null: no network. */
	static String published;

	static {
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) {
				return new URLConnection(url) {
					@Override
					public void connect() {
					}

					@Override
					public InputStream getInputStream() throws IOException {
						if(published == null) {
							throw new IOException("no network");
						}
						return new ByteArrayInputStream(published.getBytes(StandardCharsets.UTF_8));
					}
				};
			}
		});
	}

	final Path folder;
	final StandInServer server;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/** Starts a server; each pair of edits replaces a text of the shipped config.yml first. */
	Console(Path folder, String... configEdits) throws IOException {
		this.folder = folder;
		if(configEdits.length > 0) {
			String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
			for(int i = 0; i < configEdits.length; i += 2) {
				config = config.replace(configEdits[i], configEdits[i + 1]);
			}
			Files.createDirectories(folder.resolve("plugins/Invest"));
			Files.writeString(folder.resolve("plugins/Invest/config.yml"), config);
		}
		server = new StandInServer(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
		server.start();
	}

	/** Runs the lines and returns what they printed. */
	String run(String... lines) {
		printed.reset();
		for(String line : lines) {
			server.console(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	String startLog() {
		return printed.toString(StandardCharsets.UTF_8);
	}

	long balance(String player) {
		String out = run("/money " + player);
		return Long.parseLong(out.substring(out.lastIndexOf(' ') + 1).trim());
	}

	YamlConfiguration data() {
		return YamlConfiguration.loadConfiguration(folder.resolve("plugins/Invest/data.yml").toFile());
	}

	/** Calls a public static method of the plug-in's own classes, as loaded by the server. */
	Object call(String className, String method) throws ReflectiveOperationException {
		ClassLoader classes = Bukkit.getPluginManager().getPlugin("Invest").getClass().getClassLoader();
		return classes.loadClass(className).getMethod(method).invoke(null);
	}
}

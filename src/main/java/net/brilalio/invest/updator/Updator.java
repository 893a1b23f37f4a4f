package net.brilalio.invest.updator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;

public class Updator {

	/**
	 * Logs whether the published version differs from the running one. Any network or parse
	 * failure is only logged.
	 */
	public static void checkUpdate(Plugin plugin) {
		try {
			URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=102494");
			InputStream inputStream = url.openStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
			String SpigotVersion = bufferedReader.readLine();
			String Version = plugin.getDescription().getVersion();
			
			// versions are compared as numbers with the dots removed
			String test = SpigotVersion.replace(".", "");
			String test2 = Version.replace(".", "");
			
			// A running version numerically above the published one counts as current. For
			// example, running "1.3" (13) beats published "1.2" (12).
			if(Integer.parseInt(test2) > Integer.parseInt(test)) {
				plugin.getLogger().info("You have all plugin updates installed!");
				return;
			}
			
			if (!SpigotVersion.equals(Version)) {
				plugin.getLogger().info("The updater found an update: " + SpigotVersion + " (Running " + Version + "). Download update on https://www.spigotmc.org/resources/explosiveinvest.102494/");
			}else {
				plugin.getLogger().info("You have all plugin updates installed!");
			}
		} catch (Exception ex) {
			plugin.getLogger().info("An error occurred while checking for updates! Report the problem to the developer or just ignore it");
		}
	}
	
}

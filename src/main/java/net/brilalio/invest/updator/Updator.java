/*
 * Compares the plugin's running version with the version published on the SpigotMC update API and
 * logs whether an update is available. Any failure, including a version part that is not a number,
 * only logs a generic message.
 */
package net.brilalio.invest.updator;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bukkit.plugin.Plugin;

public class Updator {

	public static void checkUpdate(Plugin plugin) {
		try {
			URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=102494");
			String SpigotVersion;
			try (InputStream inputStream = url.openStream();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
				// Only the first line of the response is read as the published version.
				SpigotVersion = bufferedReader.readLine();
			}
			String Version = plugin.getDescription().getVersion();
			
			// versions are compared as numbers part by part, a missing part counting as 0
			String[] spigotParts = SpigotVersion.split("\\.");
			String[] versionParts = Version.split("\\.");
			int compare = 0;
			// The loop stops at the first part that differs; for running "1.2" against published
			// "1.10", the parts 1 and 1 match, then 2 against 10 gives a negative result.
			for(int i = 0; compare == 0 && i < Math.max(spigotParts.length, versionParts.length); i++) {
				compare = Integer.compare(i < versionParts.length ? Integer.parseInt(versionParts[i]) : 0, i < spigotParts.length ? Integer.parseInt(spigotParts[i]) : 0);
			}
			
			// A running version above the published one counts as current. For example, running
			// "1.3" beats published "1.2", but running "1.2.1" does not beat published "1.3".
			if(compare > 0) {
				plugin.getLogger().info("You have all plugin updates installed!");
				return;
			}
			
			// Reached when the running version is not above the published one; differing text is
			// logged as an update, equal text as current.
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

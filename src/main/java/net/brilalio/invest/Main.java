/*
 * Starts the plug-in and wires it to the server. It writes the default config, loads the stocks
 * from data.yml and creates that file when it is missing, then takes the Vault economy for
 * EconomyUtils. Next it registers the /invest executor and the game listener, and starts a
 * once-a-minute countdown in the static time field that renews every stock's percentage when it
 * reaches zero. It checks for updates last.
 */
package net.brilalio.invest;

import java.io.File;
import java.io.IOException;

import net.brilalio.invest.commands.InvestCommand;
import net.brilalio.invest.listener.GameListener;
import net.brilalio.invest.updator.Updator;
import net.brilalio.invest.utils.EconomyUtils;
import net.brilalio.invest.utils.StockBuilder;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Set at the start of onEnable, so it is null until the plug-in enables.
	 */
	private static Main instance;

	/**
	 * The stocks, kept in data.yml in the data folder.
	 */
	public FileConfiguration dataConfig;
	private File dataFile;

	/**
	 * Minutes left until the next percentage change.
	 */
	public static int time;

	public static Main getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		instance = this;
		saveDefaultConfig();
		dataFile = new File(getDataFolder(), "data.yml");
		dataConfig = YamlConfiguration.loadConfiguration(dataFile);
		// loadConfiguration gives an empty configuration for a missing file, so saving here writes
		// an empty data.yml.
		if(!dataFile.exists()) {
			saveDataConfig();
		}
		// Needs an Economy provider registered before this plug-in enables.
		EconomyUtils.economy = Bukkit.getServicesManager().getRegistration(Economy.class).getProvider();
		getCommand("invest").setExecutor(new InvestCommand());
		Bukkit.getPluginManager().registerEvents(new GameListener(), this);

		// Counts down once a minute; at zero every stock gets a new percentage.
		time = getConfig().getInt("Settings.update-time");
		// 1200 ticks is one minute at 20 ticks a second, and the first run comes one minute after
		// enable. With update-time 2, the first run leaves 1 and the second reaches 0, renews the
		// percentages and resets to 2.
		Bukkit.getScheduler().runTaskTimer(this, () -> {
			time--;
			// The <= also covers an update-time of zero or less, which renews the percentages on
			// every run.
			if(time <= 0) {
				StockBuilder.updatePercentage();
				// The value is read again on each reset, so a reloaded update-time takes effect
				// from the next cycle.
				time = getConfig().getInt("Settings.update-time");
			}
		}, 1200L, 1200L);

		Updator.checkUpdate(this);
	}

	public void saveDataConfig() {
		try {
			dataConfig.save(dataFile);
		}catch(IOException ex) {
			// Only logged: the stocks stay in memory and the file keeps its last saved content.
			getLogger().warning("Could not save data.yml: " + ex.getMessage());
		}
	}
}

// Stand-in for Vault with an economy plug-in behind it: balances by player name, kept in memory
// while the server runs. Console: /money <player> [amount] adds the amount and prints the balance.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers itself as Bukkit's Economy service at Normal priority, so plugins that ask the
 * ServicesManager get these in-memory balances; withdrawals return FAILURE for negative amounts or
 * more than the balance, leaving it unchanged.
 */
public class VaultPlugin extends JavaPlugin implements Economy, CommandExecutor {

	private final Map<String, Double> balances = new HashMap<>();

	@Override
	public void onEnable() {
		Bukkit.getServicesManager().register(Economy.class, this, this, ServicePriority.Normal);
		getCommand("money").setExecutor(this);
	}

	@Override
	public double getBalance(OfflinePlayer player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player);
		if(amount < 0 || balance < amount) {
			return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
		}
		balances.put(player.getName(), balance - amount);
		return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		if(amount < 0) {
			return new EconomyResponse(0, getBalance(player), EconomyResponse.ResponseType.FAILURE, "Cannot deposit negative funds");
		}
		balances.put(player.getName(), getBalance(player) + amount);
		return new EconomyResponse(amount, getBalance(player), EconomyResponse.ResponseType.SUCCESS, null);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(args.length < 1) {
			return false;
		}
		OfflinePlayer player = Bukkit.getOfflinePlayer(args[0]);
		try {
			if(args.length > 1) {
				depositPlayer(player, Double.parseDouble(args[1]));
			}
		}catch(NumberFormatException ex) {
			sender.sendMessage("Not a number: " + args[1]);
			return true;
		}
		sender.sendMessage(player.getName() + " has " + (long) getBalance(player));
		return true;
	}
}

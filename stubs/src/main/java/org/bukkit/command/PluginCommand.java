// Stand-in for the Bukkit server API: only the members that the plug-in and SmartInvs call.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
	}

	@Override
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		if(executor == null) {
			return false;
		}
		return executor.onCommand(sender, this, commandLabel, args);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}

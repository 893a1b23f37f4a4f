/*
 * Checks the timed percentage change, the update check against a published version, that stocks
 * outlast a restart, and the debug stock written by Utils.debugCreate.
 */
package net.brilalio.invest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MarketTest {

	@TempDir
	Path folder;

	@Test
	void percentageChangesEveryUpdateTime() throws Exception {
		// Edits the shipped config: an update-time of 2 minutes and a percentage range of 30 to
		// 31.
		Console console = new Console(folder, "update-time: 60", "update-time: 2", "min-precentage: 10", "min-precentage: 30",
				"max-precentage: 100", "max-precentage: 31");
		console.run(Console.MARKET);
		// After 119 seconds the timer has run once and time is 1, so the percentage is still the
		// initial 50.
		console.run("wait 119");
		assertEquals(50, console.data().getInt("Stocks.apple.percentage"));
		// The 120th second is the second run: time reaches 0, the percentage is renewed and time
		// resets to 2.
		console.run("wait 1", "Alice /invest", "click Alice 24");
		assertTrue(console.run("view Alice").contains("Percentage: 30 | Next change in: 2 min"));
		// Each 120 seconds brings one more renewal, and every draw in the 30 to 31 range gives 30.
		for(int i = 0; i < 10; i++) {
			console.run("wait 120");
			assertEquals(30, console.data().getInt("Stocks.apple.percentage"));
		}
	}

	@Test
	void updateCheckComparesThePublishedVersion() throws Exception {
		try {
			// published is static and shared, so finally clears it for the other tests, which
			// expect no network.
			Console.published = "1.1";
			// Each server gets its own subfolder, and the plug-in runs version 1.0.
			assertTrue(new Console(folder.resolve("a")).startLog().contains("[Invest] The updater found an update: 1.1 (Running 1.0)."));
			Console.published = "1.0";
			assertTrue(new Console(folder.resolve("b")).startLog().contains("[Invest] You have all plugin updates installed!"));
		}finally {
			Console.published = null;
		}
	}

	@Test
	void stocksSurviveARestart() throws Exception {
		Console console = new Console(folder);
		console.run(Console.MARKET);
		console.run(Console.BOB_CONFIRMS_FIRST);
		// stop shuts the server down, and the second Console reloads data.yml from the same
		// folder.
		console.run("Bob 3", "stop");
		console = new Console(folder);
		console.run("join Bob invest.user", "Bob /invest", "click Bob 22");
		assertTrue(console.run("view Bob").contains(" 9 PAPER:0 Apple | Owner: Alice | Percentage: 50 | Shares bought: 3 | Cost: 500"));
		// Bob's recorded balance is 3 shares × 500.
		assertEquals(1500, console.data().getLong("Stocks.apple.buyers.Bob.balance"));
	}

	@Test
	void debugCreateWritesATestStock() throws Exception {
		Console console = new Console(folder);
		// The call goes through the plug-in's own class loader, and the stock's key is a number of
		// one to five digits.
		console.call("net.brilalio.invest.utils.Utils", "debugCreate");
		Set<String> keys = console.data().getConfigurationSection("Stocks").getKeys(false);
		assertEquals(1, keys.size());
		assertTrue(keys.iterator().next().matches("\\d{1,5}"));
		console.run("join Bob invest.user", "Bob /invest", "click Bob 22");
		assertTrue(console.run("view Bob").contains(" 9 PAPER:0 TeStEdStOcK | Owner: Tester | Percentage: 50 | Shares bought: 0 | Cost: 3500"));
	}
}

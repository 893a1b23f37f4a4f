/*
 * Drives the /invest command through Console. Each test runs a server in its own temporary folder,
 * sends player and console lines, and checks what was printed, the balances read with /money and
 * the contents of data.yml.
 */
package net.brilalio.invest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {

	@TempDir
	Path folder;

	@Test
	void startWritesFilesRegistersAndCountsDown() throws Exception {
		Console console = new Console(folder);
		assertTrue(Files.exists(folder.resolve("plugins/Invest/config.yml")));
		assertTrue(Files.exists(folder.resolve("plugins/Invest/data.yml")));
		// Console.published is null here, so the update check's connection throws and start-up
		// logs the failure.
		assertTrue(console.startLog().contains("[Invest] An error occurred while checking for updates!"));
		assertTrue(console.run(Console.MARKET).contains("Stock Apple created at 500 a share."));
		// Slot 24 of the main menu opens Stock control, and the countdown starts at the shipped
		// update-time of 60.
		assertTrue(console.run("Alice /invest", "click Alice 24", "view Alice").contains("Next change in: 60 min"));
		// A wait of 60 seconds is one 1200-tick timer run, which takes time from 60 to 59.
		assertTrue(console.run("wait 60", "view Alice").contains("Next change in: 59 min"));
	}

	@Test
	void investOpensTheMainMenuForUsersOnly() throws Exception {
		Console console = new Console(folder);
		String out = console.run("join Bob invest.user", "Bob /invest");
		assertTrue(out.contains("[Bob] opens menu Invest\n[Bob] sound CHEST_OPEN 1.0"));
		// Carol lacks invest.user, so she gets only the refusal after her join line.
		assertEquals("Carol joined the game\n[Carol] Invest | You do not have permission.\n", console.run("join Carol", "Carol /invest"));
		// A bare line is sent by the console, which is not a player.
		assertEquals("This command only for players\n", console.run("/invest"));
	}

	@Test
	void createChargesTheFeeAndStoresTheStock() throws Exception {
		Console console = new Console(folder);
		console.run(Console.MARKET);
		// Creating charges a fee of 1000, whatever the share cost: 10000 - 1000 = 9000.
		assertEquals(9000, console.balance("Alice"));
		// The stock is stored under the lower-cased name, while name keeps the typed case.
		assertEquals("Apple", console.data().getString("Stocks.apple.name"));
		assertEquals(500, console.data().getLong("Stocks.apple.cost"));
		assertEquals("Alice", console.data().getString("Stocks.apple.owner"));
		// A new stock starts at a percentage of 50.
		assertEquals(50, console.data().getInt("Stocks.apple.percentage"));
	}

	@Test
	void createRefusesEachBadRequestWithoutCharging() throws Exception {
		Console console = new Console(folder);
		// Eve's 999 is one below the creation fee, and Dave can afford it.
		console.run("join Dave invest.user invest.business", "/money Dave 5000", "join Eve invest.user invest.business", "/money Eve 999");
		// Each request fails on a single check: Bob lacks invest.business, 0 and 1000000 fall
		// outside the cost range, and Pe (2 characters) and Pearsandapplesxyz (17) fall outside
		// the name length.
		String[][] refusals = {
				{"Bob /invest create Pear 5", "You do not have permission."},
				{"Dave /invest create Pear", "Usage: /invest create <name> <cost>"},
				{"Dave /invest create Pear five", "The cost must be a whole number."},
				{"Dave /invest create Pear 0", "The cost must be above zero."},
				{"Dave /invest create Pear 1000000", "The cost must be below 1000000."},
				{"Eve /invest create Pear 5", "You cannot afford the creation fee."},
				{"Dave /invest create Pe 5", "The name has too few or too many characters."},
				{"Dave /invest create Pearsandapplesxyz 5", "The name has too few or too many characters."},
				{"Dave /invest create Admin 5", "That name is not allowed."}};
		// Bob must exist before the first refusal runs.
		console.run("join Bob invest.user");
		for(String[] refusal : refusals) {
			assertTrue(console.run(refusal[0]).contains(refusal[1]), refusal[0]);
		}
		// None of the refusals charges the fee or writes a stock.
		assertEquals(5000, console.balance("Dave"));
		assertEquals(999, console.balance("Eve"));
		assertNull(console.data().getConfigurationSection("Stocks"));
		// A 14-character name and a cost of 999999 are the accepted edges.
		assertTrue(console.run("Dave /invest create Pearsandapples 999999").contains("Stock Pearsandapples created"));
		// An owner may hold one stock, and the second attempt is refused before charging: 5000 -
		// 1000 = 4000 after one creation.
		assertTrue(console.run("Dave /invest create Plum 5").contains("You already manage a stock."));
		assertEquals(4000, console.balance("Dave"));
	}

	@Test
	void deleteRefundsEveryBuyer() throws Exception {
		Console console = new Console(folder);
		console.run(Console.MARKET);
		console.run(Console.BOB_CONFIRMS_FIRST);
		// Bob buys 3 shares at 500: 5000 - 1500 = 3500.
		console.run("Bob 3", "join Carl invest.user", "/money Carl 1000");
		// Carl spends his 1000 on two shares of the first stock and goes offline before the
		// delete.
		console.run("Carl /invest", "click Carl 22", "click Carl 9", "click Carl 21", "Carl 2", "quit Carl");
		assertEquals(3500, console.balance("Bob"));
		// The name matches regardless of case. Alice's reply echoes the typed name, and the
		// buyer's message uses the stored key.
		String out = console.run("Alice /invest delete aPPLE");
		assertTrue(out.contains("[Bob] Invest | Stock apple was deleted; 1500 returned to you."));
		assertTrue(out.contains("[Alice] Invest | Stock aPPLE deleted."));
		// Carl is refunded while offline, so he gets no message, but his balance returns to 1000.
		assertFalse(out.contains("[Carl]"));
		// 3500 + the 1500 refund = 5000.
		assertEquals(5000, console.balance("Bob"));
		assertEquals(1000, console.balance("Carl"));
		assertNull(console.data().getConfigurationSection("Stocks.apple"));
	}

	@Test
	void deleteRefusals() throws Exception {
		Console console = new Console(folder);
		console.run(Console.MARKET);
		console.run("join Dave invest.user invest.business");
		assertTrue(console.run("Dave /invest delete Apple").contains("You are not the owner of this stock."));
		assertTrue(console.run("Dave /invest delete Pear").contains("Stock Pear not found."));
		assertTrue(console.run("Dave /invest delete").contains("Usage: /invest delete <name>"));
		assertTrue(console.run("Bob /invest delete Apple").contains("You do not have permission."));
		// None of the refused deletes removes the stock.
		assertEquals("Apple", console.data().getString("Stocks.apple.name"));
	}

	@Test
	void reloadReadsTheConfigFromDisk() throws Exception {
		Console console = new Console(folder);
		console.run("join Ann invest.user invest.admin", "join Bob invest.user");
		Path config = folder.resolve("plugins/Invest/config.yml");
		// The reload message comes from config.yml, so a changed text proves that /invest reload
		// read the edited file.
		Files.writeString(config, Files.readString(config).replace("Config reloaded.", "Read again."));
		assertTrue(console.run("Bob /invest reload").contains("You do not have permission."));
		assertTrue(console.run("Ann /invest reload").contains("[Ann] Invest | Read again."));
	}

	@Test
	void usageByPermissionLevel() throws Exception {
		Console console = new Console(folder);
		console.run("join User invest.user", "join Business invest.user invest.business", "join Admin invest.user invest.business invest.admin",
				"join AdminOnly invest.user invest.admin");
		// Each help line depends on permission: a user sees one line, invest.business adds two,
		// and invest.admin adds the reload line.
		assertEquals("[User] Invest | /invest - open the stock market\n", console.run("User /invest help"));
		assertEquals(3, console.run("Business /invest help").lines().count());
		// Any unknown subcommand, such as x, prints the same help as help does.
		assertEquals(4, console.run("Admin /invest x").lines().count());
		assertTrue(console.run("Admin /invest x").contains("/invest reload - reload the config"));
		// AdminOnly has invest.admin without invest.business and still sees only the user line.
		assertEquals(1, console.run("AdminOnly /invest x").lines().count());
	}
}

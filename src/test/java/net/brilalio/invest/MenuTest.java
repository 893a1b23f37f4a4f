/*
 * Exercises the inventory menus through click and view lines. In the main menu, slots 20, 22 and
 * 24 open My stocks, Stock list and Stock control, and slot 45 goes back. The tests cover paging,
 * buying through a chat prompt, selling a holding, deletion behind a timed confirmation and the
 * frame and sound settings.
 */
package net.brilalio.invest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MenuTest {

	@TempDir
	Path folder;

	@Test
	void mainMenuButtonsOpenTheThreeMenus() throws Exception {
		Console console = new Console(folder);
		console.run("join Bob invest.user", "Bob /invest");
		// By default a gray pane frame (STAINED_GLASS_PANE with data 7) fills the border slots,
		// such as slot 36.
		assertTrue(console.run("view Bob").contains("36 STAINED_GLASS_PANE:7"));
		assertTrue(console.run("click Bob 20").endsWith("[Bob] opens menu My stocks\n[Bob] sound CLICK 1.0\n"));
		// Slot 45 returns to the main menu before each next button is clicked.
		assertTrue(console.run("click Bob 45", "click Bob 22").endsWith("[Bob] opens menu Stock list\n[Bob] sound CLICK 1.0\n"));
		assertTrue(console.run("click Bob 45", "click Bob 24").endsWith("[Bob] opens menu Stock control\n[Bob] sound CLICK 1.0\n"));
	}

	@Test
	void stockListPagesAndClicks() throws Exception {
		Console console = new Console(folder);
		console.run("join Alice invest.user invest.business", "Alice /invest", "click Alice 22");
		// An empty list shows a barrier at slot 22, and clicking it prints the create usage.
		assertTrue(console.run("view Alice").contains("22 BARRIER:0 No stocks yet"));
		assertTrue(console.run("click Alice 22").contains("[Alice] Invest | Usage: /invest create <name> <cost>"));
		console.run("/money Alice 10000", "Alice /invest create Apple 500", "join Bob invest.user", "/money Bob 499");
		// 36 debug stocks plus Apple overflow one page, so the first page gets a Next page arrow
		// at slot 51 and no Previous page arrow.
		for(int i = 0; i < 36; i++) {
			console.call("net.brilalio.invest.utils.Utils", "debugCreate");
		}
		console.run("Bob /invest", "click Bob 22");
		String page = console.run("view Bob");
		assertTrue(page.contains(" 9 PAPER:0 Apple | Owner: Alice | Percentage: 50 | Shares bought: 0 | Cost: 500"));
		assertTrue(page.contains("51 ARROW:0 Next page") && !page.contains("Previous page"));
		// Bob has 499, one short of a 500 share.
		assertTrue(console.run("click Bob 9").contains("[Bob] Invest | You cannot afford a share."));
		// An owner is refused before any purchase prompt.
		assertTrue(console.run("Alice /invest", "click Alice 22", "click Alice 9").contains("[Alice] Invest | You cannot buy shares of your own stock."));
		console.run("click Bob 51");
		page = console.run("view Bob");
		assertTrue(page.contains(" 9 PAPER:0 TeStEdStOcK | Owner: Tester | Percentage: 50 | Shares bought: 0 | Cost: 3500"));
		assertTrue(page.contains("47 ARROW:0 Previous page") && !page.contains("Next page"));
		// Bob's menu stays open across the delete, and after his page clicks the list is read
		// again without Apple.
		console.run("Alice /invest delete Apple", "click Bob 47", "click Bob 49");
		assertFalse(console.run("view Bob").contains("Apple"));
		assertTrue(console.run("click Bob 45").contains("[Bob] opens menu Invest"));
	}

	@Test
	void purchaseAsksInChatAndCharges() throws Exception {
		Console console = new Console(folder);
		console.run(Console.MARKET);
		String out = console.run(Console.BOB_CONFIRMS_FIRST);
		// Confirming closes Buy shares and moves the purchase to chat.
		assertTrue(out.endsWith("[Bob] closes menu Buy shares\n[Bob] Invest | Type the number of shares to buy in chat, or cancel.\n"));
		assertEquals("[Bob] Invest | Type a whole number, or cancel.\n", console.run("Bob three"));
		assertEquals("[Bob] Invest | The number must be above zero.\n", console.run("Bob 0"));
		// 11 × 500 = 5500, which is more than Bob's 5000.
		assertEquals("[Bob] Invest | You cannot afford 11 shares.\n", console.run("Bob 11"));
		assertEquals("[Bob] Invest | You bought 3 shares for 1500.\n", console.run("Bob 3"));
		// The prompt ended with the purchase, so 2 is ordinary chat.
		assertEquals("<Bob> 2\n", console.run("Bob 2"));
		console.run(Console.BOB_CONFIRMS_FIRST);
		console.run("Bob 2");
		// 5000 - 1500 - 1000 = 2500, and both counts add up: 3 + 2 = 5.
		assertEquals(2500, console.balance("Bob"));
		assertEquals(5, console.data().getInt("Stocks.apple.purchased"));
		assertEquals(5, console.data().getInt("Stocks.apple.buyers.Bob.count"));
		assertEquals(2500, console.data().getLong("Stocks.apple.buyers.Bob.balance"));
	}

	@Test
	void purchaseEndsOnCancelDeclineOrRemoval() throws Exception {
		Console console = new Console(folder);
		console.run(Console.MARKET);
		console.run(Console.BOB_CONFIRMS_FIRST);
		assertEquals("[Bob] Invest | Purchase cancelled.\n", console.run("Bob cancel"));
		// Once cancelled, the prompt is gone and 1 is ordinary chat.
		assertEquals("<Bob> 1\n", console.run("Bob 1"));
		console.run("Bob /invest", "click Bob 22", "click Bob 9");
		// Slot 23 of Buy shares declines and closes the menu.
		assertEquals("[Bob] Invest | Purchase cancelled.\n[Bob] closes menu Buy shares\n", console.run("click Bob 23"));
		console.run(Console.BOB_CONFIRMS_FIRST);
		console.run("Alice /invest delete Apple");
		// The stock was deleted while the prompt was open, so the reply reports the removal and
		// Bob is not charged.
		assertEquals("[Bob] Invest | Stock Apple has been removed.\n", console.run("Bob 1"));
		assertEquals(5000, console.balance("Bob"));
	}

	@Test
	void myStocksSellsTheWholeHoldingWithTheOwnersCut() throws Exception {
		Console console = new Console(folder);
		console.run("join Bob invest.user", "Bob /invest", "click Bob 20");
		assertTrue(console.run("click Bob 22").contains("[Bob] opens menu Stock list"));
		// Carol's Pear is created first, which puts Alice's Apple at the second slot, 10.
		console.run("join Carol invest.user invest.business", "/money Carol 1000", "Carol /invest create Pear 350");
		// Alice's 1000 goes entirely on the creation fee, so her later balance is only her cut.
		console.run(Console.MARKET[0], "/money Alice 1000", "Alice /invest create Apple 350", "/money Bob 5000");
		// Bob buys 3 Apple shares at 350: 5000 - 1050 = 3950.
		console.run("Bob /invest", "click Bob 22", "click Bob 10", "click Bob 21");
		console.run("Bob 3", "Bob /invest", "click Bob 20");
		assertTrue(console.run("view Bob").contains(" 9 PAPER:0 Apple | Owner: Alice | Percentage: 50 | Shares: 3 | Payout: 1000"));
		// A right click opens Buy shares for that stock instead of selling.
		assertTrue(console.run("click Bob 9 right").contains("[Bob] opens menu Buy shares"));
		console.run("Bob /invest", "click Bob 20");
		// A left click sells all 3 shares at once. Bob gets 1000 and Alice gets 100.
		String out = console.run("click Bob 9");
		assertTrue(out.contains("[Alice] Invest | Bob sold shares of your stock; you earn 100."));
		assertTrue(out.contains("[Bob] Invest | You sold your shares of Apple for 1000."));
		assertEquals(3950 + 1000, console.balance("Bob"));
		assertEquals(100, console.balance("Alice"));
		// purchased drops back to 0 once the only holding is sold.
		assertEquals(0, console.data().getInt("Stocks.apple.purchased"));
		assertTrue(console.run("view Bob").contains("22 BARRIER:0 Nothing here"));
	}

	@Test
	void stockControlDeletesAfterConfirm() throws Exception {
		Console console = new Console(folder);
		console.run(Console.MARKET[0], "Alice /invest", "click Alice 24");
		// With no stock of her own, Alice gets the create usage from slot 22.
		assertTrue(console.run("click Alice 22").contains("[Alice] Invest | Usage: /invest create <name> <cost>"));
		console.run("/money Alice 10000", "Alice /invest create Apple 500", "Alice /invest", "click Alice 24");
		String menu = console.run("view Alice");
		assertTrue(menu.contains("21 EMERALD:0 Apple | Percentage: 50 | Next change in: 60 min | Shares bought: 0 | Cost: 500"));
		assertTrue(menu.contains("23 REDSTONE_BLOCK:0 Delete apple"));
		// The first click only arms the deletion and turns the button into a confirmation.
		assertTrue(console.run("click Alice 23", "view Alice").contains("23 EMERALD_BLOCK:0 Confirm deleting apple"));
		// The confirmation expires after about 5 seconds of wall-clock time. The following
		// one-tick wait lets the server turn the button back.
		Thread.sleep(5100);
		assertTrue(console.run("wait 0.05", "view Alice").contains("23 REDSTONE_BLOCK:0 Delete apple"));
		// Two quick clicks arm the deletion and then confirm it.
		String out = console.run("click Alice 23", "click Alice 23");
		assertTrue(out.endsWith("[Alice] closes menu Stock control\n[Alice] Invest | Stock apple deleted.\n"));
		assertTrue(console.data().getConfigurationSection("Stocks").getKeys(false).isEmpty());
	}

	@Test
	void settingsSwitchFrameAndSounds() throws Exception {
		// Turns off the frame and the opening sound, and replaces the CLICK moving sound with
		// NOISE, which the Sound enum lacks.
		Console console = new Console(folder, "  stroke-fill:\n    enable: true", "  stroke-fill:\n    enable: false", "CLICK:1", "NOISE:1",
				"  open-sound:\n    enable: true", "  open-sound:\n    enable: false");
		String out = console.run("join Bob invest.user", "Bob /invest", "view Bob");
		assertFalse(out.contains("STAINED_GLASS_PANE:7") || out.contains("sound"));
		out = console.run("click Bob 22");
		// The unknown sound is only logged as a warning, and the menu still opens.
		assertTrue(out.contains("[WARNING]") && out.contains("The sound of moving on the menu in the config is incorrect"));
		assertTrue(out.contains("[Bob] opens menu Stock list"));
	}
}

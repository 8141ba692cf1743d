/*
 * Checks tab completion word by word. The test expects the subcommands a player may use in sorted
 * order, and types matched by prefix regardless of case. It also expects placeholders for the
 * name, particle and flags, nothing once the world is typed, and nothing at all for a sender
 * without permission.
 */
package elvinix.com.supereffects.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import elvinix.com.supereffects.ServerTest;

import org.junit.jupiter.api.Test;

class EffectCompleteTest extends ServerTest {

	@Test
	void tabCompletesEachWordOfTheCommand() {
		// reload is not among them, though the console can run it.
		assertEquals(List.of("create", "discord", "list", "locate", "remove", "types"), server.complete(server.player, "effects "));
		assertEquals(List.of("circle"), server.complete(server.player, "effects create ci"));
		assertEquals(List.of("sphere", "spiral"), server.complete(server.player, "effects CREATE SP"));
		assertEquals(List.of("<name>"), server.complete(server.player, "effects locate "));
		assertEquals(List.of("<particle>"), server.complete(server.player, "effects create helix dna "));
		assertEquals(List.of("{flags}"), server.complete(server.player, "effects create helix dna FLAME 0 64 0 "));
		assertEquals(List.of(), server.complete(server.player, "effects create helix dna FLAME 0 64 0 world "));
		assertEquals(List.of(), server.complete(guest, "effects "));
	}
}

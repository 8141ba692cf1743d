/*
 * Calls CommandUtil's flag parsers directly on argument arrays. Each parser returns an int array
 * of defaults, overwritten by "--key(value)" arguments. An argument sets only the first key it
 * matches, and particleSize is matched only as written. force, normal and the rotations take the
 * last one given, and values that aren't numbers or parentheses out of order throw.
 */
package elvinix.com.supereffects.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CommandUtilTest {

	/**
	 * This is a complete create line with no flags, so every parser returns its defaults.
	 */
	private static final String[] NONE = {"create", "circle", "ring", "FLAME", "0", "64", "0", "world"};

	@Test
	void flagsThatAreLeftOutTakeTheirDefaults() {
		assertArrayEquals(new int[] {0, 0, 0, 1, 10, 10, 1, 2, 1}, CommandUtil.circleflags(NONE));
		assertArrayEquals(new int[] {0, 0, 0, 1, 1, 2, 2, 3, 1, 2}, CommandUtil.emitterflags(NONE));
		assertArrayEquals(new int[] {0, 0, 0, 1, 1, 120, 1, 1, 2}, CommandUtil.sphereflags(NONE));
		assertArrayEquals(new int[] {0, 0, 0, 1, 8, 37, 3, 2}, CommandUtil.raincloudflags(NONE));
		assertArrayEquals(new int[] {0, 0, 0, 1, 8, 3, 1, 2}, CommandUtil.helixflags(NONE));
		assertArrayEquals(new int[] {0, 0, 0, 2, 5, 15, 8, 2, 6}, CommandUtil.tornadoflags(NONE));
		assertArrayEquals(new int[] {0, 0, 0, 1, 3, 1, 2}, CommandUtil.spiralflags(NONE));
		// Without the leading "--", neither argument counts.
		assertArrayEquals(new int[] {0, 0, 0, 1, 10, 10, 1, 2, 1}, CommandUtil.circleflags(new String[] {"delay(5)", "-points(3)"}));
	}

	@Test
	void eachArgumentSetsTheFirstKeyItMatches() {
		// Only r is set; the rest of the same argument is ignored.
		assertArrayEquals(new int[] {1, 0, 0, 1, 10, 10, 1, 2, 1}, CommandUtil.circleflags(new String[] {"--r(1)g(2)"}));
		// --color(5) still lands on r, index 0.
		assertEquals(5, CommandUtil.sphereflags(new String[] {"--color(5)"})[0]);
		assertEquals(7, CommandUtil.emitterflags(new String[] {"--g(7)"})[1]);
		assertEquals(4, CommandUtil.tornadoflags(new String[] {"--lines(4)"})[8]);
		// circle has no speed key, so nothing changes.
		assertArrayEquals(new int[] {0, 0, 0, 1, 10, 10, 1, 2, 1}, CommandUtil.circleflags(new String[] {"--speed(9)"}));
	}

	@Test
	void particleSizeIsMatchedAsWrittenAndBeforeSize() {
		int[] flags = CommandUtil.circleflags(new String[] {"--particleSize(3)"});
		assertEquals(3, flags[3]);
		assertEquals(1, flags[6]);
		flags = CommandUtil.raincloudflags(new String[] {"--particlesize(4)"});
		// In lower case it misses particleSize (index 3) and sets index 6 instead.
		assertEquals(1, flags[3]);
		assertEquals(4, flags[6]);
	}

	@Test
	void forceNormalAndRotationsTakeTheLastGiven() {
		// force is matched regardless of case. In this slot, 1 is force and 2 is normal.
		assertEquals(1, CommandUtil.helixflags(new String[] {"--FORCE"})[7]);
		assertEquals(2, CommandUtil.helixflags(new String[] {"--force", "--normal"})[7]);
		assertEquals(1, CommandUtil.spiralflags(new String[] {"--normal", "--force"})[6]);
		// The rotation codes are 1 for y, 2 for x and 3 for z.
		assertEquals(2, CommandUtil.circleflags(new String[] {"--rotatex"})[8]);
		assertEquals(3, CommandUtil.circleflags(new String[] {"--rotateZ"})[8]);
		assertEquals(1, CommandUtil.circleflags(new String[] {"--rotatex", "--rotatey"})[8]);
	}

	@Test
	void badValuesThrow() {
		assertThrows(NumberFormatException.class, () -> CommandUtil.circleflags(new String[] {"--delay()"}));
		assertThrows(NumberFormatException.class, () -> CommandUtil.helixflags(new String[] {"--radius(two)"}));
		// Reversed parentheses fail on the substring, not on the number.
		assertThrows(StringIndexOutOfBoundsException.class, () -> CommandUtil.circleflags(new String[] {"--delay)3("}));
	}
}

// Stand-in for org.bukkit.Particle of the Spigot API (Minecraft 1.20.4, the last with REDSTONE,
// WATER_SPLASH and SNOW_SHOVEL): the particles that need no data, and REDSTONE, which takes
// DustOptions.
package org.bukkit;

public enum Particle {
	EXPLOSION_NORMAL,
	EXPLOSION_LARGE,
	EXPLOSION_HUGE,
	FIREWORKS_SPARK,
	WATER_BUBBLE,
	WATER_SPLASH,
	WATER_WAKE,
	SUSPENDED,
	SUSPENDED_DEPTH,
	CRIT,
	CRIT_MAGIC,
	SMOKE_NORMAL,
	SMOKE_LARGE,
	SPELL,
	SPELL_INSTANT,
	SPELL_MOB,
	SPELL_MOB_AMBIENT,
	SPELL_WITCH,
	DRIP_WATER,
	DRIP_LAVA,
	VILLAGER_ANGRY,
	VILLAGER_HAPPY,
	TOWN_AURA,
	NOTE,
	PORTAL,
	ENCHANTMENT_TABLE,
	FLAME,
	LAVA,
	CLOUD,
	REDSTONE,
	SNOWBALL,
	SNOW_SHOVEL,
	SLIME,
	HEART,
	WATER_DROP,
	DRAGON_BREATH,
	END_ROD,
	DAMAGE_INDICATOR,
	SWEEP_ATTACK,
	TOTEM,
	SPIT,
	SQUID_INK,
	BUBBLE_POP,
	NAUTILUS,
	DOLPHIN,
	SNEEZE,
	COMPOSTER,
	SOUL_FIRE_FLAME,
	ASH,
	WHITE_ASH,
	GLOW,
	ELECTRIC_SPARK,
	CHERRY_LEAVES;

	/**
	 * The data of a REDSTONE particle: its colour and size.
	 */
	public static class DustOptions {

		private final Color color;
		private final float size;

		public DustOptions(Color color, float size) {
			this.color = color;
			this.size = size;
		}

		public Color getColor() {
			return color;
		}

		public float getSize() {
			return size;
		}
	}
}

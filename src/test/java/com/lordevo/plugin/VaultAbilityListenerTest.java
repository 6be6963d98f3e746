/*
 * Checks each active or proc vault through console lines. Void blinks 15 blocks ahead, stops at
 * walls and lands on the floor. Dragon gives absorption, Necro heals on a kill, and Shadow turns
 * the player invisible after a held sneak. Wind, Storm and Frost proc on hits. Each test gives the
 * vault after the two starters, so it sits in slot 2, which "use Steve 2" uses.
 */
package com.lordevo.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class VaultAbilityListenerTest extends ServerTest {

    /**
     * Used where a message must appear an exact number of times, not just once.
     */
    private long count(String text) {
        return server.output.stream().filter(line -> line.contains(text)).count();
    }

    /** Remaining time is cut to whole seconds, so a use within the same second shows the full cooldown. */
    private boolean printedMatch(String regex) {
        // matches() needs the whole line, so each pattern includes the "[Steve]" prefix.
        return server.output.stream().anyMatch(line -> line.matches(regex));
    }

    @Test
    void voidBlinksFifteenBlocksThenCoolsDown() throws Exception {
        start(BLAZE_OCEAN);
        run("join Steve", "lordevo give Steve void", "tp Steve 0.5 0 0.5 0 0", "use Steve 2");
        // Yaw 0 and pitch 0 look along +z, so the blink moves z from 0.5 to 15.5.
        assertEquals(15.5, player("Steve").getLocation().getZ(), 0.01);
        run("use Steve 2");
        assertTrue(printedMatch("\\[Steve] Void Vault is on cooldown for (59|60)s\\."));
        // The refused use leaves Steve where he was.
        assertEquals(15.5, player("Steve").getLocation().getZ(), 0.01);
    }

    @Test
    void voidStopsShortOfWallAndLandsOnFloor() throws Exception {
        // A zero Void cooldown lets one test blink twice.
        start(BLAZE_OCEAN + "vault-cooldowns: {VOID: 0}\n");
        run("join Steve", "lordevo give Steve void", "tp Steve 0.5 5 0.5 0 0", "use Steve 2");
        Location landed = player("Steve").getLocation();
        // Starting at y 5, the blink ends on the floor at y 0.
        assertEquals(0, landed.getY());
        assertEquals(15.5, landed.getZ(), 0.01);

        run("setblock 0 1 20 stone", "use Steve 2");
        // From z 15.5 a full blink would reach 30.5. Stone at z 20 stops it about one block short,
        // near z 19.
        assertEquals(19, player("Steve").getLocation().getZ(), 0.05);
    }

    @Test
    void dragonGivesAbsorptionThenCoolsDown() throws Exception {
        start(BLAZE_OCEAN);
        run("join Steve", "lordevo give Steve dragon", "use Steve 2", "use Steve 2");
        PotionEffect absorption = player("Steve").getPotionEffect(PotionEffectType.ABSORPTION);
        // 1200 ticks is 60 s; an absorption amount of 10 is five hearts.
        assertEquals(1200, absorption.getDuration());
        assertEquals(10, player("Steve").getAbsorptionAmount());
        assertTrue(printedMatch("\\[Steve] Dragon Vault is on cooldown for (9m 59|10m 0)s\\."));
    }

    @Test
    void necroKillRestoresFullHealth() throws Exception {
        start(BLAZE_OCEAN);
        run("join Steve", "join Alex", "lordevo give Steve necro", "tp Alex 3 0 0", "hit Alex Steve", "hit Alex Steve");
        // Two hits from Alex take 2 of Steve's 20 health.
        assertEquals(18, player("Steve").getHealth());
        run("die Alex Steve");
        // The kill brings Steve back to the full 20.
        assertEquals(20, player("Steve").getHealth());
    }

    @Test
    void shadowSneakGivesInvisibilityThenCoolsDown() throws Exception {
        start(BLAZE_OCEAN);
        // Sixty ticks is three seconds of holding sneak.
        run("join Steve", "lordevo give Steve shadow", "sneak Steve on", "tick 60");
        assertEquals(0, player("Steve").getPotionEffect(PotionEffectType.INVISIBILITY).getAmplifier());
        run("sneak Steve off", "sneak Steve on", "tick 60");
        // The second hold falls within the cooldown, so the message appears once.
        assertEquals(1, count("You fade into the shadows."));
    }

    @Test
    void shadowReleasedEarlyGivesNothingAndCostsNothing() throws Exception {
        start(BLAZE_OCEAN);
        // Releasing after 50 of the 60 ticks grants nothing.
        run("join Steve", "lordevo give Steve shadow", "sneak Steve on", "tick 50", "sneak Steve off", "tick 50");
        assertNull(player("Steve").getPotionEffect(PotionEffectType.INVISIBILITY));
        run("sneak Steve on", "tick 60");
        // The early release started no cooldown, so the next full hold works.
        assertEquals(1, count("You fade into the shadows."));
    }

    @Test
    void combatVaultsProcOnHits() throws Exception {
        start(BLAZE_OCEAN);
        run("join Steve", "join Alex", "lordevo give Steve wind", "lordevo give Steve storm", "lordevo give Steve frost",
                "tp Steve 0.5 0 -2.5");
        // Lightning needs a critical hit
        for (int i = 0; i < 60; i++) run("hit Steve Alex", "respawn Alex");
        // Sixty plain hits never summon lightning.
        assertFalse(printed("Lightning effect"));
        // Up to 300 critical hits are tried until all three procs have shown, because a proc need
        // not happen on every hit. The respawn keeps Alex alive between hits.
        for (int i = 0; i < 300 && !(printed("Lightning effect") && printed("extra knockback") && printed("froze Alex")); i++) {
            run("hit Steve Alex crit", "respawn Alex");
        }
        Player alex = player("Alex");
        assertTrue(printed("[Steve] ⚡ Storm Vault summoned a crit lightning visual!"));
        // Wind's extra knockback lifts Alex faster than 0.4 upward.
        assertTrue(alex.getVelocity().getY() > 0.4);
        // 160 freeze ticks is 8 s; slowness amplifier 5 is level VI.
        assertEquals(160, alex.getFreezeTicks());
        assertEquals(5, alex.getPotionEffect(PotionEffectType.SLOWNESS).getAmplifier());
    }
}

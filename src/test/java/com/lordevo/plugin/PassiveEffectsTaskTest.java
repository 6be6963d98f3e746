/*
 * Checks the passive task. After one tick, each carried vault has granted its potion effect. Once
 * the vaults leave the inventory, the effects run out rather than being renewed.
 */
package com.lordevo.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

class PassiveEffectsTaskTest extends ServerTest {

    @Test
    void carriedVaultsGrantEffectsThatLapseWhenGone() throws Exception {
        start(BLAZE_OCEAN);
        // Steve carries Blaze and Ocean plus King, Storm and Wind, five vaults in all.
        run("join Steve", "lordevo give Steve king", "lordevo give Steve storm", "lordevo give Steve wind", "tick");
        Map<PotionEffectType, Integer> levels = player("Steve").getActivePotionEffects().stream()
                .collect(Collectors.toMap(PotionEffect::getType, PotionEffect::getAmplifier));
        // Six effects from five vaults. Amplifier 0 is level I, so jump boost at 1 is level II.
        assertEquals(Map.of(PotionEffectType.RESISTANCE, 0, PotionEffectType.STRENGTH, 0, PotionEffectType.SPEED, 0,
                PotionEffectType.FIRE_RESISTANCE, 0, PotionEffectType.WATER_BREATHING, 0, PotionEffectType.JUMP_BOOST, 1), levels);

        run("die Steve", "tick 100");
        // Death moves the vaults to pending, so nothing renews the effects, and within 100 ticks
        // all of them have run out.
        assertTrue(player("Steve").getActivePotionEffects().isEmpty());
    }
}

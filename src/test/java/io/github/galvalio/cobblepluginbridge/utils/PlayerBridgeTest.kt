/*
 * Checks PlayerBridge's serverLevel, level and dimension extensions against the stub player and
 * world classes.
 */
package io.github.galvalio.cobblepluginbridge.utils

import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_3218
import net.minecraft.class_5321
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PlayerBridgeTest {
    @Test
    fun `a player in a server world gives its world and dimension`() {
        val key = class_5321<class_1937>()
        val world = class_3218(key)
        val player = class_1657(world)
        with(PlayerBridge) {
            // assertSame shows that the stored world and key come back themselves, not copies.
            assertSame(world, player.serverLevel)
            assertSame(world, player.level)
            assertSame(key, player.dimension)
        }
    }

    @Test
    fun `serverLevel of a player in a plain world throws`() {
        val player = class_1657(class_1937(class_5321()))
        // The ClassCastException shows that serverLevel casts the world to class_3218, which a
        // plain class_1937 is not.
        with(PlayerBridge) { assertThrows<ClassCastException> { player.serverLevel } }
    }
}

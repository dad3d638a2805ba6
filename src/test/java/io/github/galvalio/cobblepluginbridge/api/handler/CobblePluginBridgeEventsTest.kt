/*
 * Checks the battle instruction event's invoker: listeners run in registration order, the first to
 * return true ends the chain, and the invoker's result matches the event's canceled flag.
 */
package io.github.galvalio.cobblepluginbridge.api.handler

import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import io.github.galvalio.cobblepluginbridge.api.events.BattleInstructionEvent
import io.github.galvalio.cobblepluginbridge.api.events.BattleInstructionListener
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CobblePluginBridgeEventsTest {
    private val event = CobblePluginBridgeEvents.BATTLE_INSTRUCTION_EVENT
    private val asked = mutableListOf<String>()
    private var cancelIn = ""

    /**
     * Each listener records its name and returns true only when it is the one named in cancelIn,
     * which starts empty, so at first none cancel.
     */
    private fun listener(name: String) = BattleInstructionListener { asked += name; name == cancelIn }

    private fun fire(): BattleInstructionEvent {
        // The empty lambda serves as the instruction, which this test never runs.
        val fired = BattleInstructionEvent(PokemonBattle()) {}
        val canceled = event.invoker().onBattleInstruction(fired)
        assertEquals(canceled, fired.isCanceled)
        return fired
    }

    // Listeners stay registered for the JVM's life, so the cases run in order in one test.
    @Test
    fun `listeners are asked in order and the first true cancels`() {
        assertFalse(fire().isCanceled)
        event.register(listener("a"))
        event.register(listener("b"))
        event.register(listener("c"))
        assertFalse(fire().isCanceled)
        assertEquals(listOf("a", "b", "c"), asked)
        asked.clear()
        cancelIn = "b"
        assertTrue(fire().isCanceled)
        // c is not asked, because the true from b ends the chain.
        assertEquals(listOf("a", "b"), asked)
    }
}

/*
 * Defines a Fabric array-backed event that passes each battle instruction to registered
 * BattleInstructionListener instances in order, stopping at the first that returns true.
 */
package io.github.galvalio.cobblepluginbridge.api.handler

import io.github.galvalio.cobblepluginbridge.api.events.BattleInstructionListener
import net.fabricmc.fabric.api.event.Event
import net.fabricmc.fabric.api.event.EventFactory

object CobblePluginBridgeEvents {
    val BATTLE_INSTRUCTION_EVENT: Event<BattleInstructionListener> = EventFactory.createArrayBacked(BattleInstructionListener::class.java)
    { listeners ->
        BattleInstructionListener { event ->
            for (listener in listeners) {
                if (listener.onBattleInstruction(event)) {
                    // That listener's true both cancels the event object and becomes the invoker's
                    // return value.
                    event.cancel()
                    return@BattleInstructionListener true
                }
            }
            //don't cancel
            false
        }
    }
}

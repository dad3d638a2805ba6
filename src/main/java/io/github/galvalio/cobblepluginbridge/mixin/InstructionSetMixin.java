/*
 * Routes each instruction call made inside InstructionSet.execute through the mod's battle
 * instruction event. The redirect wraps the instruction and its battle in a BattleInstructionEvent
 * and hands it to the listeners through the event's invoker. Only the event's canceled flag, read
 * afterwards, decides whether the original call happens.
 */
package io.github.galvalio.cobblepluginbridge.mixin;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.dispatch.InstructionSet;
import com.cobblemon.mod.common.battles.dispatch.InterpreterInstruction;
import io.github.galvalio.cobblepluginbridge.api.events.BattleInstructionEvent;
import io.github.galvalio.cobblepluginbridge.api.handler.CobblePluginBridgeEvents;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

// Fires BATTLE_INSTRUCTION_EVENT before each battle instruction and runs it only when no listener cancels it.
@Mixin(value = InstructionSet.class, remap = false)
public abstract class InstructionSetMixin {
    /**
     * With no ordinal given, the redirect takes every call to invoke inside execute, and remap =
     * false keeps these Cobblemon names as written.
     */
    @Redirect(method = "execute", at = @At(value = "INVOKE", target = "Lcom/cobblemon/mod/common/battles/dispatch/InterpreterInstruction;invoke(Lcom/cobblemon/mod/common/api/battles/model/PokemonBattle;)V"))
    private void cobblepluginbridge$fireBattleInstruction(InterpreterInstruction instruction, PokemonBattle battle) {
        BattleInstructionEvent event = new BattleInstructionEvent(battle, instruction);
        CobblePluginBridgeEvents.INSTANCE.getBATTLE_INSTRUCTION_EVENT().invoker().onBattleInstruction(event);
        if (!event.isCanceled()) {
            instruction.invoke(battle);
        }
    }
}

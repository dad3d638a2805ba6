// Stand-ins for Cobblemon's battle instructions and the InstructionSet that runs them.
package com.cobblemon.mod.common.battles.dispatch

import com.cobblemon.mod.common.api.battles.model.PokemonBattle

fun interface InterpreterInstruction {
    operator fun invoke(battle: PokemonBattle)
}

class InstructionSet {
    val instructions = mutableListOf<InterpreterInstruction>()

    fun execute(battle: PokemonBattle) {
        for (instruction in instructions) {
            instruction(battle)
        }
    }
}

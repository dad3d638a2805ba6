/*
 * Carries a battle and one interpreter instruction to listeners, and being Cancelable, it can be
 * marked cancelled.
 */
package io.github.galvalio.cobblepluginbridge.api.events

import com.cobblemon.mod.common.api.battles.model.PokemonBattle
import com.cobblemon.mod.common.api.events.Cancelable
import com.cobblemon.mod.common.battles.dispatch.InterpreterInstruction

class BattleInstructionEvent(val battle: PokemonBattle, val interpreterInstruction: InterpreterInstruction):Cancelable()

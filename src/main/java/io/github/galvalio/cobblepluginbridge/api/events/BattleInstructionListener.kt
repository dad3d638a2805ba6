package io.github.galvalio.cobblepluginbridge.api.events

/**
 * Returning true also stops any later listeners from seeing the event.
 */
fun interface BattleInstructionListener {
    /**
     * Return true will cancel
     */
    fun onBattleInstruction(event: BattleInstructionEvent): Boolean
}

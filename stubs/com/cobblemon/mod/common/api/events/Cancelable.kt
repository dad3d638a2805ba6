// Stand-in for Cobblemon's Cancelable event base.
package com.cobblemon.mod.common.api.events

abstract class Cancelable {
    var isCanceled = false
        private set

    fun cancel() {
        isCanceled = true
    }
}

// Stand-in for Fabric API's Event and EventFactory: each register rebuilds the invoker from all listeners.
package net.fabricmc.fabric.api.event

class Event<T>(type: Class<T>, private val invokerFactory: (Array<T>) -> T) {
    @Suppress("UNCHECKED_CAST")
    private var listeners = java.lang.reflect.Array.newInstance(type, 0) as Array<T>
    private var invoker = invokerFactory(listeners)

    fun invoker(): T = invoker

    fun register(listener: T) {
        listeners += listener
        invoker = invokerFactory(listeners)
    }
}

object EventFactory {
    fun <T> createArrayBacked(type: Class<T>, invokerFactory: (Array<T>) -> T): Event<T> = Event(type, invokerFactory)
}

/*
 * Stores values under a pair of keys by keeping one synchronized map keyed on a Pair, and most
 * methods forward straight to it. Lookups by only one key, filters and value searches scan every
 * entry. copy holds the map's lock while it reads. saveToYaml flattens each pair into a
 * "first,second" string key for SnakeYAML, and loadFromYaml splits these keys back and rebuilds
 * each value as the requested class.
 */
package io.github.galvalio.cobblepluginbridge.storage.map

import org.yaml.snakeyaml.Yaml
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.Collections
import kotlin.text.Charsets

class DoubleKeyMap<K1, K2, V> {

    // 内部使用 LinkedHashMap 存储键值对，保持插入顺序
    // Its writes and lookups lock it, so copy() can lock it against writes from other threads.
    private val map = Collections.synchronizedMap(mutableMapOf<Pair<K1, K2>, V>())

    // 放置键值对
    fun put(k1: K1, k2: K2, value: V) {
        map[k1 to k2] = value
    }

    // 获取值
    fun get(k1: K1, k2: K2): V? = map[k1 to k2]

    // 获取值，如果不存在则返回默认值
    fun getOrDefault(k1: K1, k2: K2, defaultValue: V): V =
        map.getOrDefault(k1 to k2, defaultValue)

    // 如果键不存在则放置键值对
    fun putIfAbsent(k1: K1, k2: K2, value: V): V? =
        map.putIfAbsent(k1 to k2, value)

    // 替换键值对的值
    fun replace(k1: K1, k2: K2, value: V): Boolean {
        // Returns false without inserting when the pair is absent, unlike put, which always
        // stores.
        return if (contains(k1, k2)) {
            put(k1, k2, value)
            true
        } else false
    }

    // 删除键值对
    fun remove(k1: K1, k2: K2): V? = map.remove(k1 to k2)

    // 检查是否包含键值对
    fun contains(k1: K1, k2: K2): Boolean = map.containsKey(k1 to k2)

    // 检查是否包含值
    fun containsValue(value: V): Boolean = map.containsValue(value)

    // 获取所有键（组合键）
    fun keys(): Set<Pair<K1, K2>> = map.keys

    // 获取所有值
    fun values(): Collection<V> = map.values

    // 清空集合
    fun clear() {
        map.clear()
    }

    // 获取集合大小
    fun size(): Int = map.size

    // 检查集合是否为空
    fun isEmpty(): Boolean = map.isEmpty()

    // 遍历所有键值对
    fun forEach(action: (K1, K2, V) -> Unit) {
        map.forEach { (key, value) ->
            action(key.first, key.second, value)
        }
    }

    // 获取所有键值对
    fun entries(): Set<Map.Entry<Pair<K1, K2>, V>> = map.entries

    // 转换为不可变 Map
    fun toMap(): Map<Pair<K1, K2>, V> = map.toMap()

    // 条件过滤
    fun filter(predicate: (K1, K2, V) -> Boolean): List<Triple<K1, K2, V>> {
        // Scans every entry, so the result keeps the map's insertion order.
        return map.filter { (key, value) ->
            predicate(key.first, key.second, value)
        }.map { (key, value) ->
            Triple(key.first, key.second, value)
        }
    }

    // 检查是否有任意键值对满足条件
    fun any(predicate: (K1, K2, V) -> Boolean): Boolean {
        return map.any { (key, value) ->
            predicate(key.first, key.second, value)
        }
    }

    // 检查是否所有键值对都满足条件
    fun all(predicate: (K1, K2, V) -> Boolean): Boolean {
        return map.all { (key, value) ->
            predicate(key.first, key.second, value)
        }
    }

    // 根据值获取其键
    fun getKeysByValue(value: V): List<Pair<K1, K2>> {
        return map.filterValues { it == value }.keys.toList()
    }

    // 根据第一个键获取所有相关的值
    fun getValuesByFirstKey(k1: K1): List<V> {
        // With keys (a,1), (a,2) and (b,1), passing a returns the values of the first two entries.
        return map.filterKeys { it.first == k1 }.values.toList()
    }

    // 根据第二个键获取所有相关的值
    fun getValuesBySecondKey(k2: K2): List<V> {
        return map.filterKeys { it.second == k2 }.values.toList()
    }

    // 复制一个新的 DoubleKeyMap
    fun copy(): DoubleKeyMap<K1, K2, V> {
        val newMap = DoubleKeyMap<K1, K2, V>()
        // Holding the map's own lock makes puts and removes from other threads wait until the copy
        // is complete.
        synchronized(map) {
            map.forEach { (key, value) ->
                newMap.put(key.first, key.second, value)
            }
        }
        return newMap
    }

    // 使用 Kotlin 的 `[]` 操作符进行简洁赋值
    operator fun set(k1: K1, k2: K2, value: V) {
        put(k1, k2, value)
    }

    fun saveToYaml(file: File) {
        val yaml = Yaml()
        // 将内部的map转换为普通的Map，以便可以被SnakeYAML处理
        val dataToSave = map.entries.associate { (pair, value) -> "${pair.first},${pair.second}" to value }

        // Creates any missing parent directories before the writer opens the file.
        file.parentFile?.mkdirs() // 确保父目录存在
        OutputStreamWriter(FileOutputStream(file), Charsets.UTF_8).use { writer ->
            yaml.dump(dataToSave, writer)
        }
    }

    fun loadFromYaml(file: File, valueClass: Class<V>) {
        val yaml = Yaml()
        // A missing file leaves the current entries untouched, and loading never clears the map
        // first, so entries under other keys remain.
        if (!file.exists()) return // 文件不存在时，不进行加载操作

        InputStreamReader(FileInputStream(file), Charsets.UTF_8).use { reader ->
            val loadedData = yaml.load<Map<String, Any>>(reader)
            loadedData?.forEach { (key, value) ->
                val keys = key.split(",")
                // A key such as "a,b,c" splits into three parts and is skipped.
                if (keys.size == 2) {
                    // 通过重新序列化将值转换为目标类型
                    val typedValue = yaml.loadAs(yaml.dump(value), valueClass)
                    // Both keys are stored as the split strings.
                    map[keys[0] as K1 to keys[1] as K2] = typedValue
                }
            }
        }
    }

}

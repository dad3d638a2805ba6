/*
 * Exercises DoubleKeyMap's lookups, its YAML save and load, and copying while another thread
 * writes.
 */
package io.github.galvalio.cobblepluginbridge.storage.map

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File

class DoubleKeyMapTest {
    @Test
    fun `put, get, replace, remove and the lookups by one key`() {
        val map = DoubleKeyMap<String, Int, String>()
        map.put("a", 1, "x")
        map["a", 2] = "y"
        map["b", 1] = "z"
        assertEquals("x", map.get("a", 1))
        // replace only changes an existing pair; on a missing pair it returns false and adds
        // nothing.
        assertFalse(map.replace("c", 3, "w"))
        assertFalse(map.contains("c", 3))
        assertTrue(map.replace("a", 1, "v"))
        // Values come back in insertion order, and replace keeps the slot of x, so key a gives v
        // and then y.
        assertEquals(listOf("v", "y"), map.getValuesByFirstKey("a"))
        assertEquals(listOf("v", "z"), map.getValuesBySecondKey(1))
        assertEquals("y", map.remove("a", 2))
        assertNull(map.get("a", 2))
    }

    @Test
    fun `a load merges the saved entries and skips a key holding a comma`(@TempDir dir: File) {
        val file = File(dir, "map.yml")
        val saved = DoubleKeyMap<String, String, String>()
        saved["p1", "coins"] = "10"
        saved["p2", "rank"] = "gold"
        // Saved keys are joined with a comma, so this pair cannot be split back into two keys on
        // load.
        saved["a,b", "c"] = "lost"
        saved.saveToYaml(file)
        val loaded = DoubleKeyMap<String, String, String>()
        loaded["p1", "coins"] = "0"
        loaded["p3", "x"] = "kept"
        // The load merges: p1,coins takes the file's 10, while p3, which is absent from the file,
        // stays.
        loaded.loadFromYaml(file, String::class.java)
        val expected = mapOf(("p1" to "coins") to "10", ("p3" to "x") to "kept", ("p2" to "rank") to "gold")
        assertEquals(expected, loaded.toMap())
    }

    @Test
    fun `an empty file leaves the map unchanged`(@TempDir dir: File) {
        val file = File(dir, "map.yml").apply { writeText("") }
        val map = DoubleKeyMap<String, String, String>()
        map["p1", "coins"] = "10"
        map.loadFromYaml(file, String::class.java)
        assertEquals(mapOf(("p1" to "coins") to "10"), map.toMap())
    }

    @Test
    fun `copy, as the autosave takes it, holds while another thread puts`() {
        val map = DoubleKeyMap<String, Int, String>()
        val writer = Thread { for (i in 0 until 200_000) map["p", i] = "v" }.apply { start() }
        // Copies are taken over and over while the writer runs, and a failure inside any copy
        // would end the test.
        while (writer.isAlive) map.copy()
        // Once isAlive has returned false, all of the writer's puts are visible, so this copy must
        // hold all 200,000 pairs.
        assertEquals(200_000, map.copy().size())
    }
}

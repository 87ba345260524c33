/*
 * Checks the list helpers spliteList, get2 and subList2: cutting a list into chunks of a set size
 * with the remainder last, and reading past the ends without throwing.
 */
package com.dalleza.haochang.base.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The list helpers the paged lists and grids rest on. */
class ExtensFunTest {

    @Test
    fun spliteListCutsIntoChunksWithTheRestLast() {
        val chunks = (1..10).toList().spliteList(3)
        assertEquals(listOf(listOf(1, 2, 3), listOf(4, 5, 6), listOf(7, 8, 9), listOf(10)), chunks)
        // A chunk size of 0 gives no chunks instead of failing.
        assertEquals(emptyList<List<Int>>(), listOf(1).spliteList(0))
    }

    @Test
    fun safeAccessorsClampInsteadOfThrowing() {
        val list = listOf("a", "b", "c")
        assertNull(list.get2(3))
        assertEquals(listOf("b", "c"), list.subList2(1, 9))
        assertEquals(emptyList<String>(), list.subList2(5, 9))
        assertEquals(emptyList<String>(), list.subList2(-1, 2))
        assertEquals(emptyList<String>(), (null as List<String>?).subList2(0, 2))
    }
}

package org.commonmark.internal

import androidx.collection.MutableIntObjectMap
import androidx.compose.animation.core.EasingKt
import androidx.compose.animation.core.`KeyframesSpec$KeyframeEntity`
import androidx.compose.material.FabPlacement
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.internal.zzah
import eu.kanade.presentation.components.`BannersKt$$ExternalSyntheticLambda7`
import exh.metadata.metadata.`RaisedSearchMetadata$$ExternalSyntheticLambda1`
import `j$`.util.DesugarCollections
import org.commonmark.node.Node
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

// classId selects which of the merged implementations this instance acts as.
class BlockContent {
    @JvmField
    val classId: Int
    @JvmField
    var lineCount: Int = 0
    @JvmField
    var sb: Any? = null

    constructor(marker: Char, classId: Int) {
        this.classId = classId
    }

    constructor(lineCount: Int, classId: Int, sb: Any?) {
        this.classId = classId
        this.lineCount = lineCount
        this.sb = sb
    }

    constructor(sb: Any?, classId: Int) {
        this.classId = classId
        this.lineCount = 0
        this.sb = sb
    }

    constructor(result: ConnectionResult?, lineCount: Int) {
        this.classId = 7
        zzah.checkNotNull(result)
        this.sb = result
        this.lineCount = lineCount
    }

    constructor(classId: Int, marker: Byte) {
        this.classId = classId
        when (classId) {
            1 -> {
                this.lineCount = 300
                this.sb = MutableIntObjectMap<Any?>()
            }
            5 -> {
                this.lineCount = 1
                this.sb = Collections.singletonList<Any?>(null)
            }
            8 -> {
                this.sb = ArrayList<Any?>()
                this.lineCount = 128
            }
            else -> {
                this.lineCount = 0
                this.sb = StringBuilder()
            }
        }
    }

    constructor(lineCount: Int) {
        this.classId = 12
        this.lineCount = lineCount
        this.sb = BooleanArray(lineCount * lineCount)
    }

    constructor(sb: TrieNode<*, *>, lineCount: Int) {
        this.classId = 3
        this.sb = sb
        this.lineCount = lineCount
    }

    constructor(lineCount: Int, placement: FabPlacement?) {
        this.classId = 10
        this.lineCount = lineCount
        this.sb = arrayOf<FabPlacement?>(placement)
    }

    constructor(placement: FabPlacement?, placement1: FabPlacement?) {
        this.classId = 10
        this.lineCount = 62
        this.sb = arrayOf<FabPlacement?>(placement, placement1)
    }

    val rolloutAssignmentList: List<Any?>
        @Synchronized
        get() = DesugarCollections.unmodifiableList(ArrayList<Any?>(this.sb as ArrayList<*>))

    @JvmName("add_0FcD4WY")
    fun add(value: Long) {
        if (!this.contains(value)) {
            val count: Int = this.lineCount
            val values = this.sb as LongArray
            if (count >= values.size) {
                this.sb = Arrays.copyOf(values, Math.max(count + 1, values.size * 2))
            }
            (this.sb as LongArray)[count] = value

            if (count >= this.lineCount) {
                this.lineCount = count + 1
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun at(timeMillis: Int, value: Any?): `KeyframesSpec$KeyframeEntity`<Any?> {
        val entity = `KeyframesSpec$KeyframeEntity`<Any?>(value, EasingKt.LinearEasing)
        (this.sb as MutableIntObjectMap<Any?>)[timeMillis] = entity
        return entity
    }

    fun contains(value: Long): Boolean {
        var i: Int
        i = 0
        while (i < this.lineCount) {
            if ((this.sb as LongArray)[i] == value) {
                return true
            }

            i++
        }

        return false
    }

    operator fun get(matrix: BooleanArray, i: Int, j: Int): Boolean {
        return matrix[this.lineCount * j + i]
    }

    fun removeAt(index: Int) {
        var index = index
        if (index < this.lineCount) {
            val last: Int = this.lineCount - 1
            while (index < last) {
                val values = this.sb as LongArray
                values[index] = values[index + 1]
                index++
            }

            this.lineCount--
        }
    }

    fun setOrderedAfter(firstIndex: Int, secondIndex: Int) {
        if (firstIndex < 0 || firstIndex >= this.lineCount) {
            throw IllegalArgumentException("Failed requirement.".toString())
        } else {
            if (secondIndex < 0 || secondIndex >= this.lineCount) {
                throw IllegalArgumentException("Failed requirement.".toString())
            } else {
                setOrderedAfterImpl(firstIndex, secondIndex)
            }
        }
    }

    fun setOrderedAfterImpl(firstIndex: Int, secondIndex: Int): Boolean {
        var j: Int
        var i: Int
        val matrix = this.sb as BooleanArray
        if (this.get(matrix, firstIndex, secondIndex)) {
            return false
        }
        val size: Int = this.lineCount
        matrix[secondIndex * size + firstIndex] = true
        j = 0
        while (j < size) {
            if (this.get(matrix, secondIndex, j)) {
                this.setOrderedAfterImpl(firstIndex, j)
            }
            j++
        }
        i = 0
        while (i < size) {
            if (this.get(matrix, i, firstIndex)) {
                this.setOrderedAfterImpl(i, secondIndex)
            }
            i++
        }
        return true
    }

    fun setOrderedBefore(firstIndex: Int, secondIndex: Int) {
        if (firstIndex < 0 || firstIndex >= this.lineCount) {
            throw IllegalArgumentException("Failed requirement.".toString())
        } else {
            if (secondIndex < 0 || secondIndex >= this.lineCount) {
                throw IllegalArgumentException("Failed requirement.".toString())
            } else {
                setOrderedAfterImpl(secondIndex, firstIndex)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun toString(): String {
        when (this.classId) {
            12 -> {
                val builder = StringBuilder()
                val size: Int = this.lineCount
                val width = (size - 1).toString().length
                val dots = "".padEnd(width * 2 + 1, '.')
                // Header row with the column indices
                (0 until size).joinTo(
                    builder,
                    " ",
                    prefix = "".padStart(width + 1),
                    transform = `RaisedSearchMetadata$$ExternalSyntheticLambda1`(width, 5) as (Int) -> CharSequence
                )
                for (row in 0 until size) {
                    val label = row.toString().padEnd(width, '_')
                    builder.append('\n')
                    val index = row.toString()
                    val padding = width - index.length
                    if (padding >= 0) {
                        repeat(padding + 1) { builder.append(' ') }
                    }
                    builder.append(index)
                    builder.append(' ')
                    (0 until size).joinTo(
                        builder,
                        " ",
                        transform = `BannersKt$$ExternalSyntheticLambda7`(this, row, width, label, dots) as (Int) -> CharSequence
                    )
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    fun visitChildren(node: Node) {
        var node = node.firstChild
        while (node != null) {
            // Read the next sibling before visiting the current node
            val next = node.next
            node.accept(this)
            node = next
        }
    }
}

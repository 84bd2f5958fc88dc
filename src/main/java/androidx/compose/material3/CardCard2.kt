/*
 * Re-runs one of three composables with the arguments it captured: classId picks Card,
 * OutlinedCard or AnimatedContent, and the untyped fields act as shared slots that each
 * constructor fills and each branch of invoke casts back to the types it needs. Every branch
 * passes changed with its lowest bit set, through updateChangedFlags, and passes defaultBits
 * unchanged.
 */
package androidx.compose.material3

import _COROUTINE._CREATION

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

import coil.util._Logs

import kotlin.jvm.internal.Lambda

/**
 * Restart lambda shared by Card (classId 0), OutlinedCard (classId 1) and AnimatedContent (any other classId).
 */
class `CardKt$Card$2` private constructor(
    val classId: Int,
    val modifier: Modifier?,
    val shape: Any?,
    val colors: Any?,
    val elevation: Any?,
    val border: Any?,
    val content: Function<*>?,
    val changed: Int,
    val defaultBits: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Fixes classId to 2 and stores transition in shape, function in colors, alignment in
     * elevation and otherFunction in border; the AnimatedContent branch reads them back in that
     * order.
     */
    constructor(
        transition: Transition<*>?,
        modifier: Modifier?,
        function: Function1<*, *>?,
        alignment: Alignment?,
        otherFunction: Function1<*, *>?,
        content: Function4<*, *, *, *, *>?,
        changed: Int,
        defaultBits: Int,
    ) : this(2, modifier, transition, function, alignment, otherFunction, content, changed, defaultBits)

    /**
     * Takes classId last: 0 calls Card, 1 OutlinedCard, and any other value falls to the
     * AnimatedContent branch, whose casts expect the slot types of the other constructor.
     */
    constructor(
        modifier: Modifier?,
        shape: Shape?,
        colors: CardColors?,
        elevation: CardElevation?,
        border: BorderStroke?,
        content: Function3<*, *, *, *>?,
        changed: Int,
        defaultBits: Int,
        classId: Int,
    ) : this(classId, modifier, shape, colors, elevation, border, content, changed, defaultBits)

    /**
     * Casts the first argument to Composer and unboxes the second from any Number; it returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    fun invoke(composer: Composer, flags: Int) {
        when (classId) {
            // changed or 1 sets the lowest bit, so a captured changed of 6 is passed on as 7.
            0 -> CardKt.Card(
                this.modifier,
                this.shape as Shape?,
                this.colors as CardColors?,
                this.elevation as CardElevation?,
                this.border as BorderStroke?,
                this.content as Function3<*, *, *, *>?,
                composer,
                _Logs.updateChangedFlags(this.changed or 1),
                this.defaultBits
            )
            1 -> CardKt.OutlinedCard(
                this.modifier,
                this.shape as Shape?,
                this.colors as CardColors?,
                this.elevation as CardElevation?,
                this.border as BorderStroke?,
                this.content as Function3<*, *, *, *>?,
                composer,
                _Logs.updateChangedFlags(this.changed or 1),
                this.defaultBits
            )

            else -> _CREATION.AnimatedContent(
                this.shape as Transition<*>?,
                this.modifier,
                this.colors as Function1<*, *>?,
                this.elevation as Alignment?,
                this.border as Function1<*, *>?,
                this.content as Function4<*, *, *, *, *>?,
                composer,
                _Logs.updateChangedFlags(this.changed or 1),
                this.defaultBits
            )
        }
    }
}

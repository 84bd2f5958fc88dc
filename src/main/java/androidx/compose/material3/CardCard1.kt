/*
 * Lays out a card's content in one layout node: invoke either skips, or picks a column or row
 * measure policy from classId, emits the node with that policy, the composition locals and key
 * hash, then runs content in the matching scope, so content always sees the scope its children are
 * measured by.
 */
package androidx.compose.material3

import _COROUTINE.`_BOUNDARY$$ExternalSyntheticOutline0`

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.ModifierKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.`ComposeUiNode$Companion`

import exh.util.MathKt

import kotlin.jvm.internal.Lambda

/**
 * Card body: places [content] in a column (classId 0) or in an end-arranged,
 * vertically centered row (any other classId).
 */
class `CardKt$Card$1`(
    val content: Function3<Any?, Any?, Any?, Any?>?,
    val classId: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Casts the first argument to Composer and unboxes the second from any Number; a wrong
     * argument type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    fun invoke(composer: Composer, flags: Int) {
        val impl = composer as ComposerImpl
        // Skips all emission when the low two bits of flags equal 2 and the composer is skipping,
        // e.g. flags 6 gives 6 and 3 = 2.
        if ((flags and 3) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
            return
        }
        val scope: Any
        // classId 0 gives a top-arranged, start-aligned column; any other value gives the
        // end-arranged row.
        val measurePolicy = when (this.classId) {
            0 -> {
                scope = ColumnScopeInstance.INSTANCE
                impl.startReplaceableGroup(-483455358)
                ColumnKt.columnMeasurePolicy(Arrangement.Top, `Alignment$Companion`.Start, impl, 0)
            }
            else -> {
                scope = RowScopeInstance.INSTANCE
                impl.startReplaceableGroup(693286680)
                RowKt.rowMeasurePolicy(Arrangement.End, `Alignment$Companion`.CenterVertically, impl, 54)
            }
        }

        // Emit the layout node and run the content inside its scope
        impl.startReplaceableGroup(-1323940314)
        val compoundKeyHash = impl.compoundKeyHash
        val localMap = impl.currentCompositionLocalScope()
        val constructor = `ComposeUiNode$Companion`.Constructor_2
        val materializer = LayoutKt.modifierMaterializerOf(`Modifier$Companion`.`$$INSTANCE`)
        // Otherwise invalidApplier runs and a NullPointerException is thrown before any node is
        // created.
        if (impl.applier !is Applier<*>) {
            ModifierKt.invalidApplier()
            throw NullPointerException()
        }
        impl.startReusableNode()
        // Follows startReusableNode: a new node is built from constructor when inserting,
        // otherwise the existing one is reused.
        if (impl.inserting) {
            impl.createNode(constructor)
        } else {
            impl.useNode()
        }
        MathKt.set_impl(impl, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
        MathKt.set_impl(impl, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
        val setCompositeKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
        // The key hash is written only on first insertion or when the remembered value differs
        // from compoundKeyHash.
        if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
            `_BOUNDARY$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
        }
        `_BOUNDARY$$ExternalSyntheticOutline0`.m(impl, materializer, impl, 0, 2058660585)
        // Throws if content is null; it receives the scope chosen above, so column content gets
        // the column scope and row content the row scope.
        content!!.invoke(scope, impl, 6)
        `_BOUNDARY$$ExternalSyntheticOutline0`.m(impl, false, true, false, false)
    }
}

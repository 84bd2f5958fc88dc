/*
 * Bundles three stored values and a branch code into one two-argument function object whose invoke
 * runs one of sixteen composable calls. classId picks the branch, and provider and modifier are
 * cast to that branch's parameter types. contentScale either feeds the branch's changed flags or
 * is passed as an argument. The secondary constructors fix classId at 2, 8, 5 and 0, so the other
 * codes need the primary constructor. invoke expects a ComposerImpl as its first argument and
 * always returns Unit.
 */
package androidx.glance

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.text.AnnotatedStringResolveInlineContentKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.CardKt
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.SegmentedButtonKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextKt
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.material3.internal.CalendarModel
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorProperty
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.room.util.DBUtil
import androidx.tracing.Trace
import androidx.work.WorkManager
import java.util.Arrays
import kotlin.jvm.internal.Lambda

/**
 * The fields are read only by invoke, and each branch casts them differently, so their names do
 * not limit their types. A classId paired with values of the wrong types fails with
 * ClassCastException when invoked.
 */
public class ImageKtImage3(
    @JvmField val contentScale: Int,
    @JvmField val classId: Int,
    @JvmField val provider: Any?,
    @JvmField val modifier: Any?
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {

    /**
     * Selects branch 2, where contentScale is passed as Item's first argument.
     */
    public constructor(contentScale: Int, provider: LazyLayoutItemProvider, modifier: Any?) :
        this(contentScale, 2, provider, modifier)

    /**
     * Reorders its arguments into the primary constructor and selects branch 8.
     */
    public constructor(provider: SnackbarHostState.SnackbarDataImpl, modifier: Modifier, contentScale: Int) :
        this(contentScale, 8, provider, modifier)

    /**
     * The parameter named unused is not stored; this constructor selects branch 5.
     */
    public constructor(provider: Modifier, modifier: ComposableLambdaImpl, unused: Int, contentScale: Int) :
        this(contentScale, 5, provider, modifier)

    /**
     * The parameter named unused is not stored; this constructor selects branch 0.
     */
    public constructor(provider: ImageProvider, modifier: GlanceModifier, contentScale: Int, unused: Int) :
        this(contentScale, 0, provider, modifier)

    /**
     * Only branch 2 reads p2. Every branch casts p1 to ComposerImpl, so any other first argument
     * throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val argument = modifier
        val target = provider
        val i = contentScale
        return when (classId) {
            // Branch 0 passes contentScale straight through as an argument and a fixed 49 as
            // flags, without calling updateChangedFlags.
            0 -> {
                val composer = p1 as ComposerImpl
                ImageKt.Image_GCr5PR4(target as ImageProvider, argument as GlanceModifier, i, composer, 49)
                Unit
            }
            1 -> {
                val composer = p1 as ComposerImpl
                // Most branches set bit 0 of contentScale and pass the result through
                // updateChangedFlags before calling the target.
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                (target as Transition<Any?>).`animateTo$animation_core_release`(changed, composer, argument)
                Unit
            }
            2 -> {
                val composer = p1 as ComposerImpl
                // Branch 2 alone takes its flags from p2. Bit 0, and whether the low two bits
                // differ from 2, go to shouldExecute, so changed 2 passes 0 and false. When
                // shouldExecute refuses, the composer skips to the end of the group instead of
                // calling Item.
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    (target as LazyLayoutItemProvider).Item(i, composer, argument)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = p1 as ComposerImpl
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                AnnotatedStringResolveInlineContentKt.InlineChildren(
                    target as AnnotatedString,
                    argument as List<Nothing>,
                    composer,
                    changed
                )
                Unit
            }
            4 -> {
                val composer = p1 as ComposerImpl
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                BasicTextKt.ContextMenuArea(
                    target as TextFieldSelectionManager,
                    argument as ComposableLambdaImpl,
                    composer,
                    changed
                )
                Unit
            }
            5 -> {
                val composer = p1 as ComposerImpl
                // Branch 5 uses a fixed 49 for the flags and passes contentScale as a separate
                // trailing argument.
                val changed = AnchoredGroupPath.updateChangedFlags(49)
                Trace.SelectionContainer(target as Modifier, argument as ComposableLambdaImpl, composer, changed, i)
                Unit
            }
            6 -> {
                val composer = p1 as ComposerImpl
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                DatePickerKt.WeekDays(target as DatePickerColors, argument as CalendarModel, composer, changed)
                Unit
            }
            7 -> {
                val composer = p1 as ComposerImpl
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                SegmentedButtonKt.`_access$SegmentedButtonContent`(
                    target as ComposableLambdaImpl,
                    argument as ComposableLambdaImpl,
                    composer,
                    changed
                )
                Unit
            }
            8 -> {
                val composer = p1 as ComposerImpl
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                CardKt.FadeInFadeOutWithScale(
                    target as SnackbarHostState.SnackbarDataImpl,
                    argument as Modifier,
                    composer,
                    changed
                )
                Unit
            }
            9 -> {
                val composer = p1 as ComposerImpl
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                TextKt.ProvideTextStyle(target as TextStyle, argument as (Composer, Int) -> Unit, composer, changed)
                Unit
            }
            10 -> {
                val composer = p1 as ComposerImpl
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                DBUtil.WrappedAnchor(target as TooltipStateImpl, argument as ComposableLambdaImpl, composer, changed)
                Unit
            }
            11 -> {
                val composer = p1 as ComposerImpl
                val values = target as Array<ProvidedValue<*>>
                // The callee gets a new copy of the stored array, not the array held in provider.
                val valuesCopy = Arrays.copyOf(values, values.size)
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                AnchoredGroupPath.CompositionLocalProvider(
                    valuesCopy,
                    argument as (Composer, Int) -> Unit,
                    composer,
                    changed
                )
                Unit
            }
            12 -> {
                val composer = p1 as ComposerImpl
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                AnchoredGroupPath.CompositionLocalProvider(
                    target as ProvidedValue<*>,
                    argument as (Composer, Int) -> Unit,
                    composer,
                    changed
                )
                Unit
            }
            13 -> {
                val composer = p1 as ComposerImpl
                // Unlike the other branches, branch 13 ORs in 1 after calling updateChangedFlags
                // instead of before.
                val updated = AnchoredGroupPath.updateChangedFlags(i) or 1
                (target as ComposableLambdaImpl).invoke(updated, composer, argument)
                Unit
            }
            14 -> {
                val composer = p1 as ComposerImpl
                val changed = AnchoredGroupPath.updateChangedFlags(i or 1)
                VectorProperty.RenderVectorGroup(
                    target as VectorGroup,
                    argument as Map<String, VectorConfig>,
                    composer,
                    changed
                )
                Unit
            }
            else -> {
                // Every classId not matched above, including negative ones, lands here and casts
                // provider to Modifier.
                val composer = p1 as ComposerImpl
                val changedFlags = AnchoredGroupPath.updateChangedFlags(i or 1)
                WorkManager.`_access$DialogLayout`(
                    target as Modifier,
                    argument as (Composer, Int) -> Unit,
                    composer,
                    changedFlags
                )
                Unit
            }
        }
    }
}

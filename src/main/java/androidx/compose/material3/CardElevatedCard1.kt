/*
 * Re-runs one of nine composable calls with the arguments it captured, chosen by classId:
 * ElevatedCard, two Crossfade forms, DropdownMenuContent, AndroidView, two Navigator forms,
 * RichTextThemeProvider, or LicenseDialog_5Cr3Ueg for any other value. The five untyped fields are
 * shared slots; each constructor decides which argument lands in which slot, and each branch of
 * invoke casts the slots back, so a constructor and its branch must agree on the order. A null
 * slot passes any cast, while a non-null value of the wrong type throws ClassCastException.
 */
package androidx.compose.material3

import _COROUTINE._CREATION

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.viewinterop.AndroidView_androidKt

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.navigator.NavigatorKt

import coil.util._Logs

import com.google.android.gms.measurement.internal.zzak
import com.mikepenz.aboutlibraries.entity.Library

import exh.util.MathKt

import kotlin.jvm.internal.Lambda

import rikka.sui.Sui

/**
 * Restart lambda shared by several composables; [classId] selects which one is re-invoked.
 */
class `CardKt$ElevatedCard$1` private constructor(
    val classId: Int,
    val shape: Any?,
    val colors: Any?,
    val elevation: Any?,
    val modifier: Any?,
    val content: Function<*>?,
    val changed: Int,
    val defaultBits: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Fixes classId to 3: expandedStates goes to shape, transformOriginState to colors and
     * scrollState to elevation, matching the casts in the DropdownMenuContent branch.
     */
    constructor(
        expandedStates: MutableTransitionState<*>?,
        transformOriginState: MutableState<*>?,
        scrollState: ScrollState?,
        modifier: Modifier?,
        content: Function3<*, *, *, *>?,
        changed: Int,
        defaultBits: Int,
    ) : this(3, expandedStates, transformOriginState, scrollState, modifier, content, changed, defaultBits)

    /**
     * Fixes classId to 8, which reaches the else branch: value goes to shape, text to colors,
     * action to elevation and library to modifier; that branch passes content before action.
     */
    constructor(
        library: Library?,
        value: zzak?,
        text: String?,
        content: Function3<*, *, *, *>?,
        action: Function0<*>?,
        changed: Int,
        defaultBits: Int,
    ) : this(8, value, text, action, library, content, changed, defaultBits)

    /**
     * Same slot mapping as the next constructor but with shape first and a typed Modifier second;
     * a call whose second argument is statically a Modifier resolves here as the more specific
     * overload.
     */
    constructor(
        shape: Any?,
        modifier: Modifier?,
        colors: Any?,
        elevation: Any?,
        content: Function<*>?,
        changed: Int,
        defaultBits: Int,
        classId: Int,
    ) : this(classId, shape, colors, elevation, modifier, content, changed, defaultBits)

    /**
     * Modifier comes first here; classId, passed last, must match the types put in the slots, e.g.
     * 4 needs Function1 values in shape, colors, elevation and content.
     */
    constructor(
        modifier: Any?,
        shape: Any?,
        colors: Any?,
        elevation: Any?,
        content: Function<*>?,
        changed: Int,
        defaultBits: Int,
        classId: Int,
    ) : this(classId, shape, colors, elevation, modifier, content, changed, defaultBits)

    /**
     * Casts the first argument to Composer and unboxes the second from any Number; it returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    fun invoke(composer: Composer, flags: Int) {
        when (this.classId) {
            // Every branch sets the lowest bit of changed, e.g. 2 becomes 3, and passes
            // defaultBits unchanged.
            0 -> CardKt.ElevatedCard(
                this.modifier as Modifier?,
                this.shape as Shape?,
                this.colors as CardColors?,
                this.elevation as CardElevation?,
                this.content as Function3<*, *, *, *>?,
                composer,
                _Logs.updateChangedFlags(this.changed or 1),
                this.defaultBits)

            // Passes shape uncast, while branch 2 requires it to be a Transition and elevation to
            // be a Function1 rather than a String.
            1 -> {

                _CREATION.Crossfade(
                    this.shape,
                    modifier as Modifier?,
                    colors as FiniteAnimationSpec<*>?,
                    elevation as String?,
                    content as Function3<*, *, *, *>?,
                    composer,
                    _Logs.updateChangedFlags(changed or 1),
                    defaultBits)
            }


            2 -> _CREATION.Crossfade(
                this.shape as Transition<*>?,
                modifier as Modifier?,
                colors as FiniteAnimationSpec<*>?,
                elevation as Function1<*, *>?,
                content as Function3<*, *, *, *>?,
                composer,
                _Logs.updateChangedFlags(changed or 1),
                defaultBits)

            3-> MenuKt.DropdownMenuContent(
                shape as MutableTransitionState<*>?,
                colors as MutableState<*>?,
                elevation as ScrollState?,
                modifier as Modifier?,
                content as Function3<*, *, *, *>?,
                composer,
                _Logs.updateChangedFlags(changed or 1),
                defaultBits)
            4 -> AndroidView_androidKt.AndroidView(
                this.shape as Function1<*, *>?,
                this.modifier as Modifier?,
                this.colors as Function1<*, *>?,
                this.elevation as Function1<*, *>?,
                this.content as Function1<*, *>?,
                composer,
                _Logs.updateChangedFlags(this.changed or 1),
                this.defaultBits)

            // Branches 5 and 6 pass changed or 1 directly, without updateChangedFlags, so a
            // captured changed of 4 arrives as 5; they differ only in modifier holding a Screen or
            // a List.
            5 -> NavigatorKt.Navigator(
                this.modifier as Screen?,
                this.shape as NavigatorDisposeBehavior?,
                this.colors as Function1<*, *>?,
                this.elevation as String?,
                this.content as Function3<*, *, *, *>?,
                composer,
                this.changed or 1,
                this.defaultBits)
            6 -> NavigatorKt.Navigator(
                this.modifier as List<*>?,
                this.shape as NavigatorDisposeBehavior?,
                this.colors as Function1<*, *>?,
                this.elevation as String?,
                this.content as Function3<*, *, *, *>?,
                composer,
                this.changed or 1,
                this.defaultBits)

            // All five slots hold functions here: Function2 in modifier, colors and content,
            // Function4 in shape and elevation.
            7 -> MathKt.RichTextThemeProvider(
                this.modifier as Function2<*, *, *>?,
                this.shape as Function4<*, *, *, *, *>?,
                this.colors as Function2<*, *, *>?,
                this.elevation as Function4<*, *, *, *, *>?,
                this.content as Function2<*, *, *>?,
                composer,
                _Logs.updateChangedFlags(this.changed or 1),
                this.defaultBits)

            else -> Sui.LicenseDialog_5Cr3Ueg(
                this.modifier as Library?,
                this.shape as zzak?,
                this.colors as String?,
                this.content as Function3<*, *, *, *>?,
                this.elevation as Function0<*>?,
                composer,
                _Logs.updateChangedFlags(this.changed or 1),
                this.defaultBits)
        }
    }
}

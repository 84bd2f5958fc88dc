/*
 * Static helpers for merging styles, converting units between dp, sp and px under a Density,
 * chaining modifiers, changing a view's state for fragment effects, turning codes into names,
 * building strings and pairs, and releasing resources. The methods share no state and work only on
 * their arguments, so they can be called in any order. Two rules recur in the conversions. Font
 * scales of 1.03 or more try a nonlinear converter before the linear formula. Packed two-float
 * longs hold the first value in the high 32 bits and the second in the low 32 bits, and one
 * sentinel long passes through unchanged.
 */
package androidx.glance

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.biometric.ErrorUtils
import androidx.compose.material3.CaretType
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.text.style.BrushStyle
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.InlineClassHelperKt
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.glance.appwidget.BoxChildSelector
import androidx.glance.appwidget.ContainerInfo
import androidx.glance.appwidget.ContainerSelector
import androidx.glance.appwidget.LayoutInfo
import androidx.glance.appwidget.RowColumnChildSelector
import androidx.glance.appwidget.SizeSelector
import androidx.glance.layout.ColumnKt
import androidx.glance.unit.ResourceColorProvider
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1

public object GlanceModifier_CC {
    /**
     * Picks the foreground style from two inputs, and other takes precedence. When both are brush
     * styles, other's brush is kept, and other's alpha is used unless it is NaN, in which case
     * style's alpha fills in. For example, other with alpha NaN and style with alpha 0.4 yields
     * other's brush with alpha 0.4.
     */
    @JvmStatic
    public fun merge(style: TextForegroundStyle, other: TextForegroundStyle): TextForegroundStyle {
        // Computed once because each of the three branches below tests it against a different case
        // of style.
        val isOtherBrush: Boolean = other is BrushStyle
        if (isOtherBrush && style is BrushStyle) {
            val otherBrush = other as BrushStyle
            val alpha: Float = otherBrush.alpha
            val mergedAlpha: Float = if (alpha.isNaN()) style.alpha else alpha
            val value: ShaderBrush = otherBrush.value
            return BrushStyle(value, mergedAlpha)
        }
        // A brush in other replaces a style that is not a brush.
        if (isOtherBrush && style !is BrushStyle) {
            return other
        }
        // A brush style survives when other is not a brush.
        if (!isOtherBrush && style is BrushStyle) {
            return style
        }
        // When neither is a brush, other's takeOrElse decides, with style as the fallback.
        return other.takeOrElse { style }
    }

    /**
     * Converts dp to pixels with the density and rounds to the nearest integer, so 10.5 px gives
     * 11 and 10.4 px gives 10. An infinite pixel value returns Int.MAX_VALUE before Math.round is
     * reached.
     */
    @JvmStatic
    public fun roundToPx(density: Density, dp: Float): Int {
        val px: Float = density.toPx_0680j_4(dp)
        if (px.isInfinite()) {
            return Int.MAX_VALUE
        }
        return Math.round(px)
    }

    /**
     * Only other is compared with the GlanceModifier companion, so chaining the companion on the
     * right returns the left side itself. Any other value yields a new CombinedGlanceModifier with
     * modifier first and other second.
     */
    @JvmStatic
    public fun then(modifier: GlanceModifier, other: GlanceModifier): GlanceModifier {
        if (other === GlanceModifier.Companion) {
            return modifier
        }
        return CombinedGlanceModifier(modifier, other)
    }

    /**
     * Converts an sp unit to dp. It throws through throwIllegalStateException when the unit type
     * differs from the constant that toPx also checks and toSp packs with. At a font scale under
     * 1.03 the result is value times fontScale, so 14 sp at scale 1.0 gives 14.
     */
    @JvmStatic
    public fun toDp(sp: Long, density: Density): Float {
        if (!TextUnitType.equals_impl0(TextUnit.getType_UIouoOA(sp), 4294967296L)) {
            InlineClassHelperKt.throwIllegalStateException("Only Sp can convert to Px")
        }
        val value: Float
        val fontScale: Float
        if (density.fontScale >= 1.03f) {
            // Large font scales use a non-linear conversion when one is available.
            val converter = FontScaleConverterFactory.forScale(density.fontScale)
            value = TextUnit.getValue_impl(sp)
            if (converter != null) {
                // This is the nonlinear path; the linear multiply below runs only when forScale
                // returns no converter for this scale.
                return converter.convertSpToDp(value)
            }
            fontScale = density.fontScale
        } else {
            value = TextUnit.getValue_impl(sp)
            fontScale = density.fontScale
        }
        return fontScale * value
    }

    /**
     * Reads v as two packed floats, the high 32 bits first and the low 32 bits second. It passes
     * each through the density's toDp conversion and repacks them with ErrorUtils.DpSize_YgX7TsA.
     */
    @JvmStatic
    public fun toDpSize(v: Long, density: Density): Long {
        // The sentinel value is passed through unchanged.
        if (v != 9205357640488583168L) {
            return ErrorUtils.DpSize_YgX7TsA(
                density.toDp_u2uoSUM_2(Float.fromBits((v shr 32).toInt())),
                density.toDp_u2uoSUM_2(Float.fromBits((v and 0xFFFFFFFFL).toInt()))
            )
        }
        return 9205357640488583168L
    }

    /**
     * Converts in two steps, first through density.toDp_GaN1DYA and then to pixels, after the same
     * unit-type check that toDp performs.
     */
    @JvmStatic
    public fun toPx(sp: Long, density: Density): Float {
        if (!TextUnitType.equals_impl0(TextUnit.getType_UIouoOA(sp), 4294967296L)) {
            InlineClassHelperKt.throwIllegalStateException("Only Sp can convert to Px")
        }
        return density.toPx_0680j_4(density.toDp_GaN1DYA(sp))
    }

    /**
     * Works the other way from toDpSize: it reads width and height from the DpSize, converts each
     * to pixels and packs the raw float bits.
     */
    @JvmStatic
    public fun toSize(v: Long, density: Density): Long {
        if (v != 9205357640488583168L) {
            val width: Float = density.toPx_0680j_4(DpSize.getWidth_D9Ej5fM(v))
            // The height bits are masked to the low 32 bits before the OR because toLong
            // sign-extends. A negative height has its sign bit set, and without the mask it would
            // fill the high half with ones and wipe out the width.
            val height: Float = density.toPx_0680j_4(DpSize.getHeight_D9Ej5fM(v))
            // Packs both floats into one long, width in the high bits.
            return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
        }
        return 9205357640488583168L
    }

    /**
     * Inverse of toDp. Below scale 1.03 it divides, so 21 dp at scale 1.0 gives 21 sp. At 1.03 or
     * above it prefers the converter's nonlinear dp-to-sp mapping and falls back to division when
     * forScale returns null.
     */
    @JvmStatic
    public fun toSp(density: Density, dp: Float): Long {
        if (!(density.fontScale >= 1.03f)) {
            return ColumnKt.pack(4294967296L, dp / density.fontScale)
        }
        val converter = FontScaleConverterFactory.forScale(density.fontScale)
        return ColumnKt.pack(
            4294967296L,
            if (converter != null) converter.convertDpToSp(dp) else dp / density.fontScale
        )
    }

    /**
     * Applies one of four view states, chosen by the ordinal that
     * CaretType.EnumUnboxingSharedUtility.ordinal derives from state. Each step is logged only
     * when FragmentManager logging at level 2 is enabled. Ordinals outside 0 to 3 leave the view
     * unchanged.
     */
    @JvmStatic
    public fun _applyState(state: Int, view: View, container: ViewGroup) {
        when (CaretType.EnumUnboxingSharedUtility.ordinal(state)) {
            0 -> {
                // Ordinal 0 detaches the view from its parent; a view without a ViewGroup parent
                // is left alone.
                val parent: ViewGroup? = view.parent as? ViewGroup
                if (parent != null) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v(
                            "FragmentManager",
                            "SpecialEffectsController: Removing view " + view + " from container " + parent
                        )
                    }
                    parent.removeView(view)
                }
            }
            1 -> {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE")
                }
                // Ordinal 1 adds the view to container only when it has no ViewGroup parent, so a
                // view already attached is not moved. The view is then made visible in either
                // case.
                val parent: ViewGroup? = view.parent as? ViewGroup
                if (parent == null) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v(
                            "FragmentManager",
                            "SpecialEffectsController: Adding view " + view + " to Container " + container
                        )
                    }
                    container.addView(view)
                }
                view.visibility = View.VISIBLE
            }
            // Ordinals 2 and 3 change only visibility and keep the view where it is in the
            // hierarchy.
            2 -> {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE")
                }
                view.visibility = View.GONE
            }
            3 -> {
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE")
                }
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Adds offset to the provider's resId and multiplies the sum, so resId 5, offset 1 and
     * multiplier 31 give 186. Int arithmetic wraps on overflow.
     */
    @JvmStatic
    public fun resIdTimes(provider: ResourceColorProvider, offset: Int, multiplier: Int): Int {
        return (provider.resId + offset) * multiplier
    }

    /**
     * Maps codes 1 to 9 to anchor names; any other code throws NullPointerException instead of
     * returning a placeholder.
     */
    @JvmStatic
    public fun name(value: Int): String {
        return when (value) {
            1 -> "NONE"
            2 -> "LEFT"
            3 -> "TOP"
            4 -> "RIGHT"
            5 -> "BOTTOM"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            else -> throw NullPointerException()
        }
    }

    /**
     * Unlike name, the stringValueOf lookups return the text null for unknown codes instead of
     * throwing; here 2 gives ADDING.
     */
    @JvmStatic
    public fun stringValueOfImpact(state: Int): String {
        return when (state) {
            1 -> "NONE"
            2 -> "ADDING"
            3 -> "REMOVING"
            else -> "null"
        }
    }

    /**
     * Codes 1 to 4 map to names, and any other code gives the text null.
     */
    @JvmStatic
    public fun stringValueOfVisibility(state: Int): String {
        return when (state) {
            1 -> "REMOVED"
            2 -> "VISIBLE"
            3 -> "GONE"
            4 -> "INVISIBLE"
            else -> "null"
        }
    }

    /**
     * Codes 1 to 4 map to dimension names, and any other code gives the text null.
     */
    @JvmStatic
    public fun stringValueOfDimension(dimension: Int): String {
        return when (dimension) {
            1 -> "Wrap"
            2 -> "Fixed"
            3 -> "Expand"
            4 -> "MatchParent"
            else -> "null"
        }
    }

    /**
     * Appends the view's exceptionLabel to the caller's builder, which stays changed, and returns
     * the builder's full contents, not just the label.
     */
    @JvmStatic
    public fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
        builder.append(view.exceptionLabel())
        return builder.toString()
    }

    /**
     * StringBuilder.append writes the text null for a null argument, so a null type gives the
     * prefix followed by null. The same holds in the helpers below.
     */
    @JvmStatic
    public fun appendClassName(type: Class<*>?, prefix: String): String {
        return StringBuilder(prefix).append(type).toString()
    }

    /**
     * Middle goes between prefix and suffix even though it is the last parameter.
     */
    @JvmStatic
    public fun appendThenChar(prefix: String, suffix: Char, middle: String?): String {
        return StringBuilder(prefix).append(middle).append(suffix).toString()
    }

    @JvmStatic
    public fun appendFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
        return StringBuilder(prefix).append(fragment).append(suffix).toString()
    }

    @JvmStatic
    public fun concat(prefix: String, suffix: String?): String {
        return StringBuilder(prefix).append(suffix).toString()
    }

    /**
     * Makes the same appends as appendFourTo but also returns the builder's whole contents.
     */
    @JvmStatic
    public fun appendFour(builder: StringBuilder, one: String?, two: String?, three: String?, four: String?): String {
        builder.append(one)
        builder.append(two)
        builder.append(three)
        builder.append(four)
        return builder.toString()
    }

    /**
     * Returns the builder itself so the caller can keep appending.
     */
    @JvmStatic
    public fun startBuilderWithChar(prefix: String?, suffix: Char): StringBuilder {
        return StringBuilder().append(prefix).append(suffix)
    }

    @JvmStatic
    public fun startBuilderWith(prefix: String?, suffix: String?): StringBuilder {
        return StringBuilder().append(prefix).append(suffix)
    }

    /**
     * The built SizeSelector comes first in the pair and value, which may be null, second.
     */
    @JvmStatic
    public fun pairSizeSelector(width: Int, height: Int, value: Int?): Pair<SizeSelector, Int?> {
        val selector = SizeSelector(width, height)
        return Pair(selector, value)
    }

    /**
     * Wraps layoutId in a new LayoutInfo; unlike pairSizeSelector, the given selector comes first
     * and the built object second.
     */
    @JvmStatic
    public fun pairBoxLayout(layoutId: Int, selector: BoxChildSelector?): Pair<BoxChildSelector?, LayoutInfo> {
        val info = LayoutInfo(layoutId)
        return Pair(selector, info)
    }

    @JvmStatic
    public fun pairContainerInfo(layoutId: Int, selector: ContainerSelector?): Pair<ContainerSelector?, ContainerInfo> {
        val info = ContainerInfo(layoutId)
        return Pair(selector, info)
    }

    @JvmStatic
    public fun pairRowColumnLayout(layoutId: Int, selector: RowColumnChildSelector?): Pair<RowColumnChildSelector?, LayoutInfo> {
        val info = LayoutInfo(layoutId)
        return Pair(selector, info)
    }

    /**
     * Builds a MutablePropertyReference1Impl from the owner class, property name, signature and
     * flags, and returns whatever the factory's mutableProperty1 makes of it.
     */
    @JvmStatic
    public fun mutableProperty(
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        factory: ReflectionFactory
    ): KMutableProperty1<*, *> {
        return factory.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
    }

    /**
     * A null argument fails every type check and ends in IllegalArgumentException.
     */
    @JvmStatic
    public fun closeQuietly(closeable: AutoCloseable?) {
        // Because the parameter is typed AutoCloseable?, every non-null argument matches this
        // check and is closed through close().
        if (closeable is AutoCloseable) {
            closeable.close()
            return
        }
        if (closeable is ExecutorService) {
            (closeable as ExecutorService).close()
            return
        }
        if (closeable is TypedArray) {
            (closeable as TypedArray).recycle()
            return
        }
        if (closeable is MediaMetadataRetriever) {
            (closeable as MediaMetadataRetriever).release()
            return
        }
        if (closeable is MediaDrm) {
            (closeable as MediaDrm).release()
            return
        }
        if (closeable is DrmManagerClient) {
            (closeable as DrmManagerClient).release()
            return
        }
        if (closeable !is ContentProviderClient) {
            throw IllegalArgumentException()
        }
        closeable.release()
    }

    /**
     * Returns normally only for null; any other value throws ClassCastException.
     */
    @JvmStatic
    public fun requireNull(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * Only changes builder and returns nothing; appendFour gives the resulting text as well.
     */
    @JvmStatic
    public fun appendFourTo(builder: StringBuilder, one: String?, two: String?, three: String?, four: String?) {
        builder.append(one)
        builder.append(two)
        builder.append(three)
        builder.append(four)
    }
}

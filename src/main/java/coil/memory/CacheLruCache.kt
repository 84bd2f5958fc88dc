/*
 * An LruCache whose behaviour depends on classId, which is fixed by the constructor that built it.
 * With classId 0, each entry is weighed by the size stored in its
 * RealStrongMemoryCache$InternalValue. When an entry leaves, its bitmap, extras and size are
 * re-registered in the owner's RealWeakMemoryCache. With classId 1, a miss for an app id makes the
 * zzhz owner load config, from stored bytes or from an in-memory map depending on a flag, and the
 * result is then read back from the owner's cache snapshot.
 */
package coil.memory

import android.text.TextUtils
import androidx.collection.LruCache
import com.google.android.gms.common.internal.zzah
import com.google.android.gms.internal.measurement.zzb
import com.google.android.gms.internal.measurement.`zzfz$zzd`
import com.google.android.gms.measurement.internal.zzak
import com.google.android.gms.measurement.internal.zzbl
import com.google.android.gms.measurement.internal.zzgi
import com.google.android.gms.measurement.internal.zzhz
import com.google.android.gms.measurement.internal.zzim
import org.nibor.autolink.LinkExtractor

// classId selects the behaviour: 0 is the strong memory cache, 1 is the EES config cache.
class `RealStrongMemoryCache$cache$1` : LruCache<Any, Any> {
    @JvmField
    val classId: Int
    @JvmField
    val owner: Any

    /**
     * Default sizeOf counts each entry as 1, so this cache holds at most 20 app ids.
     */
    constructor(owner: zzhz) : super(20) {
        this.classId = 1
        this.owner = owner
    }

    /**
     * maxSize is in the same units as InternalValue.size, since sizeOf returns that field for this
     * mode.
     */
    constructor(maxSize: Int, owner: RealStrongMemoryCache) : super(maxSize) {
        this.classId = 0
        this.owner = owner
    }

    /**
     * A null return leaves the key absent, so LruCache.get returns null and stores nothing.
     */
    public override fun create(key: Any): Any? {
        when (this.classId) {
            1 -> {
                val appId = key as String
                zzah.checkNotEmpty(appId)
                val service = this.owner as zzhz
                val config: zzak = (service.level as zzim).zzi
                val flag: zzgi = zzbl.zzdn
                var result: zzb? = null
                // The flag chooses between loading from the store returned by zzh() and reading
                // the in-memory map zzf.
                val useDatabase = config.zzf(null, flag)
                val cache = service.zza_2
                if (useDatabase) {
                    service.zzam()
                    zzah.checkNotEmpty(appId)
                    val stored: LinkExtractor? = service.zzh().zze(appId)
                    if (stored != null) {
                        service.zzj().zzl.zza(appId, "Populate EES config from database on cache miss. appId")
                        service.zza(appId, service.zza(appId, stored.urlScanner as ByteArray))
                        result = cache.snapshot()[appId] as zzb?
                    }
                } else {
                    service.zzam()
                    zzah.checkNotEmpty(appId)
                    if (!TextUtils.isEmpty(appId)) {
                        val configs = service.zzf
                        val data = configs[appId] as `zzfz$zzd`?
                        if (data != null && data.zza() != 0) {
                            if (configs.containsKey(appId) && configs[appId] != null) {
                                service.zza(appId, configs[appId] as `zzfz$zzd`)
                            } else {
                                service.zzu(appId)
                            }
                            result = cache.snapshot()[appId] as zzb?
                        }
                    }
                }
                return result
            }
            else -> return super.create(key)
        }
    }

    /**
     * The evicted flag is not consulted, so replaced or explicitly removed strong entries also
     * reach the weak cache.
     */
    public override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {
        when (this.classId) {
            0 -> {
                // Evicted strong entries are handed over to the weak cache.
                val value = oldValue as `RealStrongMemoryCache$InternalValue`
                ((this.owner as RealStrongMemoryCache).weakMemoryCache as RealWeakMemoryCache)
                    .set(key as `MemoryCache$Key`, value.bitmap, value.extras, value.size)
            }
            else -> super.entryRemoved(evicted, key, oldValue, newValue)
        }
    }

    public override fun sizeOf(key: Any, value: Any): Int {
        when (this.classId) {
            0 -> return (value as `RealStrongMemoryCache$InternalValue`).size
            else -> return super.sizeOf(key, value)
        }
    }
}

/*
 * Holds one process-wide bitmap cache keyed by string, sized to a tenth of the heap limit when the
 * enum is first used. put replaces any entry under the key, get reads and clear empties the cache.
 */
package com.pelmefen.unichat.domain;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LargestLimitedMemoryCache;

public enum MemoryCacheManager {
    INSTANCE;

    private int cacheSize = 30*1024*1024;
    MemoryCache mMemoryCache ;

    MemoryCacheManager () {

        // The long is cast to int before dividing: 268435456 bytes gives 26843545.
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory()/10; // 系统分配给应用的最大内存的十分之一
        timber.log.Timber.d("cacheSize ==== " + memoryCacheSize);

        mMemoryCache =   new LargestLimitedMemoryCache(memoryCacheSize);
    }

    public  void put(String key, Bitmap value) {
        mMemoryCache.remove(key);
        mMemoryCache.put(key, value);
    }

    public Bitmap get(String key) {
        return mMemoryCache.get(key);
    }

    public  void clear() {
        mMemoryCache.clear();
    }
}

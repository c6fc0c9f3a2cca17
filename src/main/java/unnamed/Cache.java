/*
 * Keeps one lazily created LruBitmapPool, sized 6 * 1024 * 1024 = 6,291,456, behind static get and
 * put that fetch and return bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

public class Cache {
    public static Cache instance;
    public BitmapPool3 pool;

    public Cache(int size){
        this.pool = new LruBitmapPool(size);
    }

    public static Cache getInstance(){
        if(instance == null){
            instance = new Cache(6 * 1024 * 1024);
        }
        return instance;
    }


    /**
     * Each static call goes through getInstance, so the first call creates the pool.
     */
    public static Bitmap get(int width, int height, Bitmap.Config config){
        return getInstance().pool.get(width, height,config);
    }

    public static void put(Bitmap bm) {
        getInstance().pool.put(bm);
    }



}

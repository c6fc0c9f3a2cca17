/*
 * Glide cache key that adds no bytes to the disk cache digest and is reused through the single
 * INSTANCE.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import java.security.MessageDigest;

public final class EmptySignature implements Key {
    
    public static final EmptySignature INSTANCE = new EmptySignature();
    
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}

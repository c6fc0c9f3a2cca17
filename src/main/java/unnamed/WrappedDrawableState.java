/*
 * Shareable state for a wrapping drawable. It holds the wrapped drawable's state, tint list and
 * tint mode, and newDrawable builds a new wrapper from them, using the API 21 class on Lollipop
 * and later and the API 14 class before. A null original in the copy constructor leaves the
 * defaults.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class WrappedDrawableState extends Drawable.ConstantState {
    public int changingConfigs;
    public Drawable.ConstantState wrappedState;
    public ColorStateList tint = null;
    public PorterDuff.Mode tintMode = WrappedDrawableApi14.DEFAULT_TINT_MODE;

    public WrappedDrawableState(WrappedDrawableState orig){
        if(orig != null){
            this.changingConfigs = orig.changingConfigs;
            // The wrapped state and tint list are shared by reference with the original.
            this.wrappedState = orig.wrappedState;
            this.tint = orig.tint;
            this.tintMode = orig.tintMode;
        }
    }

    @Override
    public int getChangingConfigurations() {
        // This wrapper's own flags are OR-ed with the wrapped state's, so 0x4 and 0x80 give 0x84.
        // With no wrapped state, only this wrapper's own flags count.
        return changingConfigs | (wrappedState != null ? wrappedState.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable(){
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return new WrappedDrawableApi21(this, res);
        } else {
            return new WrappedDrawableApi14(this, res);
        }
    }
}

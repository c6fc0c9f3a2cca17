/*
 * Provides a shape layer's path from a keyframed path animation and caches the built Path until
 * something changes it. The constructor registers the animation with the layer and subscribes to
 * it; onValueChanged, which also fires for registered merge-path contents, marks the cache stale
 * and asks the drawable to redraw. getPath then rebuilds the path by copying the current value,
 * setting even-odd fill and applying trims.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public class PathContent implements DrawingContent, BaseSource.Listener {
    public final Path path = new Path();
    public final boolean isHidden;
    public final LottieDrawable lottieDrawable;
    public final BaseSource<?, Path> animation;
    public boolean isPathValid;
    public TrimPathContent trimPaths = new TrimPathContent();

    public PathContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePath shapePath) {
        this.isHidden = shapePath.hidden;
        this.lottieDrawable = lottieDrawable;
        this.animation = shapePath.shape.createAnimation();
        layer.addAnimation(this.animation);
        this.animation.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        this.isPathValid = false;
        this.lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only preceding merge-path contents in SIMULTANEOUSLY mode join the trims and subscribe
        // this content; contentsAfter is not used.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof MergePathsContent) {
                MergePathsContent mergePaths = (MergePathsContent) content;
                if (mergePaths.mode == MergePaths.MergePathsMode.SIMULTANEOUSLY) {
                    this.trimPaths.contents.add(mergePaths);
                    mergePaths.listeners.add(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (this.isPathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape returns an empty path, which is still cached.
        if (this.isHidden) {
            this.isPathValid = true;
            return this.path;
        }
        this.path.set(this.animation.getValue());
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.trimPaths.apply(this.path);
        this.isPathValid = true;
        return this.path;
    }
}

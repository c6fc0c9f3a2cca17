/*
 * Immutable description of a rectangle shape: name, animated position, size, corner radius and a
 * hidden flag. onResult turns it into a RectangleContent for the given request and options,
 * passing itself so the content can read these values.
 */
package unnamed;

import android.graphics.PointF;

public class RectangleShape implements ResultCallback2 {
    public final CornerRadiusValue cornerRadius;
    public final boolean hidden;
    public final String name;
    public final SizeValue size;
    public final PointKeyframeAnimation<PointF, PointF> position;

    public RectangleShape(String name, PointKeyframeAnimation<PointF, PointF> pointKeyframeAnimation, SizeValue sizeValue, CornerRadiusValue cornerRadiusValue, boolean hidden) {
        this.name = name;
        position = pointKeyframeAnimation;
        size = sizeValue;
        cornerRadius = cornerRadiusValue;
        this.hidden = hidden;
    }

    @Override
    public NamedNode onResult(ChooseRequest chooseRequest, ChooseOptions chooseOptions) {
        return new RectangleContent(chooseRequest, chooseOptions, this);
    }

    @Override
    public String toString() {
        // Reports only position and size, as RectangleShape{position=..., size=...}; name, radius
        // and hidden are left out.
        StringBuilder builder = StringUtils.builderOf("RectangleShape{position=");
        builder.append(position);
        builder.append(", size=");
        builder.append(size);
        builder.append('}');
        return builder.toString();
    }
}

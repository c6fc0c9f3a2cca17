/*
 * An immutable description of a named path shape: a name, an index, a PathKeyframeAnimation2 and a
 * hidden flag. As a ResultCallback2, onResult builds a PathContent from the given ChooseRequest
 * and ChooseOptions together with this object. toString shows only the name and index.
 */
package unnamed;

public class ShapePath implements ResultCallback2 {
    public final String name;
    public final int index;
    public final PathKeyframeAnimation2 trimPath;
    public final boolean hidden;

    public ShapePath(String name, int index, PathKeyframeAnimation2 trimPath, boolean hidden) {
        this.name = name;
        this.index = index;
        this.trimPath = trimPath;
        this.hidden = hidden;
    }

    @Override
    public NamedNode onResult(ChooseRequest chooseRequest, ChooseOptions chooseOptions) {
        return new PathContent(chooseRequest, chooseOptions, this);
    }

    @Override
    public String toString() {
        return StringUtils.appendLast(StringUtils.newBuilder("ShapePath{name=").append(this.name).append(", index="), this.index, '}');
    }
}

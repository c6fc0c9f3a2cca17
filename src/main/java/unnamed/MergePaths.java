/*
 * Combines the paths of the path contents that come before this node into one path, either by
 * appending them or by an Android Path boolean operation chosen from the model's mode. process
 * walks backward from this node through the shared node list, moving each earlier PathContent2
 * into contents and removing it from that list. getPath then rebuilds mergedPath on every call,
 * with applyPathOp using the first collected content as one operand and all the others combined as
 * the second. Construction needs API 19, because Path.op is used.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class MergePaths implements PathContent2, ItemIteratorVisitor {

    /**
     * opsPath holds the first collected content and resultPath holds the rest; applyPathOp resets
     * and rebuilds both on each call.
     */
    public final Path opsPath = new Path();
    public final Path resultPath = new Path();
    /**
     * The same instance is returned by every getPath call and is reset at the start of the next
     * one.
     */
    public final Path mergedPath = new Path();
    public final List<PathContent2> contents = new ArrayList<>();

    public final MergePathsModel mergeModel;

    public MergePaths(MergePathsModel mergeModel) {
        // Path.op needs API 19 (KitKat), so construction throws on earlier devices.
        if (Build.VERSION.SDK_INT < 19) {
            throw new IllegalStateException("Merge paths are not supported pre-KitKat.");
        }
        this.mergeModel = mergeModel;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void applyPathOp(Path.Op op) {
       resultPath.reset();
       opsPath.reset();

        // Walks from the last collected content down to index 1, because index 0 is the first
        // operand and is handled below. Example with contents A, B, C: resultPath gets C then B,
        // opsPath gets A, and the result is A op (C plus B).
        for (int i = contents.size() - 1; i >= 1; i--) {
            PathContent2 content = contents.get(i);
            if (content instanceof ContentGroup) {
                ContentGroup contentGroup = (ContentGroup) content;
                List<PathContent2> pathGroupContents = contentGroup.getPathList();
                for (int j = pathGroupContents.size() - 1; j >= 0; j--) {
                    Path path = pathGroupContents.get(j).getPath();
                    AnimatableTransform transform = contentGroup.transform;
                    if (transform != null) {
                       // Group child paths are transformed by the group's matrix, or by its reset
                       // (identity) matrix when the group has no transform.
                       path.transform(contentGroup.transform.getMatrix());
                    } else {
                       contentGroup.matrix.reset();
                       path.transform(contentGroup.matrix);
                    }

                   resultPath.addPath(path);
                }
            } else {
               resultPath.addPath(content.getPath());
            }
        }

        // Requires at least one collected content; on an empty list get(0) throws.
        PathContent2 content = contents.get(0);
        if (content instanceof ContentGroup) {
            ContentGroup contentGroup = (ContentGroup) content;
            List<PathContent2> pathGroupContents = contentGroup.getPathList();
            for (int j = 0; j < pathGroupContents.size(); j++) {
                Path path = pathGroupContents.get(j).getPath();
                AnimatableTransform transform = contentGroup.transform;
                if (transform != null) {
                    path.transform(contentGroup.transform.getMatrix());
                } else {
                    contentGroup.matrix.reset();
                    path.transform(contentGroup.matrix);
                }

              opsPath.addPath(path);
            }
        } else {
          opsPath.set(content.getPath());
        }


      // Overwrites mergedPath with opsPath combined with resultPath; with REVERSE_DIFFERENCE this
      // is resultPath minus opsPath.
      mergedPath.op(opsPath, resultPath, op);
    }

    @Override
    public void connect(List<NamedNode> contentsBefore, List<NamedNode> contentsAfter) {
        // Forwards to every collected content.
        for (int i = 0; i < contents.size(); i++) {
            contents.get(i).connect(contentsBefore, contentsAfter);
        }
    }

    @Override
    public void process(ListIterator<NamedNode> iterator) {
        // Fast forward the iterator until it's after this content.
        while (iterator.hasPrevious() && iterator.previous() != this) {
            // Do nothing.
        }

        // Loop through the previous contents and collect the PathContents to merge.
        while (iterator.hasPrevious()) {
            // The iterator walks backward, so contents[0] is the node directly before this one.
            // Removing each collected path content from the list leaves it only inside this merge.
            NamedNode previous = iterator.previous();
            if (previous instanceof PathContent2) {
                contents.add((PathContent2) previous);
                iterator.remove();
            }
        }
    }

    @Override
    public Path getPath() {
        mergedPath.reset();

        // A hidden merge yields an empty path.
        if (mergeModel.hidden) {
            return mergedPath;
        }

        // merge mode, by its position in the mode enum
        switch (mergeModel.mode.ordinal()) {
            // Mode 0 appends every path without a boolean op; ordinals above 4 match no case and
            // return the empty path.
            case 0:
                for (int i = 0; i < contents.size(); i++) {
                    mergedPath.addPath(contents.get(i).getPath());
                }
                break;
            case 1:
                applyPathOp(Path.Op.UNION);
                break;
            case 2:
                applyPathOp(Path.Op.REVERSE_DIFFERENCE);
                break;
            case 3:
                applyPathOp(Path.Op.INTERSECT);
                break;
            case 4:
               applyPathOp(Path.Op.XOR);
                break;
        }
        return mergedPath;
    }
}

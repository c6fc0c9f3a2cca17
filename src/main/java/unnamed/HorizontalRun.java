/*
 * Solves the horizontal position and width of one ConstraintWidget as a graph of three nodes:
 * start (left side), end (right side) and dimension (width). computeDimensions runs first and
 * wires these nodes to other runs' nodes through their targets and dependencies lists. apply then
 * resolves whatever values those targets already allow; in the ratio branches it also reads and
 * writes the widget's verticalRun, because a ratio links the two axes. updateWidgetBounds copies
 * the resolved start to the widget's x, and clear or reset empty the nodes before another pass.
 */
package unnamed;

public class HorizontalRun extends WidgetAnchor {
    /**
     * Scratch pair of width and height filled by computeWithRatio. It is static, so every run
     * shares it, and each caller reads both entries right after the call, before any other run can
     * write them.
     */
    public static int[] resultBuffer = new int[2];

    public HorizontalRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);

        this.start.side = ConstraintAnchor.AnchorSide.LEFT;
        this.end.side = ConstraintAnchor.AnchorSide.RIGHT;
        // Orientation 0 marks this run as the horizontal one.
        this.orientation = 0;
    }

    @Override
    public boolean isResolvable() {
        // A width in MATCH_CONSTRAINT mode counts as resolvable only when its default is 0, the
        // case that stretches between both targets in apply; any other behaviour is always
        // resolvable.
        if (this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            return this.widget.matchConstraintDefaultWidth == 0;
        } else return true;
    }

    @Override
    public void apply(LinearSystem linearSystem) {
        int ordinal = this.runType.ordinal();
        // Only a run type with ordinal 3 takes the centering path; every other value, 1 and 2
        // included, continues to the size and position logic below.
        if (ordinal != 1 && ordinal != 2 && ordinal == 3) {
            applyCenterConstraint(this.widget.left, this.widget.right, 0);
            return;
        }
        DependencyNode dependencyNode = this.dimension;
        // Breaking out of this labelled block skips the remaining ratio cases and goes on to
        // position the ends with the width found so far.
        ratioCheck:
        {
            // Sizing happens only while the width is still open and set to match constraints.
            // Default width 2 takes the percent branch at the bottom, default 3 takes the ratio
            // branches, and any other default goes straight to positioning.
            if (!dependencyNode.resolved && this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                ConstraintWidget constraintWidget = this.widget;
                int defaultWidth = constraintWidget.matchConstraintDefaultWidth;
                if (defaultWidth != 2) {
                    if (defaultWidth == 3) {
                        int defaultHeight = constraintWidget.matchConstraintDefaultHeight;
                        // When the height is not itself ratio- or spread-driven, the width follows
                        // from the vertical dimension value. For example, height 200 with ratio
                        // 1.5 gives 300 when multiplied (side 0, as computeWithRatio), or 133 when
                        // divided (side 1); both round by adding 0.5 before truncating.
                        if (defaultHeight != 0 && defaultHeight != 3) {
                            int ratioSide = constraintWidget.dimensionRatioSide;
                            int size;
                            if (ratioSide != -1) {
                                if (ratioSide == 0) {
                                    size = (int) (constraintWidget.verticalRun.dimension.value * constraintWidget.dimensionRatio + 0.5F);
                                } else if (ratioSide != 1) {
                                    size = 0;
                                } else {
                                    size = (int) (constraintWidget.verticalRun.dimension.value / constraintWidget.dimensionRatio + 0.5F);
                                }
                            } else {
                                size = (int) (constraintWidget.verticalRun.dimension.value * constraintWidget.dimensionRatio + 0.5F);
                            }
                            dependencyNode.resolve(size);
                        } else {
                            // Here the height is itself ratio- or spread-driven, so width and
                            // height are derived together from whichever anchor positions are
                            // known, and this run resolves both its own dimension node and the
                            // vertical run's.
                            WidgetAnchor verticalRun = constraintWidget.verticalRun;
                            ConstraintAnchor verticalStart = verticalRun.start;
                            ConstraintAnchor verticalEnd = verticalRun.end;
                            boolean hasLeft = constraintWidget.left.target != null;
                            boolean hasTop = constraintWidget.top.target != null;
                            boolean hasRight = constraintWidget.right.target != null;
                            boolean hasBottom = constraintWidget.bottom.target != null;
                            int ratioSide = constraintWidget.dimensionRatioSide;
                            if (hasLeft && hasTop && hasRight && hasBottom) {
                                float ratio = constraintWidget.dimensionRatio;
                                // With the vertical ends already resolved, the horizontal span is
                                // read from this run's targets plus margins. The method returns
                                // here whether or not the horizontal ends were ready, so nothing
                                // below is tried.
                                if (verticalStart.resolved && verticalEnd.resolved) {
                                    if (this.start.readyToSolve && this.end.readyToSolve) {
                                        int startPos = this.start.targets.get(0).value + this.start.margin;
                                        int endPos = this.end.targets.get(0).value - this.end.margin;
                                        int verticalStartPos = verticalStart.value + verticalStart.margin;
                                        int verticalEndPos = verticalEnd.value - verticalEnd.margin;
                                        computeWithRatio(resultBuffer, startPos, endPos, verticalStartPos, verticalEndPos, ratio, ratioSide);
                                        this.dimension.resolve(resultBuffer[0]);
                                        this.widget.verticalRun.dimension.resolve(resultBuffer[1]);
                                    }
                                    return;
                                }
                                // When the horizontal ends are resolved, their own values are used
                                // and the vertical span comes from the vertical targets. The check
                                // below then recomputes from all four targets when every end is
                                // ready.
                                if (this.start.resolved && this.end.resolved) {
                                    if (!verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                        return;
                                    }
                                    int startPos = this.start.value + this.start.margin;
                                    int endPos = this.end.value - this.end.margin;
                                    int verticalStartPos = verticalStart.targets.get(0).value + verticalStart.margin;
                                    int verticalEndPos = verticalEnd.targets.get(0).value - verticalEnd.margin;
                                    computeWithRatio(resultBuffer, startPos, endPos, verticalStartPos, verticalEndPos, ratio, ratioSide);
                                    this.dimension.resolve(resultBuffer[0]);
                                    this.widget.verticalRun.dimension.resolve(resultBuffer[1]);
                                }
                                if (!this.start.readyToSolve || !this.end.readyToSolve || !verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                    return;
                                }
                                int startPos = this.start.targets.get(0).value + this.start.margin;
                                int endPos = this.end.targets.get(0).value - this.end.margin;
                                int verticalStartPos = verticalStart.targets.get(0).value + verticalStart.margin;
                                int verticalEndPos = verticalEnd.targets.get(0).value - verticalEnd.margin;
                                computeWithRatio(resultBuffer, startPos, endPos, verticalStartPos, verticalEndPos, ratio, ratioSide);
                                this.dimension.resolve(resultBuffer[0]);
                                this.widget.verticalRun.dimension.resolve(resultBuffer[1]);
                            } else if (hasLeft && hasRight) {
                                if (!this.start.readyToSolve || !this.end.readyToSolve) {
                                    return;
                                }
                                float ratio = constraintWidget.dimensionRatio;
                                int startPos = this.start.targets.get(0).value + this.start.margin;
                                int endPos = this.end.targets.get(0).value - this.end.margin;
                                if (ratioSide != -1 && ratioSide != 0) {
                                    if (ratioSide == 1) {
                                        int width = limitDimension(endPos - startPos, 0);
                                        int height = (int) (width / ratio + 0.5F);
                                        int limitedHeight = limitDimension(height, 1);
                                        int finalWidth = height != limitedHeight ? (int) (limitedHeight * ratio + 0.5F) : width;
                                        this.dimension.resolve(finalWidth);
                                        this.widget.verticalRun.dimension.resolve(limitedHeight);
                                    }
                                } else {
                                    int width = limitDimension(endPos - startPos, 0);
                                    int height = (int) (width * ratio + 0.5F);
                                    int limitedHeight = limitDimension(height, 1);
                                    int finalWidth = height != limitedHeight ? (int) (limitedHeight / ratio + 0.5F) : width;
                                    this.dimension.resolve(finalWidth);
                                    this.widget.verticalRun.dimension.resolve(limitedHeight);
                                }
                            } else if (hasTop && hasBottom) {
                                if (!verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                    return;
                                }
                                float ratio = constraintWidget.dimensionRatio;
                                int startPos = verticalStart.targets.get(0).value + verticalStart.margin;
                                int endPos = verticalEnd.targets.get(0).value - verticalEnd.margin;
                                if (ratioSide != -1) {
                                    if (ratioSide == 0) {
                                        int height = limitDimension(endPos - startPos, 1);
                                        int width = (int) (height * ratio + 0.5F);
                                        int limitedWidth = limitDimension(width, 0);
                                        int finalHeight = width != limitedWidth ? (int) (limitedWidth / ratio + 0.5F) : height;
                                        this.dimension.resolve(limitedWidth);
                                        this.widget.verticalRun.dimension.resolve(finalHeight);
                                        break ratioCheck;
                                    }
                                    if (ratioSide != 1) {
                                        break ratioCheck;
                                    }
                                }
                                int height = limitDimension(endPos - startPos, 1);
                                int width = (int) (height / ratio + 0.5F);
                                int limitedWidth = limitDimension(width, 0);
                                int finalHeight = width != limitedWidth ? (int) (limitedWidth * ratio + 0.5F) : height;
                                this.dimension.resolve(limitedWidth);
                                this.widget.verticalRun.dimension.resolve(finalHeight);
                            }
                        }
                    }
                } else {
                    // Default width 2 resolves to a fraction of the parent's resolved width,
                    // rounded by adding 0.5. A parent width of 400 with
                    // matchConstraintPercentWidth 0.25 gives 100, and 333 with 0.3 gives (int)
                    // 100.4 = 100. Without a parent, or before the parent width is resolved,
                    // nothing happens.
                    ConstraintWidget parent = constraintWidget.parent;
                    if (parent != null) {
                        ConstraintAnchor parentDimension = parent.horizontalRun.dimension;
                        if (parentDimension.resolved) {
                            float percent = constraintWidget.matchConstraintPercentWidth;
                            dependencyNode.resolve((int) (parentDimension.value * percent + 0.5F));
                        }
                    }
                }
            }
        }
        // Positioning needs both ends' targets to be ready; until then the run waits for a later
        // call.
        if (this.start.readyToSolve && this.end.readyToSolve) {
            if (this.start.resolved && this.end.resolved && this.dimension.resolved) {
                return;
            }
            if (!this.dimension.resolved && this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                ConstraintWidget constraintWidget = this.widget;
                // Default width 0 outside a horizontal chain stretches between the targets. The
                // end margin is stored negated, so adding it moves inward: targets at 0 and 400
                // with margins of 16 give start 16, end 384 and width 368.
                if (constraintWidget.matchConstraintDefaultWidth == 0 && !constraintWidget.isInHorizontalChain()) {
                    ConstraintAnchor startTarget = this.start.targets.get(0);
                    ConstraintAnchor endTarget = this.end.targets.get(0);
                    int startPos = startTarget.value + this.start.margin;
                    int endPos = endTarget.value + this.end.margin;
                    this.start.resolve(startPos);
                    this.end.resolve(endPos);
                    this.dimension.resolve(endPos - startPos);
                    return;
                }
            }
            // With matchConstraintsType 1, the width is the smaller of the span and the wrap
            // value. It is then raised to matchConstraintMinWidth and capped by
            // matchConstraintMaxWidth, but only when that is above 0. Example: span 300, wrap 120,
            // min 150 and max 0 give 150.
            if (!this.dimension.resolved && this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && this.matchConstraintsType == 1 && this.start.targets.size() > 0 && this.end.targets.size() > 0) {
                ConstraintAnchor startTarget = this.start.targets.get(0);
                ConstraintAnchor endTarget = this.end.targets.get(0);
                int startPos = startTarget.value + this.start.margin;
                int min = Math.min(endTarget.value + this.end.margin - startPos, this.dimension.wrapValue);
                ConstraintWidget constraintWidget = this.widget;
                int maxWidth = constraintWidget.matchConstraintMaxWidth;
                int max = Math.max(constraintWidget.matchConstraintMinWidth, min);
                int value = maxWidth > 0 ? Math.min(maxWidth, max) : max;
                this.dimension.resolve(value);
            }
            if (!this.dimension.resolved) {
                return;
            }
            ConstraintAnchor startTarget = this.start.targets.get(0);
            ConstraintAnchor endTarget = this.end.targets.get(0);
            int startValue = startTarget.value;
            int startPos = this.start.margin + startValue;
            int endValue = endTarget.value;
            int endPos = this.end.margin + endValue;
            float bias = this.widget.horizontalBiasPercent;
            // When both ends point at one target node, the bias is forced to 0.5 and the raw
            // target value is used without margins; otherwise the margined positions and the
            // widget's horizontal bias are used.
            if (startTarget == endTarget) {
                bias = 0.5f;
            } else {
                startValue = startPos;
                endValue = endPos;
            }
            // The free space is split by the bias and truncated after adding 0.5. A span from 16
            // to 384 with width 200 and bias 0.5 gives start (int)(168 * 0.5 + 16.5) = 100 and end
            // 300.
            this.start.resolve((int) ((endValue - startValue - this.dimension.value) * bias + (startValue + 0.5f)));
            this.end.resolve(this.start.value + this.dimension.value);
        }
    }


    @Override
    public void computeDimensions() {
        // A widget that was already measured supplies its width directly, which decides which of
        // the branches below run.
        if (this.widget.measured) {
            this.dimension.resolve(this.widget.getWidth());
        }
        if (!this.dimension.resolved) {
            this.dimensionBehaviour = this.widget.getHorizontalDimensionBehaviour();
            ConstraintWidget.DimensionBehaviour dimensionBehaviour = this.dimensionBehaviour;
            if (dimensionBehaviour != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                ConstraintWidget.DimensionBehaviour matchParent = ConstraintWidget.DimensionBehaviour.MATCH_PARENT;
                // MATCH_PARENT under a parent that is FIXED or MATCH_PARENT takes the parent's
                // width less both margins; for example, a parent of 400 with margins 10 and 20
                // gives 370. It also ties start and end to the parent run's ends, with the right
                // margin negated.
                if (dimensionBehaviour == matchParent) {
                    ConstraintWidget parent = this.widget.parent;
                    if (parent != null && (parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED || parent.getHorizontalDimensionBehaviour() == matchParent)) {
                        int width = parent.getWidth() - this.widget.left.getMargin() - this.widget.right.getMargin();
                        addTarget(this.start, parent.horizontalRun.start, this.widget.left.getMargin());
                        addTarget(this.end, parent.horizontalRun.end, -this.widget.right.getMargin());
                        this.dimension.resolve(width);
                        return;
                    }
                }
                if (this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.FIXED) {
                    this.dimension.resolve(this.widget.getWidth());
                }
            }
        } else if (this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
            ConstraintWidget parent = this.widget.parent;
            if (parent != null && (parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.FIXED || parent.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_PARENT)) {
                addTarget(this.start, parent.horizontalRun.start, this.widget.left.getMargin());
                addTarget(this.end, parent.horizontalRun.end, -this.widget.right.getMargin());
                return;
            }
        }
        // For a measured widget with a known width, the first two entries of listAnchors (used for
        // start and end) decide the wiring. Every branch returns, so the match-constraint setup
        // below is skipped.
        if (this.dimension.resolved) {
            ConstraintWidget constraintWidget = this.widget;
            if (constraintWidget.measured) {
                AnchorPoint[] anchors = constraintWidget.listAnchors;
                if (anchors[0].target != null && anchors[1].target != null) {
                    // Inside a horizontal chain only the margins are stored; no targets are added
                    // here.
                    if (constraintWidget.isInHorizontalChain()) {
                        this.start.margin = this.widget.listAnchors[0].getMargin();
                        this.end.margin = -this.widget.listAnchors[1].getMargin();
                        return;
                    }
                    ConstraintAnchor startTarget = getTarget(this.widget.listAnchors[0]);
                    if (startTarget != null) {
                        int margin = this.widget.listAnchors[0].getMargin();
                        this.start.targets.add(startTarget);
                        this.start.margin = margin;
                        startTarget.dependencies.add(this.start);
                    }
                    ConstraintAnchor endTarget = getTarget(this.widget.listAnchors[1]);
                    if (endTarget != null) {
                        int margin = -this.widget.listAnchors[1].getMargin();
                        this.end.targets.add(endTarget);
                        this.end.margin = margin;
                        endTarget.dependencies.add(this.end);
                    }
                    this.start.delegateToWidgetRun = true;
                    this.end.delegateToWidgetRun = true;
                    return;
                } else if (anchors[0].target != null) {
                    ConstraintAnchor startTarget = getTarget(anchors[0]);
                    if (startTarget != null) {
                        int margin = this.widget.listAnchors[0].getMargin();
                        this.start.targets.add(startTarget);
                        this.start.margin = margin;
                        startTarget.dependencies.add(this.start);
                        // With only the start side connected, the end follows the start at a fixed
                        // distance equal to the width; for example, width 120 puts the end 120
                        // past the start. The branch below mirrors this with the negated width.
                        addTarget(this.end, this.start, this.dimension.value);
                    }
                    return;
                } else if (anchors[1].target != null) {
                    ConstraintAnchor endTarget = getTarget(anchors[1]);
                    if (endTarget != null) {
                        int margin = -this.widget.listAnchors[1].getMargin();
                        this.end.targets.add(endTarget);
                        this.end.margin = margin;
                        endTarget.dependencies.add(this.end);
                        addTarget(this.start, this.end, -this.dimension.value);
                    }
                    return;
                } else {
                    // An unconnected widget that is not a Guideline, has a parent and has no
                    // center connection is placed at its x from the parent run's start.
                    if (!(constraintWidget instanceof Guideline) && constraintWidget.parent != null && constraintWidget.getAnchor(AnchorPoint.Type.CENTER).target == null) {
                        ConstraintWidget widget = this.widget;
                        ConstraintAnchor parentStart = widget.parent.horizontalRun.start;
                        addTarget(this.start, parentStart, widget.getX());
                        addTarget(this.end, this.start, this.dimension.value);
                    }
                    return;
                }
            }
        }
        // Unresolved widths in match-constraint mode are wired to the nodes they depend on, so
        // that later resolutions reach this run.
        if (this.dimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            ConstraintWidget constraintWidget = this.widget;
            int defaultWidth = constraintWidget.matchConstraintDefaultWidth;
            // Default width 2 registers the dimension as a dependent of the parent's verticalRun
            // dimension node, and lists start and end as its own dependents.
            if (defaultWidth == 2) {
                ConstraintWidget parent = constraintWidget.parent;
                if (parent != null) {
                    ConstraintAnchor parentDimension = parent.verticalRun.dimension;
                    this.dimension.targets.add(parentDimension);
                    parentDimension.dependencies.add(this.dimension);
                    this.dimension.delegateToWidgetRun = true;
                    this.dimension.dependencies.add(this.start);
                    this.dimension.dependencies.add(this.end);
                }
            } else if (defaultWidth == 3) {
                // When both width and height are ratio-based, this run becomes the updateDelegate
                // of all five nodes involved. Inside a vertical chain, the width depends on the
                // vertical dimension and ends. Inside a horizontal chain, the vertical dimension
                // and this width are linked both ways. Otherwise the vertical dimension only lists
                // this width as a target, with no back link.
                if (constraintWidget.matchConstraintDefaultHeight == 3) {
                    this.start.updateDelegate = this;
                    this.end.updateDelegate = this;
                    constraintWidget.verticalRun.start.updateDelegate = this;
                    constraintWidget.verticalRun.end.updateDelegate = this;
                    this.dimension.updateDelegate = this;
                    if (constraintWidget.isInVerticalChain()) {
                        this.dimension.targets.add(this.widget.verticalRun.dimension);
                        this.widget.verticalRun.dimension.dependencies.add(this.dimension);
                        this.widget.verticalRun.dimension.updateDelegate = this;
                        this.dimension.targets.add(this.widget.verticalRun.start);
                        this.dimension.targets.add(this.widget.verticalRun.end);
                        this.widget.verticalRun.start.dependencies.add(this.dimension);
                        this.widget.verticalRun.end.dependencies.add(this.dimension);
                    } else if (this.widget.isInHorizontalChain()) {
                        this.widget.verticalRun.dimension.targets.add(this.dimension);
                        this.dimension.dependencies.add(this.widget.verticalRun.dimension);
                    } else {
                        this.widget.verticalRun.dimension.targets.add(this.dimension);
                    }
                } else {
                    // For a ratio width whose height is not ratio-based, the width waits on the
                    // vertical dimension and vertical ends, and start and end in turn wait on the
                    // width.
                    ConstraintAnchor verticalDimension = constraintWidget.verticalRun.dimension;
                    this.dimension.targets.add(verticalDimension);
                    verticalDimension.dependencies.add(this.dimension);
                    this.widget.verticalRun.start.dependencies.add(this.dimension);
                    this.widget.verticalRun.end.dependencies.add(this.dimension);
                    this.dimension.delegateToWidgetRun = true;
                    this.dimension.dependencies.add(this.start);
                    this.dimension.dependencies.add(this.end);
                    this.start.targets.add(this.dimension);
                    this.end.targets.add(this.dimension);
                }
            }
        }
        ConstraintWidget constraintWidget = this.widget;
        AnchorPoint[] anchors = constraintWidget.listAnchors;
        // Same anchor cases as the measured branch above, but for a width that may still be open.
        // A non-chain widget connected on both sides registers the run itself, not its nodes, on
        // both targets and becomes a CENTER run.
        if (anchors[0].target != null && anchors[1].target != null) {
            if (constraintWidget.isInHorizontalChain()) {
                this.start.margin = this.widget.listAnchors[0].getMargin();
                this.end.margin = -this.widget.listAnchors[1].getMargin();
            } else {
                ConstraintAnchor startTarget = getTarget(this.widget.listAnchors[0]);
                ConstraintAnchor endTarget = getTarget(this.widget.listAnchors[1]);
                startTarget.dependencies.add(this);
                // If a target is already resolved, the update overload of apply is run at once
                // with this run as its argument, instead of waiting for a notification.
                if (startTarget.resolved) {
                    apply(this);
                }
                endTarget.dependencies.add(this);
                if (endTarget.resolved) {
                    apply(this);
                }
                this.runType = WidgetAnchor.ResolutionType.CENTER;
            }
        } else if (anchors[0].target != null) {
            ConstraintAnchor startTarget = getTarget(anchors[0]);
            if (startTarget != null) {
                int margin = this.widget.listAnchors[0].getMargin();
                this.start.targets.add(startTarget);
                this.start.margin = margin;
                startTarget.dependencies.add(this.start);
                // addTargetWithDimension ties the end to the start through the width node with
                // factor 1, so the end can be placed once the width resolves. The end-only branch
                // uses -1 to place the start before the end.
                addTargetWithDimension(this.end, this.start, 1, this.dimension);
            }
        } else if (anchors[1].target != null) {
            ConstraintAnchor endTarget = getTarget(anchors[1]);
            if (endTarget != null) {
                int margin = -this.widget.listAnchors[1].getMargin();
                this.end.targets.add(endTarget);
                this.end.margin = margin;
                endTarget.dependencies.add(this.end);
                addTargetWithDimension(this.start, this.end, -1, this.dimension);
            }
        } else if (!(constraintWidget instanceof Guideline)) {
            // With no connection at all, a non-Guideline widget with a parent starts at its x from
            // the parent's start; a Guideline is left unwired here.
            ConstraintWidget parent = constraintWidget.parent;
            if (parent != null) {
                addTarget(this.start, parent.horizontalRun.start, constraintWidget.getX());
                addTargetWithDimension(this.end, this.start, 1, this.dimension);
            }
        }
    }

    @Override
    public void updateWidgetBounds() {
        // Only the x position is written back, and only after the start resolves; the width is not
        // copied to the widget here.
        if (this.start.resolved) {
            this.widget.x = this.start.value;
        }
    }

    @Override
    public void clear() {
        // clear also drops the run group and resets the dimension node's state, while reset keeps
        // runGroup, resets start and end, and only marks the dimension unresolved.
        this.runGroup = null;
        this.start.resetState();
        this.end.resetState();
        this.dimension.resetState();
        this.runResolved = false;
    }

    /**
     * Fills result with a width and height for a ratio. ratioSide 0 takes the height and sets
     * width = height * ratio. ratioSide 1 takes the width and sets height = width * ratio.
     * ratioSide -1 tries the width from the height and falls back to the height from the width.
     * Example for -1: a span of 300 by 200 with ratio 2 gives width 400, which is too wide, so the
     * result is 300 by 150. Other sides, or -1 when neither fits, write nothing and leave result
     * as it was.
     */
    public final void computeWithRatio(int[] result, int startPos, int endPos, int verticalStartPos, int verticalEndPos, float ratio, int ratioSide) {
        int width = endPos - startPos;
        int height = verticalEndPos - verticalStartPos;
        if (ratioSide != -1) {
            if (ratioSide == 0) {
                result[0] = (int) ((height * ratio) + 0.5f);
                result[1] = height;
            } else if (ratioSide == 1) {
                result[0] = width;
                result[1] = (int) ((width * ratio) + 0.5f);
            }
        } else {
            int computedWidth = (int) ((height * ratio) + 0.5f);
            int computedHeight = (int) ((width / ratio) + 0.5f);
            if (computedWidth <= width && height <= height) {
                result[0] = computedWidth;
                result[1] = height;
            } else if (width <= width && computedHeight <= height) {
                result[0] = width;
                result[1] = computedHeight;
            }
        }
    }

    public void reset() {
        this.runResolved = false;
        this.start.resetState();
        this.start.resolved = false;
        this.end.resetState();
        this.end.resolved = false;
        this.dimension.resolved = false;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("HorizontalRun ").append(this.widget.debugName).toString();
    }
}

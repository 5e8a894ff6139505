package app.table;

/**
 * label model that places a label along the path of its edge.
 * the position is described by a {@link PathPoint}: a segment index (negative
 * for the whole path) and a fraction along it.
 */
public class PathCursor implements app.layout.LabelModel {
    /** Perpendicular offset from the path. */
    private double offset = 0;
    /** Factor applied to the label width when placing it. */
    private double scale = 0.5;
    /** Factor applied to the label height when placing it. */
    private double weight = 0.5;
    /** Additional label rotation in radians. */
    private double angle;
    /** Value passed on when the path is built. */
    private double origin = 0;
    /** Density factor for the number of candidate positions on a segment. */
    private double length = 1;

    /**
     * @return the density factor for candidate positions
     */
    public double getLength() {
        return length;
    }

    /**
     * @param value the density factor for candidate positions
     */
    public void setLength(double value) {
        length = value;
    }

    /**
     * @return the current label rotation angle
     */
    public double getAngle() {
        return angle;
    }

    /**
     * @param value the new rotation angle
     */
    public void setAngle(double value) {
        angle = value;
    }

    /**
     * @return the current width factor
     */
    public double getScale() {
        return scale;
    }

    /**
     * @param value the new width factor
     */
    public void setScale(double value) {
        scale = value;
    }

    /**
     * @return the current height factor
     */
    public double getWeight() {
        return weight;
    }

    /**
     * @param value the new height factor
     */
    public void setWeight(double value) {
        weight = value;
    }

    /**
     * @return the perpendicular offset applied to the label
     */
    public double getOffset() {
        return offset;
    }

    /**
     * @param value the perpendicular offset applied to the label
     */
    public void setOffset(double value) {
        offset = value;
    }

    /**
     * @return the default parameterized state
     */
    public Object createDefaultState() {
        // Fraction 0.5 with segment -1 is the midpoint of the whole path.
        return new PathPoint(0.5, -1);
    }

    /**
     * computes the label rectangle for the supplied geometry.
     * the computation first resolves the position on the current path and then
     * places the label bounds there using the computed orientation.
     *
     * @param size the label size
     * @param edge the laid out parent edge
     * @param sourceBounds the source node bounds
     * @param targetBounds the target node bounds
     * @param parameter the parameterized path position
     * @return     the oriented label rectangle
     */
    public app.geom.Position computeShape(app.geom.Coordinate size, label.layout.EdgeLayout edge, label.layout.NodeBounds sourceBounds, label.layout.NodeBounds targetBounds, Object parameter) {
        // Any state that is not a PathPoint, including null, is replaced by the default midpoint.
        if (!(parameter instanceof PathPoint)) {
            parameter = createDefaultState();
        }
        PathPoint point = (PathPoint) parameter;
        Placement placement = new Placement(null);
        computePosition(edge, sourceBounds, targetBounds, point, placement);
        return buildShape(size.width, size.height, placement);
    }

    /**
     * resolves the path used for measuring the label position.
     *
     * @param edge the laid out parent edge
     * @param sourceBounds the source node bounds
     * @param targetBounds the target node bounds
     * @return     the path of the edge
     */
    protected app.geom.Path resolveCurve(label.layout.EdgeLayout edge, label.layout.NodeBounds sourceBounds, label.layout.NodeBounds targetBounds) {
        return label.layout.LayoutUtil.buildPath(edge, sourceBounds, targetBounds, origin);
    }

    /**
     * resolves the state to a point on the path and a direction.
     * without path segments the straight line between the edge end points is used;
     * a negative segment index measures the fraction along the whole path,
     * otherwise along the given segment.
     *
     * @param edge the laid out parent edge
     * @param sourceBounds the source node bounds
     * @param targetBounds the target node bounds
     * @param state the parameterized path position
     * @param placement the receiver for the computed position
     */
    private void computePosition(label.layout.EdgeLayout edge, label.layout.NodeBounds sourceBounds, label.layout.NodeBounds targetBounds, PathPoint state, Placement placement) {
        final boolean flag = GraphNode.flag;
        int index = state.getSegment();
        app.geom.Path path = resolveCurve(edge, sourceBounds, targetBounds);
        // A path without segments falls back to the straight line between the edge's source and
        // target. A zero-length line gets direction (1, 0), which avoids dividing by zero.
        if (path.segmentCount() <= 0) {
            app.geom.GraphPoint source = edge.getSource();
            app.geom.GraphPoint target = edge.getTarget();
            double dx = target.x - source.x;
            double dy = target.y - source.y;
            // Example: source (0,0) and target (30,40) give length 50 and direction (0.6, 0.8);
            // fraction 0.5 then gives (15,20).
            double length = Math.sqrt(dx * dx + dy * dy);
            double dirX;
            double dirY;
            if (length > 0) {
                dirX = dx / length;
                dirY = dy / length;
                if (flag) {
                    dirX = 1;
                    dirY = 0;
                }
            } else {
                dirX = 1;
                dirY = 0;
            }
            // The fraction is not clamped, so values outside 0..1 extrapolate past the end points.
            setPosition(placement, source.x * (1.0 - state.getFraction()) + target.x * state.getFraction(), source.y * (1 - state.getFraction()) + target.y * state.getFraction(), dirX, dirY);
            if (!flag) {
                return;
            }
        }
        // With a negative index, segment lengths are summed until the target length is reached.
        // Example: path length 100 and fraction 0.25 give 25; with segments of 10 and 30, the walk
        // stops in the second segment at rest 15, fraction 0.5.
        if (index < 0) {
            double targetLen = path.length() * state.getFraction();
            app.geom.PathWalker curs = path.walker();
            app.geom.GraphPoint prev = curs.current();
            double traveled = 0;
            curs.advance();
            boolean interrupted = false;
            while (curs.hasNext()) {
                app.geom.GraphPoint point = curs.current();
                double dx = point.x - prev.x;
                double dy = point.y - prev.y;
                double length = Math.sqrt(dx * dx + dy * dy);
                if (flag) {
                    interrupted = true;
                    break;
                }
                if (traveled + length >= targetLen) {
                    double rest = targetLen - traveled;
                    double fraction = length > 0 ? rest / length : 0;
                    double x = prev.x * (1.0 - fraction) + point.x * fraction;
                    double y = prev.y * (1.0 - fraction) + point.y * fraction;
                    double dirX;
                    double dirY;
                    if (length > 0) {
                        dirX = dx / length;
                        dirY = dy / length;
                        if (flag) {
                            dirX = 1;
                            dirY = 0;
                        }
                    } else {
                        dirX = 1;
                        dirY = 0;
                    }
                    setPosition(placement, x, y, dirX, dirY);
                    return;
                }
                prev = point;
                traveled += length;
                curs.advance();
                if (flag) {
                    break;
                }
            }
            if (!interrupted) {
                // If the walk ends short of the target length, for example with a fraction above
                // 1, the label sits at the last point with direction (1, 0).
                setPosition(placement, prev.x, prev.y, 1.0, 0.0);
            }
            if (!flag) {
                return;
            }
        }
        // Indices past the end are capped at segmentCount() - 1, the last segment.
        index = Math.min(index, path.segmentCount() - 1);
        app.geom.PathSegment segment = path.segment(index);
        app.geom.GraphPoint source = segment.start();
        app.geom.GraphPoint target = segment.end();
        double dx = target.x - source.x;
        double dy = target.y - source.y;
        double length = Math.sqrt(dx * dx + dy * dy);
        double dirX;
        double dirY;
        if (length > 0) {
            dirX = dx / length;
            dirY = dy / length;
            if (flag) {
                dirX = 1;
                dirY = 0;
            }
        } else {
            dirX = 1;
            dirY = 0;
        }
        setPosition(placement, source.x * (1.0 - state.getFraction()) + target.x * state.getFraction(), source.y * (1 - state.getFraction()) + target.y * state.getFraction(), dirX, dirY);
    }

    /**
     * updates the placement with point and rotation information.
     * the offset is applied perpendicular to the direction.
     *
     * @param placement the target placement instance
     * @param x the x coordinate of the point on the path
     * @param y the y coordinate of the point on the path
     * @param dirX the normalized direction x component
     * @param dirY the normalized direction y component
     */
    void setPosition(Placement placement, double x, double y, double dirX, double dirY) {
        double offset = getOffset();
        // The offset moves the point along the normal (-dirY, dirX). Example: direction (1,0) with
        // offset 5 raises y by 5.
        placement.x = x - dirY * offset;
        placement.y = y + dirX * offset;
        placement.angle = computeAngle(dirX, dirY);
    }

    /**
     * @param dirX direction x component
     * @param dirY direction y component
     * @return          the angle in radians
     */
    protected double computeAngle(double dirX, double dirY) {
        // The result is in radians in (-π, π]; direction (1,0) gives 0.
        return Math.atan2(dirY, dirX);
    }

    /**
     * creates candidate placements along every path segment longer than 0.1:
     * at its start, at its end and at up to 100 evenly spaced points between.
     * if no candidate results, the default state is used.
     *
     * @param label the label
     * @param edge the laid out parent edge
     * @param sourceBounds the source node bounds
     * @param targetBounds the target node bounds
     * @return                    the candidate label placements
     */
    public app.graph.LabelPlacements buildSegments(label.layout.LabelInfo label, label.layout.EdgeLayout edge, label.layout.NodeBounds sourceBounds, label.layout.NodeBounds targetBounds) {
        final boolean flag = GraphNode.flag;
        app.graph.LabelPlacements candidates = new app.graph.LabelPlacements();
        app.geom.Position labelBox = label.getBox();
        Placement placement = new Placement(null);
        app.geom.Path path = resolveCurve(edge, sourceBounds, targetBounds);
        int segmentIndex = 0;
        double density = getLength();
        double width = labelBox.getWidth();
        double height = labelBox.getHeight();
        // the spacing between candidates comes from the label box turned back by the label angle
        app.geom.Position box = new app.geom.Position(0.0, 0.0, width, height);
        box.rotate(-getAngle());
        double spacing = box.getFrame().getStep();
        app.geom.SegmentIterator segments = path.segments();
        boolean addDefault;
        while (true) {
            if (segments.hasNext()) {
                app.geom.GraphPoint source = segments.current().start();
                app.geom.GraphPoint target = segments.current().end();
                double length = segments.current().length();
                if (flag) {
                    addDefault = length != 0.1;
                    break;
                }
                // Segments of length 0.1 or less get no candidates but still advance the segment
                // counter, so each state keeps the index of its own segment in the path.
                if (length > 0.1) {
                    double vx = target.x - source.x;
                    double vy = target.y - source.y;
                    // Dividing by the segment length is safe here because only segments longer
                    // than 0.1 reach this line.
                    setPosition(placement, source.x, source.y, vx / length, vy / length);
                    PathPoint state = new PathPoint(0.0, segmentIndex);
                    candidates.add(new app.layout.LabelPlacement(buildShape(width, height, placement), state, label, false));
                    // Candidate count is min(100, floor(density × length / spacing)). Example:
                    // length 200, density 1 and spacing 40 give 5, so the step is 0.2. A count of
                    // 0 gives step 1 and no interior points.
                    int count = Math.min(100, (int) Math.floor(density * length / spacing));
                    double step = count == 0 ? 1 : 1d / count;
                    double t = step;
                    PathPoint point = null;
                    boolean stopped = false;
                    // count - 1 interior points are added, so together with the start and end a
                    // segment yields count + 1 candidates; with count 5 the interior points sit at
                    // 0.2, 0.4, 0.6 and 0.8.
                    for (int i = 0; i < count - 1; i++) {
                        double x = source.x * (1.0 - t) + target.x * t;
                        double y = source.y * (1.0 - t) + target.y * t;
                        setPosition(placement, x, y, vx / length, vy / length);
                        point = new PathPoint(t, segmentIndex);
                        candidates.add(new app.layout.LabelPlacement(buildShape(width, height, placement), point, label, false));
                        t += step;
                        if (flag) {
                            stopped = true;
                            break;
                        }
                    }
                    if (!stopped) {
                        setPosition(placement, target.x, target.y, vx / length, vy / length);
                        point = new PathPoint(1.0, segmentIndex);
                    }
                    candidates.add(new app.layout.LabelPlacement(buildShape(width, height, placement), point, label, false));
                }
                segments.advance();
                segmentIndex++;
                if (!flag) {
                    continue;
                }
            }
            // The default midpoint is added only when no segment produced a candidate.
            addDefault = candidates.isEmpty();
            break;
        }
        if (addDefault) {
            PathPoint state = (PathPoint) createDefaultState();
            computePosition(edge, sourceBounds, targetBounds, state, placement);
            candidates.add(new app.layout.LabelPlacement(buildShape(width, height, placement), state, label, false));
        }
        return candidates;
    }

    /**
     * @param box the current label bounds
     * @param edge the laid out parent edge
     * @param sourceBounds the source node bounds
     * @param targetBounds the target node bounds
     * @return            the default state
     */
    public Object createState(app.geom.Position box, label.layout.EdgeLayout edge, label.layout.NodeBounds sourceBounds, label.layout.NodeBounds targetBounds) {
        // The arguments are ignored; every label starts at the default midpoint.
        return createDefaultState();
    }

    /**
     * computes the rotation of the given bend view from its edge and end nodes.
     *
     * @param label the bend view
     * @return   the rotation angle, or {@code 0} if the edge or one of its end nodes is missing
     */
    public double computeRotation(BendView label) {
        EdgeLayoutSource edge = label.getEdge();
        // A missing edge or end node gives angle 0 instead of failing.
        if (edge == null) {
            return 0.0;
        }
        GraphNode source = edge.getSourceNode();
        if (source == null) {
            return 0.0;
        }
        GraphNode target = edge.getTargetNode();
        if (target == null) {
            return 0.0;
        }
        return computeAngleAt(edge, source, target, label.getParam());
    }

    /**
     * @param edge the laid out parent edge
     * @param sourceBounds the source node bounds
     * @param targetBounds the target node bounds
     * @param parameter the parameterized path position
     * @return             the label rotation angle
     */
    public double computeAngleAt(label.layout.EdgeLayout edge, label.layout.NodeBounds sourceBounds, label.layout.NodeBounds targetBounds, Object parameter) {
        if (!(parameter instanceof PathPoint)) {
            parameter = createDefaultState();
        }
        PathPoint point = (PathPoint) parameter;
        Placement placement = new Placement(null);
        computePosition(edge, sourceBounds, targetBounds, point, placement);
        // The model's own angle is added on top of the path direction.
        return placement.angle + getAngle();
    }

    /**
     * builds the oriented rectangle for the given placement.
     *
     * @param width the label width
     * @param height the label height
     * @param placement the computed point and angle
     * @return                  the oriented label rectangle
     */
    private app.geom.Position buildShape(double width, double height, Placement placement) {
        double rotation = placement.angle + getAngle();
        double upX = Math.sin(rotation);
        double upY = -Math.cos(rotation);
        // Example with the default factors 0.5: width 40, height 10, point (100,50) and angle 0
        // give an anchor at (80,55) with up vector (0,-1).
        double offsetX = height * (getWeight() - 1);
        double offsetY = -width * getScale();
        double x = placement.x + upX * offsetX - upY * offsetY;
        double y = placement.y + upY * offsetX + upX * offsetY;
        return new app.geom.Position(x, y, width, height, upX, upY);
    }
}

/*
 * Paints a circular lens over the canvas that shows the area around a center point enlarged by a
 * scale factor. It uses a second renderer that is given the view's graph layout and, for one paint
 * at a time, the view's other drawables. paint draws only on every second call. collectOthers and
 * flushQueue bracket each lens render. By default the lens is rendered into a reusable back
 * buffer, masked to a circle and scaled back down; a view client property switches to clipping and
 * drawing straight into the view.
 */
package app.table;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;
import app.base.ItemList;
import app.geom.GraphPoint;

/**
 * A handle to control a magnified view of the canvas.
 */
class Magnifier implements Drawable {
	private static final int WHITE_RGB = 16777215;
	private GraphPoint style;
	/**
	 * Lens radius in device pixels: getHandleFrame divides it by the view zoom, and the back
	 * buffer is 2 * radius pixels square.
	 */
	private int radius;
	private double scale;
	private BufferedImage buffer;
	/**
	 * Flips on every paint call: when set, paint only re-registers with the view; when clear, it
	 * paints the lens and sets the flag again.
	 */
	private boolean dirty;
	private Renderer handle;
	// paint queue helper
	ItemList pending;
	private final Viewer viewer;

	Magnifier(Viewer viewer, Renderer handle) {
		this.viewer = viewer;
		dirty = true;
		pending = new ItemList();
		scale = 2.0D;
		radius = 100;
		style = GraphPoint.ORIGIN;
		this.handle = handle;
	}

	// --- Drawable Implementation ---

	public void paint(Graphics2D g) {
		boolean varCheck = GraphNode.altFlow;
		if (dirty)
		// re-register with the view instead of painting this pass
		{
			viewer.view.removeDrawable(this);
			viewer.view.addDrawable(this);
			dirty = false;
		} else {
			dirty = true;
			Graphics2D gc = (Graphics2D) g.create();
			Rectangle2D frame = getHandleFrame();
			Ellipse2D.Double circle = new Ellipse2D.Double();
			circle.setFrame(frame);
			double zoom = viewer.view.getZoom();
			double inv = 1 / zoom;
			// magnify only when scaled
			if (scale != 1.0D) {
				Shape clip = gc.getClip();
				AffineTransform transform = gc
						.getTransform();
				// check whether backbuffering is allowed
				if (viewer.view.getClientProperty("MagnifierViewMode.noDoubleBuffering") == null)
				// apply view transform from graphics parameter
				{
					// collect clip area double buffer and associated
					// Graphics2D
					gc.translate(frame.getX(),
							frame.getY());
					int radius = this.radius;
					int size = 2 * radius;
					// The buffer is replaced only when too small, so a larger buffer from an
					// earlier, bigger radius is kept and the clip below limits drawing to its
					// top-left size by size area.
					if ((buffer == null)
							|| (buffer.getWidth() < size) || (buffer.getHeight() < size))
					// init backbuffer
					{
						buffer = createBuffer(gc,
								size, size);
					}
					{
						Graphics2D bg = buffer.createGraphics();
						bg.addRenderingHints(gc.getRenderingHints());
						bg.setClip(0, 0, size, size);
						// setup handle
						collectOthers();
						GraphLayout layout = viewer.getGraphLayout();
						handle.setGraph(layout);
						handle.setSize(size, size);
						// The view zoom is folded in because the buffer is in device pixels; e.g.
						// scale 2 at zoom 1.5 renders at 3.
						handle.setZoom(scale * zoom);
						handle.setCenter(style.x, style.y);
						// draw handle contents
						handle.paintContents(bg);
						layout.removeView(handle);
						flushQueue();
						bg.dispose();
					}
					// mask out the pixels outside the circle
					{
						int radiusSq = radius * radius;
						int x = 0;
						
						// Each column whitens pixels outside the circle from the top; at the first
						// inside pixel y jumps to the mirrored row size - y, skipping the inside
						// run. E.g. radius 100, x = 40: dx² = 3600, rows 0..19 are whitened, row
						// 20 is inside, y jumps to 180, then rows 181..199 are whitened.
						while (x < size) {
							if (varCheck) {
								break;
							}
							int y = 0;
							while (y < size) {
								int dx = x - radius;
								int dy = y - radius;
								// clip area out?
								if ((dx * dx) + (dy * dy) > radiusSq) {
									buffer.setRGB(x, y, WHITE_RGB);
									// speed up vertical
									if (varCheck) {
										y = Math
												.max(
														y,
														size - y);
									}
								} else
									// speed up vertical
								{
									y = Math.max(y,
											size - y);
								}
								y++;
								if (varCheck) {
									break;
								}
							}
							++x;
							if (varCheck) {
								break;
							}
						}
						// Undoing the view zoom maps each buffer pixel to one device pixel, so the
						// frame, 2 * radius / zoom wide in view units, is covered by exactly size
						// pixels.
						gc.scale(inv, inv);
						gc.drawImage(buffer, 0,
								0, size, size, 0, 0,
								size, size, null);
					}
				} else
				// apply view transform from graphics parameter
				// draw contents into clip area
				{
					gc.clip(circle);
					gc.translate(frame.getX(),
							frame.getY());
					drawContents(gc);
				}
				gc.setTransform(transform);
				gc.setClip(clip);
			}
			// finally draw circle outline
			gc.setColor(Color.BLACK);
			// The width is divided by the zoom so the outline stays 1.5 device pixels wide at any
			// zoom.
			gc
					.setStroke(new BasicStroke(
							(float) (1.5D * inv)));
			gc.draw(circle);
			gc.dispose();
		}
	}

	/**
	 * g already carries the view transform, so only the lens scale becomes the renderer zoom. The
	 * size is the diameter converted to view units; the later setSize, which adds a margin of 20
	 * device pixels in view units to the height, is the one left in effect.
	 */
	private void drawContents(Graphics2D g) {
		collectOthers();
		GraphLayout layout = viewer.getGraphLayout();
		handle.setGraph(layout);
		// calc space for text
		double margin = 20 / viewer.view.getZoom();
		handle.setSize(
				(int) ((2 * radius) / viewer.view.getZoom()),
				(int) ((2 * radius) / viewer.view.getZoom()));
		handle.setZoom(scale);
		handle.setCenter(style.x, style.y);
		handle
				.setSize(
						(int) ((2 * radius) / viewer.view.getZoom()),
						(int) ((2 * radius) / viewer.view.getZoom() + margin));
		// draw handle contents
		handle.paintContents(g);
		layout.removeView(handle);
		flushQueue();
	}

	/**
	 * Square around the style point with half-width radius / zoom in view units; e.g. radius 100
	 * at zoom 2 gives a 100 by 100 frame starting 50 left of and above the center.
	 */
	public Rectangle2D getHandleFrame() {
		Rectangle2D.Double frame = new Rectangle2D.Double();
		double r = radius / viewer.view.getZoom();
		frame.setFrame(style.x - r, style.y - r,
				2.0D * r, 2.0D * r);
		return frame;
	}

	// --- Traversal Elements ---

	public void collectOthers() {
		boolean varCheck = GraphNode.altFlow;
		// retrieve paintable view objects
		for (Drawable element : (Collection<Drawable>) viewer.view.getDrawables()) {
			// skip the magnifier's own drawable
			if (element == Viewer.magnifierDrawable(viewer)) {
				continue;
			}
			// show the view object in the handle while painting
			pending.push(element);
			// Each element pushed here is removed from the renderer again only when flushQueue
			// pops it after painting.
			handle.addDrawable(element);
			if (varCheck) {
				break;
			}
		}
	}

	public void flushQueue() {
		boolean varCheck = GraphNode.altFlow;
		while (!pending.isEmpty()) {
			Drawable element = (Drawable) pending.pop();
			handle.removeDrawable(element);
			if (varCheck) {
				break;
			}
		}
	}

	public Rectangle getBounds() {
		Rectangle rectangle = new Rectangle();
		rectangle.setFrame(getHandleFrame());
		return rectangle;
	}

	public void setStyle(GraphPoint style) {
		this.style = style;
	}

	public GraphPoint getStyle() {
		return style;
	}

	// --- Properties ---

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	private BufferedImage createBuffer(Graphics2D g,
			int width, int height) {
		GraphicsConfiguration deviceConfiguration = g
				.getDeviceConfiguration();
		if (deviceConfiguration != null) {
			return deviceConfiguration
					.createCompatibleImage(width, height,
							Transparency.TRANSLUCENT);
		}
		return new BufferedImage(width, height,
				BufferedImage.TYPE_INT_ARGB);
	}
}

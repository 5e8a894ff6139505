package app.table;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import javax.swing.SwingUtilities;
import app.geom.GraphPoint;
import app.timing.Timer;
import label.layout.LayoutContext;

/**
 * Plays timers on the Swing event thread.
 */
public class AnimationRunner {
	private final GraphView view;

	/**
	 * Creates a player for animations of the given view.
	 */
	public AnimationRunner(GraphView view) {
		this.view = view;
	}

	/**
	 * Animates the view from its present layout to the layout of the context;
	 * the store adjusts the bounds the view is zoomed to.
	 */
	public static void animate(GraphView view, LayoutContext context, Store store) {
		new AnimationRunner(view).play(new EdgeRouteAnimator(view, context, store));
	}

	/**
	 * Plays the timer on the event thread: resets it, then adjusts it on each
	 * tick to the elapsed fraction of its duration, and at the end adjusts it
	 * to 1 and finishes it; the view is repainted after each step.
	 */
	public void play(final Timer timer) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				timer.reset();
				final long begin = System.currentTimeMillis();
				new javax.swing.Timer(20, new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						double w = (System.currentTimeMillis() - begin) / (double) timer.getDuration();
						if (w < 1) {
							timer.adjust(w);
							view.repaint();
							return;
						}
						((javax.swing.Timer) e.getSource()).stop();
						timer.adjust(1);
						timer.finish();
						view.repaint();
					}
				}).start();
			}
		});
	}

	/**
	 * Returns a timer that zooms the view to the given zoom and moves its centre
	 * to the given point within the given time.
	 */
	public Timer createZoomAnimation(final double zoom, final GraphPoint center, final long duration) {
		return new Timer() {
			private double startZoom;
			private Point2D startCenter;

			public void reset() {
				startZoom = view.getZoom();
				startCenter = view.getCenter();
			}

			public void adjust(double w) {
				view.setZoom(startZoom * (1 - w) + zoom * w);
				view.setCenter(startCenter.getX() * (1 - w) + center.getX() * w,
						startCenter.getY() * (1 - w) + center.getY() * w);
			}

			public void finish() {
				adjust(1);
			}

			public long getDuration() {
				return duration;
			}
		};
	}
}
